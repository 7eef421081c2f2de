package com.ellafen.todayperiphery.domain.result;

import java.util.List;

/**
 * 功能: 我屏蔽的用户
 */

public class MyShieldUserResult {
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
            private String avatar;
            private String nickname;

            public String getId() { return id; }
            public String getAvatar() { return avatar; }
            public String getNickname() { return nickname; }
        }
    }
}
