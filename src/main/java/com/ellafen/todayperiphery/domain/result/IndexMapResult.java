package com.ellafen.todayperiphery.domain.result;

import java.util.List;

public class IndexMapResult {
    private String flag;
    private String msg;
    private DataBean data;
    public String getFlag() { return flag; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private List<ListBean> list;
        public List<ListBean> getList() { return list; }

        public static class ListBean {
            private String id;
            private String type;
            private String lat;
            private String lng;
            private String is_read;
            public String getId() { return id; }
            public String getType() { return type; }
            public String getLat() { return lat; }
            public String getLng() { return lng; }
            public String getIs_read() { return is_read; }
            public void setIs_read(String is_read) { this.is_read = is_read; }
        }
    }
}
