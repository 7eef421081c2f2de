package com.ellafen.todayperiphery.domain.result;

import java.util.List;

public class MyDynamicListResult {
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
            private String type;
            private String c_type;
            private String status;
            private String url_type;
            private String title;
            private String content;
            private String tags;
            private String tags_id;
            private String time;
            private String reason;
            private String video;
            private String video_img;
            private String num;
            private String use_rules;
            private String valid_start;
            private String valid_end;
            private List<String> privilege;
            private String province;
            private String city;
            private String area;
            private String address;
            private String lat;
            private String lng;
            private List<ImagesBean> images;
            private PolicyBean policy;
            private TplBean tpl;
            private ShopBean shop;
            public String getId() { return id; }
            public String getType() { return type; }
            public String getC_type() { return c_type; }
            public void setC_type(String c_type) { this.c_type = c_type; }
            public String getStatus() { return status; }
            public void setStatus(String status) { this.status = status; }
            public String getUrl_type() { return url_type; }
            public String getTitle() { return title; }
            public String getContent() { return content; }
            public String getTags() { return tags; }
            public String getTime() { return time; }
            public String getReason() { return reason; }
            public String getVideo() { return video; }
            public String getVideo_img() { return video_img; }
            public String getNum() { return num; }
            public void setNum(String num) { this.num = num; }
            public String getUse_rules() { return use_rules; }
            public String getValid_start() { return valid_start; }
            public String getValid_end() { return valid_end; }
            public List<String> getPrivilege() { return privilege; }
            public String getProvince() { return province; }
            public String getCity() { return city; }
            public String getArea() { return area; }
            public String getAddress() { return address; }
            public String getLat() { return lat; }
            public String getLng() { return lng; }
            public List<ImagesBean> getImages() { return images; }
            public PolicyBean getPolicy() { return policy; }
            public TplBean getTpl() { return tpl; }
            public ShopBean getShop() { return shop; }

            public static class ImagesBean {
                private String s;
                private String m;
                public String getM() { return m; }
            }

            public static class PolicyBean {
                private double discount;
                private double full_price;
                private double less_price;
                private double dedu_price;
                public double getDiscount() { return discount; }
                public double getFull_price() { return full_price; }
                public double getLess_price() { return less_price; }
                public double getDedu_price() { return dedu_price; }
            }

            public static class TplBean {
                private String id;
                private String name;
                private ImagesBean images;
                public String getId() { return id; }
                public String getName() { return name; }
                public ImagesBean getImages() { return images; }

                public static class ImagesBean {
                    private String m;
                    public String getM() { return m; }
                }
            }

            public static class ShopBean {
                private String name;
                private String slogan;
                public String getName() { return name; }
                public String getSlogan() { return slogan; }
            }
        }
    }
}
