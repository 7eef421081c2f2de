package com.ellafen.todayperiphery.domain.result;

public class HomeCountResult {
    private String flag;
    private DataBean data;
    public String getFlag() { return flag; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private int count;
        public int getCount() { return count; }
    }
}
