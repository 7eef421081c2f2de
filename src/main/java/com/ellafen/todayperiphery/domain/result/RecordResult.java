package com.ellafen.todayperiphery.domain.result;

import java.util.List;

/**
 * 功能: 认证记录 (shop_review 商家认证, reviewed 个人认证)
 */

public class RecordResult {
    private String flag;
    private String msg;
    private DataBean data;

    public String getFlag() { return flag; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private ShopReviewBean shop_review;
        private ReviewedBean reviewed;

        public ShopReviewBean getShop_review() { return shop_review; }
        public ReviewedBean getReviewed() { return reviewed; }

        public static class ShopReviewBean {
            private String id;
            private String status; //0 审核中 1 通过 2 未通过 3
            private String name;
            private String tel;
            private String brief;
            private String slogan;
            private String principal;
            private String phone;
            private String industry;
            private String industry_str;
            private String cate_id;
            private String start_time;
            private String business_time;
            private String province;
            private String city;
            private String area;
            private String lat;
            private String lng;
            private String address;
            private String position;
            private String logo;
            private LicenseBean license;
            private List<ImagesBeanX> images;

            public String getId() { return id; }
            public String getStatus() { return status; }
            public String getName() { return name; }
            public String getTel() { return tel; }
            public String getBrief() { return brief; }
            public String getSlogan() { return slogan; }
            public String getPrincipal() { return principal; }
            public String getPhone() { return phone; }
            public String getIndustry() { return industry; }
            public String getIndustry_str() { return industry_str; }
            public String getCate_id() { return cate_id; }
            public String getStart_time() { return start_time; }
            public String getBusiness_time() { return business_time; }
            public String getProvince() { return province; }
            public String getCity() { return city; }
            public String getArea() { return area; }
            public String getLat() { return lat; }
            public String getLng() { return lng; }
            public String getAddress() { return address; }
            public String getPosition() { return position; }
            public String getLogo() { return logo; }
            public LicenseBean getLicense() { return license; }
            public List<ImagesBeanX> getImages() { return images; }

            public static class LicenseBean {
                private String s;
                private String m;
                private String b;

                public String getS() { return s; }
                public String getM() { return m; }
                public String getB() { return b; }
            }

            public static class ImagesBeanX {
                private String s;
                private String m;
                private String b;

                public String getS() { return s; }
                public String getM() { return m; }
                public String getB() { return b; }
            }
        }

        public static class ReviewedBean {
            private String id;
            private String status;
            private String name;
            private String phone;
            private ImagesBean images;

            public String getId() { return id; }
            public String getStatus() { return status; }
            public String getName() { return name; }
            public String getPhone() { return phone; }
            public ImagesBean getImages() { return images; }

            public static class ImagesBean {
                private String b;

                public String getB() { return b; }
            }
        }
    }
}
