package com.ellafen.todayperiphery.domain.result;

import java.util.List;

public class IndexDynamicListResult {
    private String flag;
    private String msg;
    private DataBean data;
    public String getFlag() { return flag; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private List<ListBean> list;
        public List<ListBean> getList() { return list; }

        public static class ListBean {
            private String id;
            private String type;
            private String c_type;
            private String url_type;
            private String passid;
            private String tags;
            private String tags_id;
            private String title;
            private String content;
            private String video;
            private String video_img;
            private String num;
            private String valid_start;
            private String valid_end;
            private String create_time;
            private String browse;
            private String comment;
            private List<ImagesBean> images;
            private PolicyBean policy;
            private TplBean tpl;
            private ShopBean shop;
            private PassBean pass;
            public String getId() { return id; }
            public String getType() { return type; }
            public String getC_type() { return c_type; }
            public String getUrl_type() { return url_type; }
            public String getPassid() { return passid; }
            public String getTags() { return tags; }
            public String getTags_id() { return tags_id; }
            public String getTitle() { return title; }
            public String getContent() { return content; }
            public String getVideo() { return video; }
            public String getVideo_img() { return video_img; }
            public String getNum() { return num; }
            public void setNum(String num) { this.num = num; }
            public String getValid_start() { return valid_start; }
            public String getValid_end() { return valid_end; }
            public String getCreate_time() { return create_time; }
            public String getBrowse() { return browse; }
            public String getComment() { return comment; }
            public List<ImagesBean> getImages() { return images; }
            public PolicyBean getPolicy() { return policy; }
            public TplBean getTpl() { return tpl; }
            public ShopBean getShop() { return shop; }
            public PassBean getPass() { return pass; }

            public static class ImagesBean {
                private String b;
                public String getB() { return b; }
            }

            public static class PolicyBean {
                private float discount;
                private float full_price;
                private float less_price;
                private float dedu_price;
                public float getDiscount() { return discount; }
                public float getFull_price() { return full_price; }
                public float getLess_price() { return less_price; }
                public float getDedu_price() { return dedu_price; }
            }

            public static class TplBean {
                private ImagesBean images;
                public ImagesBean getImages() { return images; }

                public static class ImagesBean {
                    private String m;
                    public String getM() { return m; }
                }
            }

            public static class ShopBean {
                private String id;
                private String name;
                private String slogan;
                public String getId() { return id; }
                public String getName() { return name; }
                public String getSlogan() { return slogan; }
            }

            public static class PassBean {
                private String idX;
                private String id;
                private String nickname;
                public String getIdX() { return idX != null ? idX : id; }
                public String getNickname() { return nickname; }
            }
        }
    }
}
