package com.ellafen.todayperiphery.domain.event;

public class FriendsSettingMsg {

    private int position;

    public FriendsSettingMsg(int position) {
        this.position = position;
    }

    public int getPosition() { return position; }
}
