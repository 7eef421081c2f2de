package com.ellafen.todayperiphery.domain.result;

/**
 * 功能: 用户主页信息
 */

public class PassportResult {
    private String flag;
    private String msg;
    private DataBean data;

    public String getFlag() { return flag; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private String id;
        private String nickname;
        private String avatar;
        private String brief;
        private String sex;
        private String age;
        private String sign;
        private String is_attention;
        private String is_n;
        private int is_friend;
        private ShopBean shop;

        public String getId() { return id; }
        public String getNickname() { return nickname; }
        public String getAvatar() { return avatar; }
        public String getBrief() { return brief; }
        public String getSex() { return sex; }
        public String getAge() { return age; }
        public String getSign() { return sign; }
        public String getIs_attention() { return is_attention; }
        public String getIs_n() { return is_n; }
        public int getIs_friend() { return is_friend; }
        public ShopBean getShop() { return shop; }

        public static class ShopBean {
            private String id;
            private String name;
            private String logo;

            public String getId() { return id; }
            public String getName() { return name; }
            public String getLogo() { return logo; }
        }
    }
}
