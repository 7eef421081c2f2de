package com.ellafen.todayperiphery.domain.result;

import java.util.List;

public class IndustryListResult {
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
            private String name;
            private boolean select;
            public String getId() { return id; }
            public void setId(String id) { this.id = id; }
            public String getName() { return name; }
            public void setName(String name) { this.name = name; }
            public boolean isSelect() { return select; }
            public void setSelect(boolean select) { this.select = select; }
        }
    }
}
