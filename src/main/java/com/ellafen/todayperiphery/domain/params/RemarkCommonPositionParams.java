package com.ellafen.todayperiphery.domain.params;

public class RemarkCommonPositionParams {

    private String _t;
    private String id;
    private String brief;

    public void set_t(String _t) { this._t = _t; }
    public void setId(String id) { this.id = id; }
    public void setBrief(String brief) { this.brief = brief; }
}
