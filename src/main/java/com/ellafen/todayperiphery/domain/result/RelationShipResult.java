package com.ellafen.todayperiphery.domain.result;

/**
 * 功能: 与对方的关系
 */

public class RelationShipResult {
    private int flag;
    private String msg;
    private DataBean data;

    public int getFlag() { return flag; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private int relationship;

        public int getRelationship() { return relationship; }
    }
}
