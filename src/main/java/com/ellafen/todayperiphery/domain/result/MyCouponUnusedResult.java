package com.ellafen.todayperiphery.domain.result;

import java.util.List;

public class MyCouponUnusedResult {
    private String flag;
    private String msg;
    private DataBean data;
    public String getFlag() { return flag; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private String count;
        private String rema;
        private List<ListBean> list;
        private List<TransferBean> transfer;
        public String getCount() { return count; }
        public String getRema() { return rema; }
        public List<ListBean> getList() { return list; }
        public List<TransferBean> getTransfer() { return transfer; }

        public static class ListBean {
            private String id;
            private String type;
            private String status;
            private String create_time;
            private String coupon_id;
            private String price;
            private boolean select;
            private CouponBean coupon;
            private PassBean pass;
            public String getId() { return id; }
            public void setId(String id) { this.id = id; }
            public String getType() { return type; }
            public void setType(String type) { this.type = type; }
            public String getStatus() { return status; }
            public void setStatus(String status) { this.status = status; }
            public String getCreate_time() { return create_time; }
            public void setCreate_time(String create_time) { this.create_time = create_time; }
            public String getCoupon_id() { return coupon_id; }
            public String getPrice() { return price; }
            public boolean isSelect() { return select; }
            public void setSelect(boolean select) { this.select = select; }
            public CouponBean getCoupon() { return coupon; }
            public void setCoupon(CouponBean coupon) { this.coupon = coupon; }
            public PassBean getPass() { return pass; }
            public void setPass(PassBean pass) { this.pass = pass; }

            public static class CouponBean {
                private String id;
                private String shop_id;
                private String c_type;
                private String num;
                private String title;
                private String use_rules;
                private String status;
                private String valid_start;
                private String valid_end;
                private PolicyBean policy;
                private TplBean tpl;
                private ShopBean shop;
                public void setId(String id) { this.id = id; }
                public void setShop_id(String shop_id) { this.shop_id = shop_id; }
                public String getC_type() { return c_type; }
                public void setC_type(String c_type) { this.c_type = c_type; }
                public void setNum(String num) { this.num = num; }
                public void setTitle(String title) { this.title = title; }
                public void setUse_rules(String use_rules) { this.use_rules = use_rules; }
                public String getStatus() { return status; }
                public void setStatus(String status) { this.status = status; }
                public String getValid_start() { return valid_start; }
                public void setValid_start(String valid_start) { this.valid_start = valid_start; }
                public String getValid_end() { return valid_end; }
                public void setValid_end(String valid_end) { this.valid_end = valid_end; }
                public PolicyBean getPolicy() { return policy; }
                public void setPolicy(PolicyBean policy) { this.policy = policy; }
                public TplBean getTpl() { return tpl; }
                public void setTpl(TplBean tpl) { this.tpl = tpl; }
                public ShopBean getShop() { return shop; }
                public void setShop(ShopBean shop) { this.shop = shop; }

                public static class PolicyBean {
                    private float discount;
                    private float full_price;
                    private float less_price;
                    private float dedu_price;
                    public float getDiscount() { return discount; }
                    public void setDiscount(float discount) { this.discount = discount; }
                    public float getFull_price() { return full_price; }
                    public void setFull_price(float full_price) { this.full_price = full_price; }
                    public float getLess_price() { return less_price; }
                    public void setLess_price(float less_price) { this.less_price = less_price; }
                    public float getDedu_price() { return dedu_price; }
                    public void setDedu_price(float dedu_price) { this.dedu_price = dedu_price; }
                }

                public static class TplBean {
                    private ImagesBean images;
                    public ImagesBean getImages() { return images; }

                    public static class ImagesBean {
                        private String m;
                        public String getM() { return m; }
                    }
                }

                public static class ShopBean {
                    private String nameX;
                    private String slogan;
                    public String getNameX() { return nameX; }
                    public String getSlogan() { return slogan; }
                }
            }
        }

        public static class TransferBean {
            private String id;
            private String status;
            private String create_time;
            private CouponBeanX coupon;
            private PassBean passBean;
            public String getId() { return id; }
            public String getStatus() { return status; }
            public String getCreate_time() { return create_time; }
            public CouponBeanX getCoupon() { return coupon; }
            public PassBean getPassBean() { return passBean; }

            public static class CouponBeanX {
                private String id;
                private String shop_id;
                private String c_type;
                private String num;
                private String title;
                private String use_rules;
                private String status;
                private String valid_start;
                private String valid_end;
                private PolicyBeanX policy;
                private ListBean.CouponBean.TplBean tpl;
                private ListBean.CouponBean.ShopBean shop;
                public String getId() { return id; }
                public String getShop_id() { return shop_id; }
                public String getC_type() { return c_type; }
                public String getNum() { return num; }
                public String getTitle() { return title; }
                public String getUse_rules() { return use_rules; }
                public String getStatus() { return status; }
                public String getValid_start() { return valid_start; }
                public String getValid_end() { return valid_end; }
                public PolicyBeanX getPolicy() { return policy; }
                public ListBean.CouponBean.TplBean getTpl() { return tpl; }
                public ListBean.CouponBean.ShopBean getShop() { return shop; }

                public static class PolicyBeanX {
                    private float discount;
                    private float full_price;
                    private float less_price;
                    private float dedu_price;
                    public float getDiscount() { return discount; }
                    public float getFull_price() { return full_price; }
                    public float getLess_price() { return less_price; }
                    public float getDedu_price() { return dedu_price; }
                }
            }
        }
    }

    public static class PassBean {
        private String nickname;
        public String getNickname() { return nickname; }
    }
}
