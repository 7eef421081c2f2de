package com.ellafen.todayperiphery.domain.event;

public class HomeCountMsg {

    private int count;

    public HomeCountMsg(int count) {
        this.count = count;
    }

    public int getCount() { return count; }
}
