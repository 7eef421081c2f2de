package com.ellafen.todayperiphery.domain.result;

public class BalanceInfoResult {
    private int flag;
    private String msg;
    private DataBean data;
    public int getFlag() { return flag; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private String list;
        public String getList() { return list; }
    }
}
