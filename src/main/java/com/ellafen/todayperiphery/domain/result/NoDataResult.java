package com.ellafen.todayperiphery.domain.result;

/**
 * 功能: 只有 flag 和 msg 的返回
 */

public class NoDataResult {
    private int flag;
    private String msg;

    public int getFlag() { return flag; }
    public String getMsg() { return msg; }
}
