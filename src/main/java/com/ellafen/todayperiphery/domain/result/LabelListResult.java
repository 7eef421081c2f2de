package com.ellafen.todayperiphery.domain.result;

import java.util.List;

public class LabelListResult {
    private String flag;
    private String msg;
    private DataBean data;
    public String getFlag() { return flag; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private List<ListBean> list;
        private List<CustomizeBean> customize;
        public List<ListBean> getList() { return list; }
        public List<CustomizeBean> getCustomize() { return customize; }

        public static class ListBean {
            private String id;
            private String name;
            private String status = "0";
            public String getId() { return id; }
            public void setId(String id) { this.id = id; }
            public String getName() { return name; }
            public void setName(String name) { this.name = name; }
            public String getStatus() { return status; }
            public void setStatus(String status) { this.status = status; }
        }

        public static class CustomizeBean {
            private String id;
            private String name;
            public String getId() { return id; }
            public String getName() { return name; }
        }
    }
}
