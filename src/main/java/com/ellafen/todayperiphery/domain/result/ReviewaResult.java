package com.ellafen.todayperiphery.domain.result;

/**
 * 功能: 商家认证第一步
 */

public class ReviewaResult {
    private String flag;
    private String msg;
    private DataBean data;

    public String getFlag() { return flag; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private String id;

        public String getId() { return id; }
    }
}
