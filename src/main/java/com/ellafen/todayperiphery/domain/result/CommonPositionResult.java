package com.ellafen.todayperiphery.domain.result;

import java.util.List;

public class CommonPositionResult {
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
            private String address;
            private String brief;
            private String province;
            private String city;
            private String area;
            private String lat;
            private String lng;
            public String getId() { return id; }
            public String getName() { return name; }
            public String getAddress() { return address; }
            public String getBrief() { return brief; }
            public void setBrief(String brief) { this.brief = brief; }
            public String getProvince() { return province; }
            public String getCity() { return city; }
            public String getArea() { return area; }
            public String getLat() { return lat; }
            public String getLng() { return lng; }
        }
    }
}
