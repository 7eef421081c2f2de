package com.ellafen.todayperiphery.domain.params;

import java.util.List;

public class DeleteYhjParams {

    private String _t;
    private List<String> ids;

    public void set_t(String _t) { this._t = _t; }
    public void setIds(List<String> ids) { this.ids = ids; }
}
