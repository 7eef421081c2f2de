package com.ellafen.todayperiphery.domain.result;

import java.util.List;

public class CouponDraftsListResult {
    private String flag;
    private String msg;
    private DataBean data;
    public String getFlag() { return flag; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private List<ListBean> list;
        public List<ListBean> getList() { return list; }

        public static class ListBean extends MyDynamicListResult.DataBean.ListBean {
            private String draft_time;
            public String getDraft_time() { return draft_time; }
        }
    }
}
