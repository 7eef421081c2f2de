package com.ellafen.todayperiphery.domain.result;

/**
 * 功能: 商家认证第四步
 */

public class ReviewdResult {
    private String flag;
    private String msg;

    public String getFlag() { return flag; }
    public String getMsg() { return msg; }
}
