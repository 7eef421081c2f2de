package com.ellafen.todayperiphery.domain.params;

public class YkLoginParams {

    private String udid;

    public void setUdid(String udid) { this.udid = udid; }
}
