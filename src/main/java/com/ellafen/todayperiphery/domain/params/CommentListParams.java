package com.ellafen.todayperiphery.domain.params;

public class CommentListParams {

    private String _t;
    private String dynamic_id;
    private String type;

    public void set_t(String _t) { this._t = _t; }
    public void setDynamic_id(String dynamic_id) { this.dynamic_id = dynamic_id; }
    public void setType(String type) { this.type = type; }
}
