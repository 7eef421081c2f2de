package com.ellafen.todayperiphery.domain.event;

public class ShopAuthenticationMsg {

    private int msgnumber;

    public ShopAuthenticationMsg(int msgnumber) {
        this.msgnumber = msgnumber;
    }

    public int getMsgnumber() { return msgnumber; }
}
