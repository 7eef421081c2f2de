package com.ellafen.todayperiphery.domain.params;

public class DynamicParams {

    private String _t;
    private String id;
    private int pn;

    public void set_t(String _t) { this._t = _t; }
    public void setId(String id) { this.id = id; }
    public void setPn(int pn) { this.pn = pn; }
}
