package com.ellafen.todayperiphery.domain.result;

public class DeleteDynamicResult {
    private String flag;
    private String msg;
    public String getFlag() { return flag; }
    public String getMsg() { return msg; }
}
