package com.ellafen.todayperiphery.domain.params;

public class ReportParams {

    private String _t;
    private String shop_id;
    private String type;
    private String content;

    public void set_t(String _t) { this._t = _t; }
    public void setShop_id(String shop_id) { this.shop_id = shop_id; }
    public void setType(String type) { this.type = type; }
    public void setContent(String content) { this.content = content; }
}
