/*
 * Holds _t and uid as mutable strings with a getter and setter each; neither is initialised nor
 * checked.
 */
package com.ellafen.todayperiphery.domain.params;

public class WechatsigninParams {

    private String _t;
    private String uid;

    public String get_t() {
        return _t;
    }

    public void set_t(String _t) {
        this._t = _t;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
