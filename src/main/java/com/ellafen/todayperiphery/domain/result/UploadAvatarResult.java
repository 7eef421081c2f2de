package com.ellafen.todayperiphery.domain.result;

/**
 * 功能: 上传头像
 */

public class UploadAvatarResult {
    private String flag;
    private String msg;
    private DataBean data;

    public String getFlag() { return flag; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private String images; //头像地址

        public String getImages() { return images; }
    }
}
