package com.ellafen.todayperiphery.domain.result;

import java.util.List;

/**
 * 功能: 商户的优惠券和动态列表
 */

public class ShopListResult {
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
            private String type; //3 动态
            private String title;
            private String tags;
            private String url_type; //1 图片
            private String video;
            private String video_img;
            private String browse;
            private String comment;
            private String create_time;
            private String c_type; //1 折扣 2 满减 其他 代金券
            private String num;
            private String valid_start;
            private String valid_end;
            private List<ImagesBean> images;
            private ShopBean shop;
            private TplBean tpl;
            private PolicyBean policy;

            public String getId() { return id; }
            public String getType() { return type; }
            public String getTitle() { return title; }
            public String getTags() { return tags; }
            public String getUrl_type() { return url_type; }
            public String getVideo() { return video; }
            public String getVideo_img() { return video_img; }
            public String getBrowse() { return browse; }
            public String getComment() { return comment; }
            public String getCreate_time() { return create_time; }
            public String getC_type() { return c_type; }
            public String getNum() { return num; }
            public void setNum(String num) { this.num = num; }
            public String getValid_start() { return valid_start; }
            public String getValid_end() { return valid_end; }
            public List<ImagesBean> getImages() { return images; }
            public ShopBean getShop() { return shop; }
            public TplBean getTpl() { return tpl; }
            public PolicyBean getPolicy() { return policy; }

            public static class ImagesBean {
                private String b;

                public String getB() { return b; }
            }

            public static class ShopBean {
                private String name;
                private String slogan;

                public String getName() { return name; }
                public String getSlogan() { return slogan; }
            }

            public static class TplBean {
                private ImagesBeanX images;

                public ImagesBeanX getImages() { return images; }

                public static class ImagesBeanX {
                    private String m;

                    public String getM() { return m; }
                }
            }

            //金额以分计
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
        }
    }
}
