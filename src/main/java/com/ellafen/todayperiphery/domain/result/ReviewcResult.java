package com.ellafen.todayperiphery.domain.result;

/**
 * 功能: 商家认证第三步
 */

public class ReviewcResult {
    private String flag;
    private String msg;

    public String getFlag() { return flag; }
    public String getMsg() { return msg; }
}
