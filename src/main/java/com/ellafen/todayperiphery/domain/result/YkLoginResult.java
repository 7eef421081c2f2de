package com.ellafen.todayperiphery.domain.result;

/**
 * 功能: 游客登录
 */

public class YkLoginResult {
    private String flag;
    private String msg;
    private DataBean data;

    public String getFlag() { return flag; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private String _t;

        public String get_t() { return _t; }
    }
}
