package com.ellafen.todayperiphery.domain.result;

/**
 * 功能: 设置支付密码
 */

public class PaypwdResult {
    private String flag;
    private String msg;

    public String getFlag() { return flag; }
    public String getMsg() { return msg; }
}
