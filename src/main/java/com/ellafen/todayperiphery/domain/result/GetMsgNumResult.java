package com.ellafen.todayperiphery.domain.result;

public class GetMsgNumResult {
    private int flag;
    private DataBean data;
    public int getFlag() { return flag; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private int shop_comment;
        private int chat;
        private int fans;
        private int comment;
        public int getShop_comment() { return shop_comment; }
        public int getChat() { return chat; }
        public int getFans() { return fans; }
        public int getComment() { return comment; }
    }
}
