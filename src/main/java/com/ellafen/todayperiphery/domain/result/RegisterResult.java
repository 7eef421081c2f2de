package com.ellafen.todayperiphery.domain.result;

/**
 * 功能: 注册
 */

public class RegisterResult {
    private String flag;
    private String msg;
    private DataBean data;

    public String getFlag() { return flag; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private String _t;
        private PassBean pass;

        public String get_t() { return _t; }
        public PassBean getPass() { return pass; }

        public static class PassBean {
            private String id;
            private String nickname;
            private String avatar;

            public String getId() { return id; }
            public String getNickname() { return nickname; }
            public String getAvatar() { return avatar; }
        }
    }
}
