package com.ellafen.todayperiphery.domain.result;

import java.util.List;

/**
 * 功能: 搜索好友
 */

public class SearchFriendsResult {
    private int flag;
    private String msg;
    private List<DataBean> data;

    public int getFlag() { return flag; }
    public String getMsg() { return msg; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String id;
        private String nickname;
        private String avatar;
        private int is_friend; //0 不是好友 1 是好友

        public String getId() { return id; }
        public String getNickname() { return nickname; }
        public String getAvatar() { return avatar; }
        public int getIs_friend() { return is_friend; }
    }
}
