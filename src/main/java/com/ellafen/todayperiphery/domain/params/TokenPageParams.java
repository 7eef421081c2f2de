/*
 * Holds _t and pn as strings, so pn here is text and starts null, unlike the int pn of the
 * shop-dynamic class.
 */
package com.ellafen.todayperiphery.domain.params;

public class TokenPageParams {

    private String _t;
    private String pn;

    public String get_t() {
        return _t;
    }

    public void set_t(String _t) {
        this._t = _t;
    }

    public String getPn() {
        return pn;
    }

    public void setPn(String pn) {
        this.pn = pn;
    }
}
