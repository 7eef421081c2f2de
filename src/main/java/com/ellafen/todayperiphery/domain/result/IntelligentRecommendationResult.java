package com.ellafen.todayperiphery.domain.result;

import java.util.List;

public class IntelligentRecommendationResult {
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
            private String is_shield;
            public String getId() { return id; }
            public String getName() { return name; }
            public String getIs_shield() { return is_shield; }
            public void setIs_shield(String is_shield) { this.is_shield = is_shield; }
        }
    }
}
