package com.ellafen.todayperiphery.domain.result;

public class GetRongTokenResult {
    private int flag;
    private DataBean data;
    public int getFlag() { return flag; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private String rt;
        public String getRt() { return rt; }
    }
}
