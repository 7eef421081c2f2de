/*
 * Holds _t and mycoupon_id as strings behind plain accessors; both start null, and any value,
 * empty or null, is accepted.
 */
package com.ellafen.todayperiphery.domain.params;

public class VerifYHJParams {

    private String _t;
    private String mycoupon_id;

    public String get_t() {
        return _t;
    }

    public void set_t(String _t) {
        this._t = _t;
    }

    public String getMycoupon_id() {
        return mycoupon_id;
    }

    public void setMycoupon_id(String mycoupon_id) {
        this.mycoupon_id = mycoupon_id;
    }
}
