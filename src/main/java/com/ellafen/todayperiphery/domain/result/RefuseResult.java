package com.ellafen.todayperiphery.domain.result;

/**
 * 功能: 接收/拒绝转赠的优惠券
 */

public class RefuseResult {
    private String flag;
    private String msg;

    public String getFlag() { return flag; }
    public String getMsg() { return msg; }
}
