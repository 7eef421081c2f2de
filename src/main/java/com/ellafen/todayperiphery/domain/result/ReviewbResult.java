package com.ellafen.todayperiphery.domain.result;

/**
 * 功能: 商家认证第二步
 */

public class ReviewbResult {
    private String flag;
    private String msg;

    public String getFlag() { return flag; }
    public String getMsg() { return msg; }
}
