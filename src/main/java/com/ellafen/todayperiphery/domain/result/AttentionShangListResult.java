package com.ellafen.todayperiphery.domain.result;

import java.util.List;

public class AttentionShangListResult {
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
            private String shop_id;
            private String create_time;
            private ShopBean shop;
            public String getShop_id() { return shop_id; }
            public String getCreate_time() { return create_time; }
            public ShopBean getShop() { return shop; }

            public static class ShopBean {
                private String name;
                private String logo;
                public String getName() { return name; }
                public String getLogo() { return logo; }
            }
        }
    }
}
