package com.ellafen.todayperiphery.domain.result;

import java.util.List;

/**
 * 功能: 我屏蔽的商户
 */

public class MyShieldShangResult {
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
            private String id;
            private String logo;
            private String name;

            public String getId() { return id; }
            public String getLogo() { return logo; }
            public String getName() { return name; }
        }
    }
}
