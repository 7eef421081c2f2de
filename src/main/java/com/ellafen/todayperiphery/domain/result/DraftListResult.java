package com.ellafen.todayperiphery.domain.result;

import java.io.Serializable;
import java.util.List;

public class DraftListResult {
    private String flag;
    private String msg;
    private DataBean data;
    public String getFlag() { return flag; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private List<ListBean> list;
        public List<ListBean> getList() { return list; }

        public static class ListBean implements Serializable {
            private String id;
            private String type;
            private String url_type;
            private String draft_time;
            private String title;
            private String content;
            private String tags;
            private String tags_id;
            private String video;
            private String video_img;
            private List<ImagesBean> images;
            private List<String> privilege;
            private String province;
            private String city;
            private String area;
            private String address;
            private String lat;
            private String lng;
            public String getId() { return id; }
            public String getType() { return type; }
            public String getUrl_type() { return url_type; }
            public String getDraft_time() { return draft_time; }
            public String getTitle() { return title; }
            public String getContent() { return content; }
            public String getTags() { return tags; }
            public String getTags_id() { return tags_id; }
            public String getVideo() { return video; }
            public String getVideo_img() { return video_img; }
            public List<ImagesBean> getImages() { return images; }
            public List<String> getPrivilege() { return privilege; }
            public String getProvince() { return province; }
            public String getCity() { return city; }
            public String getArea() { return area; }
            public String getAddress() { return address; }
            public String getLat() { return lat; }
            public String getLng() { return lng; }

            public static class ImagesBean implements Serializable {
                private String s;
                public String getS() { return s; }
            }
        }
    }
}
