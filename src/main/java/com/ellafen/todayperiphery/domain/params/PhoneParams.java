package com.ellafen.todayperiphery.domain.params;

public class PhoneParams {

    private String phone;

    public void setPhone(String phone) { this.phone = phone; }
}
