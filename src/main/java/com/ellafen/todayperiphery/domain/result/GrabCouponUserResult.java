package com.ellafen.todayperiphery.domain.result;

import java.util.List;

public class GrabCouponUserResult {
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
            private String id;
            private String c_type;
            private String receive_num;
            private String valid_start;
            private String valid_end;
            private PolicyBean policy;
            private TplBean tpl;
            private ShopBean shop;
            public String getId() { return id; }
            public String getC_type() { return c_type; }
            public String getReceive_num() { return receive_num; }
            public String getValid_start() { return valid_start; }
            public String getValid_end() { return valid_end; }
            public PolicyBean getPolicy() { return policy; }
            public TplBean getTpl() { return tpl; }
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

            public static class TplBean {
                private ImagesBean images;
                public ImagesBean getImages() { return images; }

                public static class ImagesBean {
                    private String m;
                    public String getM() { return m; }
                }
            }

            public static class ShopBean {
                private String name;
                private String slogan;
                public String getName() { return name; }
                public String getSlogan() { return slogan; }
            }
        }
    }
}
