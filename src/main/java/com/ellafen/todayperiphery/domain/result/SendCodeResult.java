package com.ellafen.todayperiphery.domain.result;

/**
 * 功能: 发送验证码
 */

public class SendCodeResult {
    private String flag;
    private String msg;

    public String getFlag() { return flag; }
    public String getMsg() { return msg; }
}
