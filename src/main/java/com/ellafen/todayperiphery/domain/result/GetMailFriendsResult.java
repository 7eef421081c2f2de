package com.ellafen.todayperiphery.domain.result;

import java.util.List;

public class GetMailFriendsResult {
    private int flag;
    private String msg;
    private DataBean data;
    public int getFlag() { return flag; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private List<SuBean> su;
        private List<UnsuBean> unsu;
        public List<SuBean> getSu() { return su; }
        public List<UnsuBean> getUnsu() { return unsu; }

        public static class SuBean {
            private String id;
            private int status;
            private String nickname;
            private String avatar;
            public String getId() { return id; }
            public int getStatus() { return status; }
            public String getNickname() { return nickname; }
            public String getAvatar() { return avatar; }
        }

        public static class UnsuBean {
            private String name;
            private String phone;
            private int is_send;
            public String getName() { return name; }
            public String getPhone() { return phone; }
            public int getIs_send() { return is_send; }
            public void setIs_send(int is_send) { this.is_send = is_send; }
        }
    }
}
