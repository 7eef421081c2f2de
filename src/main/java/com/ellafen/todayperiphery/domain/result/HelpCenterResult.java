package com.ellafen.todayperiphery.domain.result;

import java.util.List;

public class HelpCenterResult {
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
            private String name;
            private List<QuestionBean> question;
            public String getName() { return name; }
            public List<QuestionBean> getQuestion() { return question; }

            public static class QuestionBean {
                private String title;
                private String content;
                public String getTitle() { return title; }
                public String getContent() { return content; }
            }
        }
    }
}
