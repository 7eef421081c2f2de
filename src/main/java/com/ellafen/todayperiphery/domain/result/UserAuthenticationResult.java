package com.ellafen.todayperiphery.domain.result;

/**
 * 功能: 个人认证
 */

public class UserAuthenticationResult {
    private String flag;
    private String msg;

    public String getFlag() { return flag; }
    public String getMsg() { return msg; }
}
