package com.ellafen.todayperiphery.domain.result;

import java.util.List;

public class CouponDetailResult {
    private int flag;
    private String msg;
    private DataBean data;
    public int getFlag() { return flag; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private ListBean list;
        private List<RecommendBean> recommend;
        public ListBean getList() { return list; }
        public List<RecommendBean> getRecommend() { return recommend; }

        public static class ListBean {
            private String id;
            private String type;
            private String c_type;
            private String title;
            private String num;
            private String valid_start;
            private String valid_end;
            private String address;
            private String lat;
            private String lng;
            private String url;
            private List<String> privilege;
            private String shop_id;
            private String is_attention;
            private String relationship;
            private String is_read;
            private String is_likeup;
            private String is_likedown;
            private String like_up;
            private String like_down;
            private String browse;
            private String create_time;
            private PolicyBean policy;
            private TplBean tpl;
            private ShopBean shop;
            private PassBean pass;
            public String getId() { return id; }
            public String getType() { return type; }
            public String getC_type() { return c_type; }
            public String getTitle() { return title; }
            public String getNum() { return num; }
            public void setNum(String num) { this.num = num; }
            public String getValid_start() { return valid_start; }
            public String getValid_end() { return valid_end; }
            public String getAddress() { return address; }
            public String getLat() { return lat; }
            public String getLng() { return lng; }
            public String getUrl() { return url; }
            public List<String> getPrivilege() { return privilege; }
            public String getShop_id() { return shop_id; }
            public String getIs_attention() { return is_attention; }
            public String getRelationship() { return relationship; }
            public String getIs_read() { return is_read; }
            public String getIs_likeup() { return is_likeup; }
            public String getIs_likedown() { return is_likedown; }
            public String getLike_up() { return like_up; }
            public String getLike_down() { return like_down; }
            public String getBrowse() { return browse; }
            public String getCreate_time() { return create_time; }
            public PolicyBean getPolicy() { return policy; }
            public TplBean getTpl() { return tpl; }
            public ShopBean getShop() { return shop; }
            public PassBean getPass() { return pass; }

            public static class PolicyBean {
                private String discount;
                private String full_price;
                private String less_price;
                private String dedu_price;
                public String getDiscount() { return discount; }
                public String getFull_price() { return full_price; }
                public String getLess_price() { return less_price; }
                public String getDedu_price() { return dedu_price; }
            }

            public static class TplBean {
                private ImagesBean images;
                public ImagesBean getImages() { return images; }

                public static class ImagesBean {
                    private String m;
                    private String b;
                    public String getM() { return m; }
                    public String getB() { return b; }
                }
            }

            public static class ShopBean {
                private String name;
                private String logo;
                private String slogan;
                private String tel;
                private String phone;
                private String address;
                private String lat;
                private String lng;
                public String getName() { return name; }
                public String getLogo() { return logo; }
                public String getSlogan() { return slogan; }
                public String getTel() { return tel; }
                public String getPhone() { return phone; }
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
            private String id;
            private String type;
            private String url_type;
            private String content;
            private String video_img;
            private List<ImagesBean> images;
            private PassBean pass;
            private ShopBean shop;
            public String getId() { return id; }
            public String getType() { return type; }
            public String getUrl_type() { return url_type; }
            public String getContent() { return content; }
            public String getVideo_img() { return video_img; }
            public List<ImagesBean> getImages() { return images; }
            public PassBean getPass() { return pass; }
            public ShopBean getShop() { return shop; }

            public static class ImagesBean {
                private String m;
                public String getM() { return m; }
            }

            public static class PassBean {
                private String nickname;
                public String getNickname() { return nickname; }
            }

            public static class ShopBean {
                private String name;
                public String getName() { return name; }
            }
        }
    }
}
