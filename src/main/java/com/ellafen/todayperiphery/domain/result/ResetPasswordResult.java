package com.ellafen.todayperiphery.domain.result;

/**
 * 功能: 重置密码
 */

public class ResetPasswordResult {
    private String flag;
    private String msg;

    public String getFlag() { return flag; }
    public String getMsg() { return msg; }
}
