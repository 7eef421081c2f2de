package com.ellafen.todayperiphery.domain.result;

import java.util.List;

/**
 * 功能: 商户提现记录
 */

public class ShopWithdrawResult {
    private int flag;
    private String msg;
    private List<DataBean> data;

    public int getFlag() { return flag; }
    public String getMsg() { return msg; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String id;
        private String status; //0 审核中 1 通过 2 失败
        private String money;
        private String update_time;

        public String getId() { return id; }
        public String getStatus() { return status; }
        public String getMoney() { return money; }
        public String getUpdate_time() { return update_time; }
    }
}
