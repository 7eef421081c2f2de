package com.ellafen.todayperiphery.domain.result;

public class EditShopInfoResult {
    private int flag;
    private String msg;
    public int getFlag() { return flag; }
    public String getMsg() { return msg; }
}
