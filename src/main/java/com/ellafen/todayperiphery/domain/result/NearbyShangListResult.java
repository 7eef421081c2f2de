package com.ellafen.todayperiphery.domain.result;

import java.util.List;

/**
 * 功能: 附近的商户
 */

public class NearbyShangListResult {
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
            private String distance;
            private ShopBean shop;

            public String getShop_id() { return shop_id; }
            public String getDistance() { return distance; }
            public ShopBean getShop() { return shop; }

            public static class ShopBean {
                private String name;
                private String brief;
                private String logo;

                public String getName() { return name; }
                public String getBrief() { return brief; }
                public String getLogo() { return logo; }
            }
        }
    }
}
