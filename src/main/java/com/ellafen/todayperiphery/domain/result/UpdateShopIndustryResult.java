package com.ellafen.todayperiphery.domain.result;

/**
 * 功能: 修改商户行业分类
 */

public class UpdateShopIndustryResult {
    private int flag;
    private String msg;

    public int getFlag() { return flag; }
    public String getMsg() { return msg; }
}
