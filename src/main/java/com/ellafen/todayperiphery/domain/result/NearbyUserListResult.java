package com.ellafen.todayperiphery.domain.result;

import java.util.List;

/**
 * 功能: 附近的人
 */

public class NearbyUserListResult {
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
            private String passid;
            private String brief;
            private String distance;
            private String sex;
            private PassBean pass;

            public String getPassid() { return passid; }
            public String getBrief() { return brief; }
            public String getDistance() { return distance; }
            public String getSex() { return sex; }
            public PassBean getPass() { return pass; }

            public static class PassBean {
                private String nickname;
                private String sign;
                private String avatar;

                public String getNickname() { return nickname; }
                public String getSign() { return sign; }
                public String getAvatar() { return avatar; }
            }
        }
    }
}
