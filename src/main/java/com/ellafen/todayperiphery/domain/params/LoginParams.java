package com.ellafen.todayperiphery.domain.params;

public class LoginParams {

    private String phone;
    private String password;

    public void setPhone(String phone) { this.phone = phone; }
    public void setPassword(String password) { this.password = password; }
}
