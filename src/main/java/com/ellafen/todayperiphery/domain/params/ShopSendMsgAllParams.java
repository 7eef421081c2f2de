package com.ellafen.todayperiphery.domain.params;

public class ShopSendMsgAllParams {

    private String _t;
    private String type;
    private String coupon_id;
    private String body;

    public void set_t(String _t) { this._t = _t; }
    public void setType(String type) { this.type = type; }
    public void setCoupon_id(String coupon_id) { this.coupon_id = coupon_id; }
    public void setBody(String body) { this.body = body; }
}
