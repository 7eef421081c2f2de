package com.ellafen.todayperiphery.domain.result;

public class CreateOrderResult {
    private int flag;
    private String msg;
    private DataBean data;
    public int getFlag() { return flag; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private OrderBean order;
        public OrderBean getOrder() { return order; }

        public static class OrderBean {
            private String id;
            public String getId() { return id; }
        }
    }
}
