package com.ellafen.todayperiphery.domain.result;

import java.util.List;

/**
 * 功能: 系统消息
 */

public class SystemMsgResult {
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
            private String create_time;
            private ContentBean content;

            public String getCreate_time() { return create_time; }
            public ContentBean getContent() { return content; }

            public static class ContentBean {
                private String text;

                public String getText() { return text; }
            }
        }
    }
}
