package com.ellafen.todayperiphery.domain.result;

/**
 * 功能: 校验验证码
 */

public class VerifResult {
    private int flag;
    private String msg;

    public int getFlag() { return flag; }
    public String getMsg() { return msg; }
}
