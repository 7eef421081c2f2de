package com.ellafen.todayperiphery.domain.result;

import java.util.List;

/**
 * 功能: 商户中心
 */

public class ShopCenterResult {
    private int flag;
    private String msg;
    private DataBean data;

    public int getFlag() { return flag; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private ShopBean shop;
        private RevAddressBean rev_address;
        private RevIndustryBean rev_industry;
        private RevPrincipalBean rev_principal;

        public ShopBean getShop() { return shop; }
        public RevAddressBean getRev_address() { return rev_address; }
        public RevIndustryBean getRev_industry() { return rev_industry; }
        public RevPrincipalBean getRev_principal() { return rev_principal; }

        public static class ShopBean {
            private String id;
            private String name;
            private String logo;
            private String tel;
            private String phone;
            private String principal;
            private String address;
            private String position;
            private String slogan;
            private String brief;
            private String license;
            private String business_time;
            private String cate_name;
            private String balance;
            private String erweima;
            private int fans;
            private List<ImagesBean> images;

            public String getId() { return id; }
            public String getName() { return name; }
            public String getLogo() { return logo; }
            public String getTel() { return tel; }
            public String getPhone() { return phone; }
            public String getPrincipal() { return principal; }
            public String getAddress() { return address; }
            public String getPosition() { return position; }
            public String getSlogan() { return slogan; }
            public String getBrief() { return brief; }
            public String getLicense() { return license; }
            public String getBusiness_time() { return business_time; }
            public String getCate_name() { return cate_name; }
            public String getBalance() { return balance; }
            public String getErweima() { return erweima; }
            public int getFans() { return fans; }
            public List<ImagesBean> getImages() { return images; }

            public static class ImagesBean {
                private String s;
                private String m;
                private String b;

                public String getS() { return s; }
                public String getM() { return m; }
                public String getB() { return b; }
            }
        }

        //地址、行业、负责人修改的审核状态, status "1" 审核中
        public static class RevAddressBean {
            private String status;

            public String getStatus() { return status; }
        }

        public static class RevIndustryBean {
            private String status;

            public String getStatus() { return status; }
        }

        public static class RevPrincipalBean {
            private String status;

            public String getStatus() { return status; }
        }
    }
}
