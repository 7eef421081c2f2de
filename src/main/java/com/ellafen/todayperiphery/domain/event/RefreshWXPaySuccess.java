package com.ellafen.todayperiphery.domain.event;

public class RefreshWXPaySuccess {

    private int code;

    public RefreshWXPaySuccess(int code) {
        this.code = code;
    }

    public int getCode() { return code; }
}
