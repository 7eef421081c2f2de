package com.ellafen.todayperiphery.domain.result;

/**
 * 功能: 动态标记未读
 */

public class UnReadResult {
    private String flag;
    private String msg;

    public String getFlag() { return flag; }
    public String getMsg() { return msg; }
}
