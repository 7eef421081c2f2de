package com.ellafen.todayperiphery.domain.result;

import java.util.List;

/**
 * 功能: 商户的顾客列表
 */

public class ShopCustomerResult {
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
            private String type;
            private String create_time;
            private PassBean pass;

            public String getType() { return type; }
            public String getCreate_time() { return create_time; }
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
}
