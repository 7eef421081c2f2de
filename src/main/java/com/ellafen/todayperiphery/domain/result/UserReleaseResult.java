package com.ellafen.todayperiphery.domain.result;

/**
 * 功能: 发布动态
 */

public class UserReleaseResult {
    private String flag;
    private String msg;
    private DataBean data;

    public String getFlag() { return flag; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private String is_show;
        private String show_time; //展示的小时数

        public String getIs_show() { return is_show; }
        public String getShow_time() { return show_time; }
    }
}
