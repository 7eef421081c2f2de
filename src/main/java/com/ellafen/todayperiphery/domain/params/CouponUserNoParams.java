/*
 * Holds three mutable strings, _t, coupon_id and pn, each stored and returned unchanged by its
 * accessors.
 */
package com.ellafen.todayperiphery.domain.params;

public class CouponUserNoParams {

    private String _t;
    private String coupon_id;
    /**
     * Kept as a String, so no numeric range is enforced here; it stays null until set.
     */
    private String pn;

    public String get_t() {
        return _t;
    }

    public void set_t(String _t) {
        this._t = _t;
    }

    public String getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }

    public String getPn() {
        return pn;
    }

    public void setPn(String pn) {
        this.pn = pn;
    }
}
