package com.ellafen.todayperiphery.domain.result;

import java.util.List;

public class FansShangListResult {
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
            private int is_attention;
            private ShopBean shop;
            public String getShop_id() { return shop_id; }
            public String getCreate_time() { return create_time; }
            public int getIs_attention() { return is_attention; }
            public void setIs_attention(int is_attention) { this.is_attention = is_attention; }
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
}
