package com.ellafen.todayperiphery.domain.result;

/**
 * 功能: 商户余额
 */

public class ShopBalanceResult {
    private int flag;
    private String msg;
    private DataBean data;

    public int getFlag() { return flag; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private String balance;

        public String getBalance() { return balance; }
    }
}
