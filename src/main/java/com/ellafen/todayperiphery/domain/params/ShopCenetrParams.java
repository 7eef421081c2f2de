/*
 * Wraps a single mutable string, _t, with a plain getter and setter.
 */
package com.ellafen.todayperiphery.domain.params;

public class ShopCenetrParams {

    private String _t;

    public String get_t() {
        return _t;
    }

    public void set_t(String _t) {
        this._t = _t;
    }
}
