package com.ellafen.todayperiphery.domain.params;

public class SendCodeParams {

    private String phone;
    private String type;

    public void setPhone(String phone) { this.phone = phone; }
    public void setType(String type) { this.type = type; }
}
