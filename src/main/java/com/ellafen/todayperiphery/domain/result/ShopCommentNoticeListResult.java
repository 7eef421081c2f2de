package com.ellafen.todayperiphery.domain.result;

import java.util.List;

/**
 * 功能: 商户评论通知列表
 */

public class ShopCommentNoticeListResult {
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
            private CommentBean comment;
            private DynamicBean dynamic;

            public String getId() { return id; }
            public CommentBean getComment() { return comment; }
            public DynamicBean getDynamic() { return dynamic; }

            public static class CommentBean {
                private String content;
                private FromBean from;

                public String getContent() { return content; }
                public FromBean getFrom() { return from; }

                public static class FromBean {
                    private String nickname;
                    private String avatar;

                    public String getNickname() { return nickname; }
                    public String getAvatar() { return avatar; }
                }
            }

            public static class DynamicBean {
                private String id;
                private String title;
                private String video_img;
                private String create_time;
                private List<ImagesBean> images;
                private TplBean tpl;

                public String getId() { return id; }
                public String getTitle() { return title; }
                public String getVideo_img() { return video_img; }
                public String getCreate_time() { return create_time; }
                public List<ImagesBean> getImages() { return images; }
                public TplBean getTpl() { return tpl; }

                public static class ImagesBean {
                    private String m;

                    public String getM() { return m; }
                }

                public static class TplBean {
                    private ImagesBeanX images;

                    public ImagesBeanX getImages() { return images; }

                    public static class ImagesBeanX {
                        private String m;

                        public String getM() { return m; }
                    }
                }
            }
        }
    }
}
