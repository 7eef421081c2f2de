package com.ellafen.todayperiphery.domain.params;

public class CodeLoginParams {

    private String phone;
    private String code;

    public void setPhone(String phone) { this.phone = phone; }
    public void setCode(String code) { this.code = code; }
}
