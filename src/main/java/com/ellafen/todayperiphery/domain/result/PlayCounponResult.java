package com.ellafen.todayperiphery.domain.result;

import java.util.List;

/**
 * 功能: 我的优惠券详情
 */

public class PlayCounponResult {
    private String flag;
    private String msg;
    private DataBean data;

    public String getFlag() { return flag; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private ListBean list;

        public ListBean getList() { return list; }

        public static class ListBean {
            private String coupon_id;
            private String url;
            private String qrcode;
            private String is_attention;
            private CouponBean coupon;

            public String getCoupon_id() { return coupon_id; }
            public String getUrl() { return url; }
            public String getQrcode() { return qrcode; }
            public String getIs_attention() { return is_attention; }
            public CouponBean getCoupon() { return coupon; }

            public static class CouponBean {
                private int shop_id;
                private String c_type;
                private String use_rules;
                private List<String> privilege;
                private PolicyBean policy;
                private ShopBean shop;

                public int getShop_id() { return shop_id; }
                public String getC_type() { return c_type; }
                public String getUse_rules() { return use_rules; }
                public List<String> getPrivilege() { return privilege; }
                public PolicyBean getPolicy() { return policy; }
                public ShopBean getShop() { return shop; }

                public static class PolicyBean {
                    private String discount;
                    private String full_price;
                    private String less_price;
                    private String dedu_price;

                    public String getDiscount() { return discount; }
                    public String getFull_price() { return full_price; }
                    public String getLess_price() { return less_price; }
                    public String getDedu_price() { return dedu_price; }
                }

                public static class ShopBean {
                    private String id;
                    private String name;
                    private String logo;
                    private String phone;
                    private String address;
                    private String lat;
                    private String lng;

                    public String getId() { return id; }
                    public String getName() { return name; }
                    public String getLogo() { return logo; }
                    public String getPhone() { return phone; }
                    public String getAddress() { return address; }
                    public String getLat() { return lat; }
                    public String getLng() { return lng; }
                }
            }
        }
    }
}
