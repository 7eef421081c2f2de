package com.ellafen.todayperiphery.domain.result;

import java.util.List;

/**
 * 功能: 商户主页的优惠券和动态列表 (条目同 ShopListResult)
 */

public class ShopIndexResult {
    private String flag;
    private String msg;
    private DataBean data;

    public String getFlag() { return flag; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private List<ShopListResult.DataBean.ListBean> list;

        public List<ShopListResult.DataBean.ListBean> getList() { return list; }
    }
}
