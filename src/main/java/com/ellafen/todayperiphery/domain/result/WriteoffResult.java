package com.ellafen.todayperiphery.domain.result;

/**
 * 功能: 核销优惠券
 */

public class WriteoffResult {
    private String flag;
    private String msg;

    public String getFlag() { return flag; }
    public String getMsg() { return msg; }
}
