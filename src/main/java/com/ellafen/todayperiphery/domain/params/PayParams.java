package com.ellafen.todayperiphery.domain.params;

public class PayParams {

    private String _t;
    private String id;
    private String pay;

    public void set_t(String _t) { this._t = _t; }
    public void setId(String id) { this.id = id; }
    public void setPay(String pay) { this.pay = pay; }
}
