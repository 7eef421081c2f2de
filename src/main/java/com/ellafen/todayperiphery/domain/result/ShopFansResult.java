package com.ellafen.todayperiphery.domain.result;

import java.util.List;

/**
 * 功能: 商户的粉丝列表
 */

public class ShopFansResult {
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
            private String user_id;
            private String create_time;
            private UserBean user;

            public String getUser_id() { return user_id; }
            public String getCreate_time() { return create_time; }
            public UserBean getUser() { return user; }

            public static class UserBean {
                private String nickname;
                private String avatar;

                public String getNickname() { return nickname; }
                public String getAvatar() { return avatar; }
            }
        }
    }
}
