package com.ellafen.todayperiphery.domain.result;

/**
 * 功能: 微信登录绑定手机号
 */

public class WechatRegistResult {
    private String flag;
    private String msg;
    private DataBean data;

    public String getFlag() { return flag; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private String id;
        private String is_succ;

        public String getId() { return id; }
        public String getIs_succ() { return is_succ; }
    }
}
