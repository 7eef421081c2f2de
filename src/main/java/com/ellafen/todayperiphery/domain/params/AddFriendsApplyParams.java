package com.ellafen.todayperiphery.domain.params;

public class AddFriendsApplyParams {

    private String _t;
    private String to;
    private String content;

    public void set_t(String _t) { this._t = _t; }
    public void setTo(String to) { this.to = to; }
    public void setContent(String content) { this.content = content; }
}
