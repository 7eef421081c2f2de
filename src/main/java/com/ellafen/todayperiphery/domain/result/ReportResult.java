package com.ellafen.todayperiphery.domain.result;

/**
 * 功能: 举报
 */

public class ReportResult {
    private String flag;
    private String msg;

    public String getFlag() { return flag; }
    public String getMsg() { return msg; }
}
