package com.ellafen.todayperiphery.domain.params;

public class ResetPasswordParams {

    private String phone;
    private String code;
    private String password;

    public void setPhone(String phone) { this.phone = phone; }
    public void setCode(String code) { this.code = code; }
    public void setPassword(String password) { this.password = password; }
}
