package com.ellafen.todayperiphery.domain.result;

import java.util.List;

/**
 * 功能: 欢迎页图片
 */

public class WelcomeImageResult {
    private String flag;
    private DataBean data;
    public String getFlag() { return flag; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private List<ListBean> list;
        public List<ListBean> getList() { return list; }

        public static class ListBean {
            private String image;
            public String getImage() { return image; }
        }
    }
}
