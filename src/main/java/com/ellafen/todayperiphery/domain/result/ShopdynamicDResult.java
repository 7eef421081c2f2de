package com.ellafen.todayperiphery.domain.result;

import java.util.List;

/**
 * 功能: 商户动态详情 (list 为详情, recommend 为推荐)
 */

public class ShopdynamicDResult {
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

        public static class ListBean {
            private String type;
            private String shop_id;
            private String url;
            private String url_type; //1 图片 其他 视频
            private String video;
            private String video_img;
            private String tags;
            private String title;
            private String content;
            private String address;
            private String lat;
            private String lng;
            private String browse;
            private String create_time;
            private String like_up;
            private String like_down;
            private String is_read;
            private String is_likeup;
            private String is_likedown;
            private String is_attention;
            private String relationship;
            private List<String> privilege;
            private List<ImagesBean> images;
            private ShopBean shop;
            private PassBean pass;

            public String getType() { return type; }
            public String getShop_id() { return shop_id; }
            public String getUrl() { return url; }
            public String getUrl_type() { return url_type; }
            public String getVideo() { return video; }
            public String getVideo_img() { return video_img; }
            public String getTags() { return tags; }
            public String getTitle() { return title; }
            public String getContent() { return content; }
            public String getAddress() { return address; }
            public String getLat() { return lat; }
            public String getLng() { return lng; }
            public String getBrowse() { return browse; }
            public String getCreate_time() { return create_time; }
            public String getLike_up() { return like_up; }
            public String getLike_down() { return like_down; }
            public String getIs_read() { return is_read; }
            public String getIs_likeup() { return is_likeup; }
            public String getIs_likedown() { return is_likedown; }
            public String getIs_attention() { return is_attention; }
            public String getRelationship() { return relationship; }
            public List<String> getPrivilege() { return privilege; }
            public List<ImagesBean> getImages() { return images; }
            public ShopBean getShop() { return shop; }
            public PassBean getPass() { return pass; }

            public static class ImagesBean {
                private String b;

                public String getB() { return b; }
            }

            public static class ShopBean {
                private String name;
                private String logo;
                private String tel;
                private String address;
                private String lat;
                private String lng;

                public String getName() { return name; }
                public String getLogo() { return logo; }
                public String getTel() { return tel; }
                public String getAddress() { return address; }
                public String getLat() { return lat; }
                public String getLng() { return lng; }
            }

            public static class PassBean {
                private String id;
                private String nickname;
                private String avatar;

                public String getId() { return id; }
                public String getNickname() { return nickname; }
                public String getAvatar() { return avatar; }
            }
        }

        public static class RecommendBean {
            private String content;
            private String url_type;
            private String video_img;
            private List<ImagesBeanX> images;
            private ShopBeanX shop;

            public String getContent() { return content; }
            public String getUrl_type() { return url_type; }
            public String getVideo_img() { return video_img; }
            public List<ImagesBeanX> getImages() { return images; }
            public ShopBeanX getShop() { return shop; }

            public static class ImagesBeanX {
                private String m;

                public String getM() { return m; }
            }

            public static class ShopBeanX {
                private String name;

                public String getName() { return name; }
            }
        }
    }
}
