package com.ellafen.todayperiphery.domain.result;

import java.util.List;

public class FansUserListResult {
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
            private String user_id;
            private int is_attention;
            private PassBean pass;
            public String getUser_id() { return user_id; }
            public int getIs_attention() { return is_attention; }
            public void setIs_attention(int is_attention) { this.is_attention = is_attention; }
            public PassBean getPass() { return pass; }

            public static class PassBean {
                private String nickname;
                private String avatar;
                private String create_time;
                public String getNickname() { return nickname; }
                public String getAvatar() { return avatar; }
                public String getCreate_time() { return create_time; }
            }
        }
    }
}
