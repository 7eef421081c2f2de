package com.ellafen.todayperiphery.domain.event;

public class PhotoSelectMsg {

    private String path;

    public PhotoSelectMsg(String path) {
        this.path = path;
    }

    public String getPath() { return path; }
}
