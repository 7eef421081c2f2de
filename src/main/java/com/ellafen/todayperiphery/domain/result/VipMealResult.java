package com.ellafen.todayperiphery.domain.result;

import java.util.List;

/**
 * 功能: 会员套餐
 */

public class VipMealResult {
    private int flag;
    private String msg;
    private DataBean data;

    public int getFlag() { return flag; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() { return list; }

        public static class ListBean {
            private String id;
            private String price;
            private String use_time; //月数
            private int is_default; //1 选中

            public String getId() { return id; }
            public String getPrice() { return price; }
            public String getUse_time() { return use_time; }
            public int getIs_default() { return is_default; }
            public void setIs_default(int is_default) { this.is_default = is_default; }
        }
    }
}
