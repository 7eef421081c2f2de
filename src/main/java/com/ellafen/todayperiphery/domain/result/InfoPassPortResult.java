package com.ellafen.todayperiphery.domain.result;

import java.util.List;

public class InfoPassPortResult {
    private String flag;
    private String msg;
    private DataBean data;
    public String getFlag() { return flag; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private PassBean pass;
        private ShopBean shop;
        public PassBean getPass() { return pass; }
        public ShopBean getShop() { return shop; }

        public static class PassBean {
            private String id;
            private String nickname;
            private String avatar;
            private String sign;
            private String age;
            private String sex;
            private String phone;
            private String qrcode;
            private String iDCard;
            private String is_bind;
            private String is_verified;
            private String is_business;
            private String mycoupon;
            public String getId() { return id; }
            public String getNickname() { return nickname; }
            public String getAvatar() { return avatar; }
            public String getSign() { return sign; }
            public String getAge() { return age; }
            public String getSex() { return sex; }
            public String getPhone() { return phone; }
            public String getQrcode() { return qrcode; }
            public String getIDCard() { return iDCard; }
            public String getIs_bind() { return is_bind; }
            public String getIs_verified() { return is_verified; }
            public String getIs_business() { return is_business; }
            public String getMycoupon() { return mycoupon; }
        }

        public static class ShopBean {
            private String id;
            private String name;
            private String logo;
            private String tel;
            private String phone;
            private String brief;
            private String principal;
            private String start_time;
            private String business_time;
            private String industry_name;
            private String address;
            private LicenseBean license;
            private List<ImageBeans> images;
            public String getId() { return id; }
            public String getName() { return name; }
            public String getLogo() { return logo; }
            public String getTel() { return tel; }
            public String getPhone() { return phone; }
            public String getBrief() { return brief; }
            public String getPrincipal() { return principal; }
            public String getStart_time() { return start_time; }
            public String getBusiness_time() { return business_time; }
            public String getIndustry_name() { return industry_name; }
            public String getAddress() { return address; }
            public LicenseBean getLicense() { return license; }
            public List<ImageBeans> getImages() { return images; }

            public static class LicenseBean {
                private String b;
                public String getB() { return b; }
            }

            public static class ImageBeans {
                private String b;
                public String getB() { return b; }
            }
        }
    }
}
