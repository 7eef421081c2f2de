package com.ellafen.todayperiphery.domain.result;

/**
 * 功能: 动态阅读
 */

public class ReadResult {
    private String flag;
    private String msg;

    public String getFlag() { return flag; }
    public String getMsg() { return msg; }
}
