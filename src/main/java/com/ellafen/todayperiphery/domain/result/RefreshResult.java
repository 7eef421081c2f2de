package com.ellafen.todayperiphery.domain.result;

/**
 * 功能: 检查版本更新
 */

public class RefreshResult {
    private String flag;
    private String msg;
    private DataBean data;

    public String getFlag() { return flag; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private VBean v;

        public VBean getV() { return v; }

        public static class VBean {
            private int code;
            private String url;

            public int getCode() { return code; }
            public String getUrl() { return url; }
        }
    }
}
