package com.ellafen.todayperiphery.domain.result;

import java.util.List;

public class GetAdvDetailsResult {
    private int flag;
    private String msg;
    private DataBean data;
    public int getFlag() { return flag; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private String name;
        private String content;
        private String url_type;
        private String video;
        private String video_img;
        private String province_str;
        private String city_str;
        private String area_str;
        private String create_time;
        private List<ImagesBean> images;
        public String getName() { return name; }
        public String getContent() { return content; }
        public String getUrl_type() { return url_type; }
        public String getVideo() { return video; }
        public String getVideo_img() { return video_img; }
        public String getProvince_str() { return province_str; }
        public String getCity_str() { return city_str; }
        public String getArea_str() { return area_str; }
        public String getCreate_time() { return create_time; }
        public List<ImagesBean> getImages() { return images; }

        public static class ImagesBean {
            private String m;
            public String getM() { return m; }
        }
    }
}
