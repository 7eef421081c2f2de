package com.ellafen.todayperiphery.domain.params;

public class CouponTransferParams {

    private String _t;
    private String id;
    private String to;

    public void set_t(String _t) { this._t = _t; }
    public void setId(String id) { this.id = id; }
    public void setTo(String to) { this.to = to; }
}
