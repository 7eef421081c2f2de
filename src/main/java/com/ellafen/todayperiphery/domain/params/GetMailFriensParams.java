package com.ellafen.todayperiphery.domain.params;

import java.util.List;

public class GetMailFriensParams {

    private String _t;
    private List<List<String>> info;

    public void set_t(String _t) { this._t = _t; }
    public void setInfo(List<List<String>> info) { this.info = info; }
}
