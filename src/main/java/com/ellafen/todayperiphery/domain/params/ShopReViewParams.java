package com.ellafen.todayperiphery.domain.params;

public class ShopReViewParams {

    private String _t;
    private String id;

    public void set_t(String _t) { this._t = _t; }
    public void setId(String id) { this.id = id; }
}
