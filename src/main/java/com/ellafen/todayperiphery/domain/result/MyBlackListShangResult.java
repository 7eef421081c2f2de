package com.ellafen.todayperiphery.domain.result;

import java.util.List;

public class MyBlackListShangResult {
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
            private String name;
            private String logo;
            public String getId() { return id; }
            public String getName() { return name; }
            public String getLogo() { return logo; }
        }
    }
}
