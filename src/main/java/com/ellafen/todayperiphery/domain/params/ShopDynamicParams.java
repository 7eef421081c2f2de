/*
 * Holds _t as a String and pn as an int, so pn starts at 0 rather than null.
 */
package com.ellafen.todayperiphery.domain.params;

public class ShopDynamicParams {

    private String _t;
    private int pn;

    public String get_t() {
        return _t;
    }

    public void set_t(String _t) {
        this._t = _t;
    }

    public int getPn() {
        return pn;
    }

    public void setPn(int pn) {
        this.pn = pn;
    }
}
