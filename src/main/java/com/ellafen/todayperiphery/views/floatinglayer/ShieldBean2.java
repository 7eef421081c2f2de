package com.ellafen.todayperiphery.views.floatinglayer;

public class ShieldBean2 {

    private String type;
    private String userid;
    private String username;
    private String shopid;
    private String shopname;
    private String labid;

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getUserid() { return userid; }
    public void setUserid(String userid) { this.userid = userid; }
    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public String getShopid() { return shopid; }
    public void setShopid(String shopid) { this.shopid = shopid; }
    public String getShopname() { return shopname; }
    public void setShopname(String shopname) { this.shopname = shopname; }
    public void setLabid(String labid) { this.labid = labid; }
}
