/*
 * Holds _t and passid as mutable strings; both start null, and the accessors store and return
 * values without any check.
 */
package com.ellafen.todayperiphery.domain.params;

public class RelatioinShipParams {

    private String _t;
    private String passid;

    public String get_t() {
        return _t;
    }

    public void set_t(String _t) {
        this._t = _t;
    }

    public String getPassid() {
        return passid;
    }

    public void setPassid(String passid) {
        this.passid = passid;
    }
}
