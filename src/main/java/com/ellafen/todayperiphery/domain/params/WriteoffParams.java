/*
 * Holds _t, mycoupon_id and price as mutable strings, passed through unchanged by their accessors.
 */
package com.ellafen.todayperiphery.domain.params;

public class WriteoffParams {

    private String _t;
    private String mycoupon_id;
    /**
     * Kept as a String, so no number parsing, rounding or sign check happens here; it stays null
     * until set.
     */
    private String price;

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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
