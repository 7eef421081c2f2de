package com.ellafen.todayperiphery.domain.result;

/**
 * 功能: 上传图片 (s 小图, m 中图, b 大图)
 */

public class UploadImageResult {
    private String flag;
    private String msg;
    private DataBean data;

    public String getFlag() { return flag; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private ImagesBean images;

        public ImagesBean getImages() { return images; }

        public static class ImagesBean {
            private String s;
            private String m;
            private String b;

            public String getS() { return s; }
            public String getM() { return m; }
            public String getB() { return b; }
        }
    }
}
