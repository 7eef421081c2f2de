package com.ellafen.todayperiphery.domain.result;

/**
 * 功能: 商户主页信息
 */

public class ShopReViewResult {
    private String flag;
    private String msg;
    private DataBean data;

    public String getFlag() { return flag; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private ShopBean shop;
        private PassBean pass;

        public ShopBean getShop() { return shop; }
        public PassBean getPass() { return pass; }

        public static class ShopBean {
            private String name;
            private String logo;
            private String slogan;
            private String address;
            private String lat;
            private String lng;
            private String url;
            private String fans;
            private String is_attention; //1 已关注

            public String getName() { return name; }
            public String getLogo() { return logo; }
            public String getSlogan() { return slogan; }
            public String getAddress() { return address; }
            public String getLat() { return lat; }
            public String getLng() { return lng; }
            public String getUrl() { return url; }
            public String getFans() { return fans; }
            public String getIs_attention() { return is_attention; }
        }

        //店主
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
