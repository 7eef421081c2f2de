package com.ellafen.todayperiphery.domain.result;

import java.util.List;

public class IndexDetailResult {
    private String flag;
    private String msg;
    private DataBean data;
    public String getFlag() { return flag; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private ListBean list;
        private List<RecommendBean> recommend;
        public ListBean getList() { return list; }
        public List<RecommendBean> getRecommend() { return recommend; }
        public void setRecommend(List<RecommendBean> recommend) { this.recommend = recommend; }

        public static class ListBean {
            private String type;
            private String passid;
            private String url;
            private String url_type;
            private String tags;
            private String content;
            private String address;
            private List<String> privilege;
            private String video;
            private String video_img;
            private String relationship;
            private String create_time;
            private String is_attention;
            private String is_read;
            private String is_likeup;
            private String is_likedown;
            private String like_up;
            private String like_down;
            private String browse;
            private List<ImagesBean> images;
            private PassBean pass;
            public String getType() { return type; }
            public String getPassid() { return passid; }
            public String getUrl() { return url; }
            public String getUrl_type() { return url_type; }
            public String getTags() { return tags; }
            public String getContent() { return content; }
            public String getAddress() { return address; }
            public List<String> getPrivilege() { return privilege; }
            public String getVideo() { return video; }
            public String getVideo_img() { return video_img; }
            public String getRelationship() { return relationship; }
            public String getCreate_time() { return create_time; }
            public String getIs_attention() { return is_attention; }
            public String getIs_read() { return is_read; }
            public String getIs_likeup() { return is_likeup; }
            public String getIs_likedown() { return is_likedown; }
            public String getLike_up() { return like_up; }
            public String getLike_down() { return like_down; }
            public String getBrowse() { return browse; }
            public List<ImagesBean> getImages() { return images; }
            public PassBean getPass() { return pass; }

            public static class ImagesBean {
                private String b;
                public String getB() { return b; }
            }

            public static class PassBean {
                private String id;
                private String nickname;
                private String avatar;
                private String phone;
                public String getId() { return id; }
                public String getNickname() { return nickname; }
                public String getAvatar() { return avatar; }
                public String getPhone() { return phone; }
            }
        }

        public static class RecommendBean {
            private String id;
            private String type;
            private String url_type;
            private String content;
            private String video_img;
            private List<ImagesBean> images;
            private PassBean pass;
            private ShopBean shop;

            public static class ImagesBean {
                private String m;
            }

            public static class PassBean {
                private String nickname;
            }

            public static class ShopBean {
                private String name;
            }
        }
    }
}
