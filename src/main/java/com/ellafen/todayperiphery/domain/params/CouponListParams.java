/*
 * Holds _t and pn as strings, not numbers, so callers pass pn already in text form; both start
 * null.
 */
package com.ellafen.todayperiphery.domain.params;

public class CouponListParams {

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
