package com.ellafen.todayperiphery.domain.result;

public class IsCityOpenResult {
    private String flag;
    private DataBean data;
    public String getFlag() { return flag; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private String isfound;
        public String getIsfound() { return isfound; }
    }
}
