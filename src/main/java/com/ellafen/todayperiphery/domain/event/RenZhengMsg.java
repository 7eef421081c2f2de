package com.ellafen.todayperiphery.domain.event;

public class RenZhengMsg {

    private int type;

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
}
