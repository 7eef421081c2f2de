package com.ellafen.todayperiphery.domain.result;

import java.util.List;

/**
 * 功能: 阿里云视频的播放信息 (封面和转码后的地址)
 */

public class UploadAlVideoResult {
    private String flag;
    private DataBean data;

    public String getFlag() { return flag; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private VideoBaseBean videoBase;
        private PlayInfoListBean playInfoList;

        public VideoBaseBean getVideoBase() { return videoBase; }
        public PlayInfoListBean getPlayInfoList() { return playInfoList; }

        public static class VideoBaseBean {
            private String coverURL;

            public String getCoverURL() { return coverURL; }
        }

        public static class PlayInfoListBean {
            private List<PlayInfoBean> playInfo;

            public List<PlayInfoBean> getPlayInfo() { return playInfo; }

            public static class PlayInfoBean {
                private String format;
                private String playURL;

                public String getFormat() { return format; }
                public String getPlayURL() { return playURL; }
            }
        }
    }
}
