package com.ellafen.todayperiphery.domain.result;

import java.util.List;

public class CommentNoticeListResult {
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
            private CommentBean comment;
            private DynamicBean dynamic;
            public String getId() { return id; }
            public CommentBean getComment() { return comment; }
            public DynamicBean getDynamic() { return dynamic; }

            public static class CommentBean {
                private String content;
                private FromBean from;
                public String getContent() { return content; }
                public FromBean getFrom() { return from; }

                public static class FromBean {
                    private String nickname;
                    private String avatar;
                    public String getNickname() { return nickname; }
                    public String getAvatar() { return avatar; }
                }
            }

            public static class DynamicBean {
                private String id;
                private String content;
                private String video_img;
                private String create_time;
                private List<ImagesBean> images;
                public String getId() { return id; }
                public String getContent() { return content; }
                public String getVideo_img() { return video_img; }
                public String getCreate_time() { return create_time; }
                public List<ImagesBean> getImages() { return images; }

                public static class ImagesBean {
                    private String m;
                    public String getM() { return m; }
                }
            }
        }
    }
}
