package com.ellafen.todayperiphery.domain.result;

/**
 * 功能: 用户和商户的会员信息
 */

public class VipUserInfoResult {
    private int flag;
    private String msg;
    private DataBean data;

    public int getFlag() { return flag; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private PassBean pass;
        private ShopBean shop;

        public PassBean getPass() { return pass; }
        public ShopBean getShop() { return shop; }

        public static class PassBean {
            private String nickname;
            private String avatar;
            private String is_vip; //1 会员
            private String end_time;

            public String getNickname() { return nickname; }
            public String getAvatar() { return avatar; }
            public String getIs_vip() { return is_vip; }
            public String getEnd_time() { return end_time; }
        }

        public static class ShopBean {
            private String id;
            private String name;
            private String logo;
            private String is_vip; //1 会员
            private String end_time;

            public String getId() { return id; }
            public String getName() { return name; }
            public String getLogo() { return logo; }
            public String getIs_vip() { return is_vip; }
            public String getEnd_time() { return end_time; }
        }
    }
}
