package com.ellafen.todayperiphery.domain.result;

public class InformationResult {
    private String flag;
    private DataBean data;
    public String getFlag() { return flag; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private String list;
        public String getList() { return list; }
    }
}
