package com.ellafen.todayperiphery.domain.result;

import java.util.List;

public class CommentListResult {
    private String flag;
    private String msg;
    private List<DataBean> data;
    public String getFlag() { return flag; }
    public String getMsg() { return msg; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String content;
        private String time;
        private String c_reply;
        private FromBean from;
        private ReplyBean reply;
        public String getContent() { return content; }
        public String getTime() { return time; }
        public String getC_reply() { return c_reply; }
        public FromBean getFrom() { return from; }
        public ReplyBean getReply() { return reply; }

        public static class FromBean {
            private String id;
            private String nickname;
            private String avatar;
            public String getId() { return id; }
            public String getNickname() { return nickname; }
            public String getAvatar() { return avatar; }
        }

        public static class ReplyBean {
            private String nickname;
            private String avatar;
            public String getNickname() { return nickname; }
            public String getAvatar() { return avatar; }
        }
    }
}
