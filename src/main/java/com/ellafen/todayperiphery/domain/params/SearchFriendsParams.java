package com.ellafen.todayperiphery.domain.params;

public class SearchFriendsParams {

    private String _t;
    private String name;
    private String type;

    public void set_t(String _t) { this._t = _t; }
    public void setName(String name) { this.name = name; }
    public void setType(String type) { this.type = type; }
}
