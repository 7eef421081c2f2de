package com.ellafen.todayperiphery.domain.result;

import java.util.List;

/**
 * 功能: 开通会员记录
 */

public class OpenVipRecordResult {
    private int flag;
    private String msg;
    private DataBean data;

    public int getFlag() { return flag; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() { return list; }

        public static class ListBean {
            private String title;
            private String order_id;
            private String create_time;

            public String getTitle() { return title; }
            public String getOrder_id() { return order_id; }
            public String getCreate_time() { return create_time; }
        }
    }
}
