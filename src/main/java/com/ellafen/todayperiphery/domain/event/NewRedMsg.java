package com.ellafen.todayperiphery.domain.event;

public class NewRedMsg {

    private int count;

    public NewRedMsg(int count) {
        this.count = count;
    }

    public int getCount() { return count; }
}
