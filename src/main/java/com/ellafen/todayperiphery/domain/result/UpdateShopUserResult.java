package com.ellafen.todayperiphery.domain.result;

/**
 * 功能: 修改商户负责人
 */

public class UpdateShopUserResult {
    private int flag;
    private String msg;

    public int getFlag() { return flag; }
    public String getMsg() { return msg; }
}
