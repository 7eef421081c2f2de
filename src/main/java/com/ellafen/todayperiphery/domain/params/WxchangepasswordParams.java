package com.ellafen.todayperiphery.domain.params;

public class WxchangepasswordParams {

    private String id;
    private String password;

    public void setId(String id) { this.id = id; }
    public void setPassword(String password) { this.password = password; }
}
