package com.ellafen.todayperiphery.domain.result;

import java.util.List;

public class CouponListResult {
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
            private String name;
            private String is_default;
            private ImagesBean images;
            private boolean moren;
            private boolean select;
            public String getId() { return id; }
            public String getName() { return name; }
            public String getIs_default() { return is_default; }
            public ImagesBean getImages() { return images; }
            public void setMoren(boolean moren) { this.moren = moren; }
            public boolean isSelect() { return select; }
            public void setSelect(boolean select) { this.select = select; }

            public static class ImagesBean {
                private String m;
                public String getM() { return m; }
            }
        }
    }
}
