package com.ellafen.todayperiphery.domain.params;

public class VerifParams {

    private String phone;
    private String code;

    public void setPhone(String phone) { this.phone = phone; }
    public void setCode(String code) { this.code = code; }
}
