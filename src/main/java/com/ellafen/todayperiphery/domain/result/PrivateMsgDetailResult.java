package com.ellafen.todayperiphery.domain.result;

import java.util.List;

/**
 * 功能: 私信详情
 */

public class PrivateMsgDetailResult {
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
            private String from;
            private String avatar;
            private String logo;
            private String body;
            private String create_time;

            public String getFrom() { return from; }
            public String getAvatar() { return avatar; }
            public String getLogo() { return logo; }
            public String getBody() { return body; }
            public String getCreate_time() { return create_time; }
        }
    }
}
