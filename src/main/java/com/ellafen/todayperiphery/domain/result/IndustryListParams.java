/*
 * Holds one category id string, set and read through a plain getter and setter.
 */
package com.ellafen.todayperiphery.domain.result;

public class IndustryListParams {
    private String cate_id; //带一级参数

    public String getCate_id() {
        return cate_id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }
}
