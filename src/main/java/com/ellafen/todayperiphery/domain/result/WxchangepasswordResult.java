package com.ellafen.todayperiphery.domain.result;

/**
 * 功能: 微信登录后设置密码
 */

public class WxchangepasswordResult {
    private String flag;
    private String msg;

    public String getFlag() { return flag; }
    public String getMsg() { return msg; }
}
