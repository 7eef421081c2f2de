package com.ellafen.todayperiphery.domain.params;

public class MyCouponUnusedParams {

    private String _t;
    private String pn;

    public void set_t(String _t) { this._t = _t; }
    public void setPn(String pn) { this.pn = pn; }
}
