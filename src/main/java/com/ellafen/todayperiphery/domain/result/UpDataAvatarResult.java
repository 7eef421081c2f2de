package com.ellafen.todayperiphery.domain.result;

/**
 * 功能: 修改头像
 */

public class UpDataAvatarResult {
    private String flag;
    private String msg;

    public String getFlag() { return flag; }
    public String getMsg() { return msg; }
}
