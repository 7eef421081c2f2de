package com.ellafen.todayperiphery.views.floatinglayer;

public class ReportBean {

    private String content;
    private boolean select;

    public ReportBean(String content) {
        this(content, false);
    }

    public ReportBean(String content, boolean select) {
        this.content = content;
        this.select = select;
    }

    public String getContent() { return content; }
    public boolean isSelect() { return select; }
    public void setSelect(boolean select) { this.select = select; }
}
