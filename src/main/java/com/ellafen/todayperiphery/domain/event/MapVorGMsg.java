package com.ellafen.todayperiphery.domain.event;

public class MapVorGMsg {

    private int type;

    public MapVorGMsg(int type) {
        this.type = type;
    }

    public int getType() { return type; }
}
