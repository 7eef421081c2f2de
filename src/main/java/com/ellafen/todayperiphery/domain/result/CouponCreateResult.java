package com.ellafen.todayperiphery.domain.result;

public class CouponCreateResult {
    private String flag;
    private String msg;
    private DataBean data;
    public String getFlag() { return flag; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private String is_show;
        private String show_time;
        public String getIs_show() { return is_show; }
        public String getShow_time() { return show_time; }
    }
}
