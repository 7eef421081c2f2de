package com.ellafen.todayperiphery.domain.result;

/**
 * 功能: 发送私信
 */

public class SendPrivateMsgResult {
    private int flag;
    private String msg;

    public int getFlag() { return flag; }
    public String getMsg() { return msg; }
}
