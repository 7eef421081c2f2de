package com.ellafen.todayperiphery.domain.event;

public class EditPhotoMsg {

    private String path;

    public EditPhotoMsg(String path) {
        this.path = path;
    }

    public String getPath() { return path; }
}
