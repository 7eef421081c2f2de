package com.ellafen.todayperiphery.domain.params;

public class ShopListParams {

    private String _t;
    private String id;
    private String pn;

    public void set_t(String _t) { this._t = _t; }
    public void setId(String id) { this.id = id; }
    public void setPn(String pn) { this.pn = pn; }
}
