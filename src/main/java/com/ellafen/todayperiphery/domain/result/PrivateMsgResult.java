package com.ellafen.todayperiphery.domain.result;

import java.util.List;

/**
 * 功能: 私信列表
 */

public class PrivateMsgResult {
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
            private String from_role; //2 商户
            private String idhash;
            private String last_time;
            private String last_message;
            private UBean u;
            private SBean s;

            public String getFrom() { return from; }
            public String getFrom_role() { return from_role; }
            public String getIdhash() { return idhash; }
            public String getLast_time() { return last_time; }
            public String getLast_message() { return last_message; }
            public UBean getU() { return u; }
            public SBean getS() { return s; }

            public static class UBean {
                private String avatar;
                private String nickname;

                public String getAvatar() { return avatar; }
                public String getNickname() { return nickname; }
            }

            public static class SBean {
                private String logo;
                private String name;

                public String getLogo() { return logo; }
                public String getName() { return name; }
            }
        }
    }
}
