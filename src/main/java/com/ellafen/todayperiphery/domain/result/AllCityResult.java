package com.ellafen.todayperiphery.domain.result;

import java.util.List;

public class AllCityResult {
    private int flag;
    private String msg;
    private DataBean data;
    public int getFlag() { return flag; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private List<ListBean> list;
        public List<ListBean> getList() { return list; }
    }

    public static class ListBean {
        private String name;
        private List<CityBean> city;
        public String getName() { return name; }
        public List<CityBean> getCity() { return city; }

        public static class CityBean {
            private String name;
            private String adcode;
            private String parent_code;
            public String getName() { return name; }
            public String getAdcode() { return adcode; }
            public String getParent_code() { return parent_code; }
        }
    }
}
