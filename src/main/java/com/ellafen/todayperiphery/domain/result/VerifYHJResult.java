package com.ellafen.todayperiphery.domain.result;

import java.io.Serializable;

/**
 * 功能: 核销前查询优惠券 (通过 Bundle 传给 ErcodeResultActivity)
 */

public class VerifYHJResult implements Serializable {
    private String flag;
    private String msg;
    private DataBean data;

    public String getFlag() { return flag; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean implements Serializable {
        private ListBean list;

        public ListBean getList() { return list; }

        public static class ListBean implements Serializable {
            private String mycoupon_id;
            private String title;
            private String c_type; //1 折扣 2 满减 其他 代金券
            private String valid_start;
            private String valid_end;
            private ShopBean shop;
            private TplBean tpl;
            private PolicyBean policy;

            public String getMycoupon_id() { return mycoupon_id; }
            public String getTitle() { return title; }
            public String getC_type() { return c_type; }
            public String getValid_start() { return valid_start; }
            public String getValid_end() { return valid_end; }
            public ShopBean getShop() { return shop; }
            public TplBean getTpl() { return tpl; }
            public PolicyBean getPolicy() { return policy; }

            public static class ShopBean implements Serializable {
                private String name;
                private String brief;

                public String getName() { return name; }
                public String getBrief() { return brief; }
            }

            public static class TplBean implements Serializable {
                private ImagesBean images;

                public ImagesBean getImages() { return images; }

                public static class ImagesBean implements Serializable {
                    private String m;

                    public String getM() { return m; }
                }
            }

            public static class PolicyBean implements Serializable {
                private String discount;
                private String full_price;
                private String less_price;
                private String dedu_price;

                public String getDiscount() { return discount; }
                public String getFull_price() { return full_price; }
                public String getLess_price() { return less_price; }
                public String getDedu_price() { return dedu_price; }
            }
        }
    }
}
