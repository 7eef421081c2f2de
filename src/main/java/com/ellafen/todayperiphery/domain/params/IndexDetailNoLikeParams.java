package com.ellafen.todayperiphery.domain.params;

public class IndexDetailNoLikeParams {

    private String _t;
    private String id;
    private String type;

    public void set_t(String _t) { this._t = _t; }
    public void setId(String id) { this.id = id; }
    public void setType(String type) { this.type = type; }
}
