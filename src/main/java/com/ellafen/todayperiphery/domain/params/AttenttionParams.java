/*
 * Groups four mutable strings, _t, type, passid and shop_id, each exposed by a getter and setter
 * that store and return the value unchanged.
 */
package com.ellafen.todayperiphery.domain.params;

public class AttenttionParams {

    private String _t;
    private String type;
    /**
     * Starts as null here, whereas the cancel-attention class starts passid and shop_id as empty
     * strings.
     */
    private String passid;
    private String shop_id;

    public String get_t() {
        return _t;
    }

    public void set_t(String _t) {
        this._t = _t;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPassid() {
        return passid;
    }

    public void setPassid(String passid) {
        this.passid = passid;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }
}
