package com.ellafen.todayperiphery.domain.result;

import java.util.List;

public class DynamicResult {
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
            private String url_type;
            private String tags;
            private String time;
            private String browse;
            private String comment;
            private String video;
            private String video_img;
            private List<ImagesBean> images;
            private PassBean pass;
            public String getId() { return id; }
            public String getUrl_type() { return url_type; }
            public String getTags() { return tags; }
            public String getTime() { return time; }
            public String getBrowse() { return browse; }
            public String getComment() { return comment; }
            public String getVideo() { return video; }
            public String getVideo_img() { return video_img; }
            public List<ImagesBean> getImages() { return images; }
            public PassBean getPass() { return pass; }

            public static class ImagesBean {
                private String m;
                public String getM() { return m; }
            }

            public static class PassBean {
                private String nickname;
                public String getNickname() { return nickname; }
            }
        }
    }
}
