package com.ellafen.todayperiphery.domain.result;

import java.util.List;

/**
 * 功能: 已开通的城市
 */

public class SeeOpenedCityResult {
    private String flag;
    private DataBean data;

    public String getFlag() { return flag; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() { return list; }

        public static class ListBean {
            private String name;
            private String lat;
            private String lng;

            public String getName() { return name; }
            public String getLat() { return lat; }
            public String getLng() { return lng; }
        }
    }
}
