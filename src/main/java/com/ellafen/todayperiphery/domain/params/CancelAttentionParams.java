/*
 * Carries the same four string fields as the attention class, each reached through a plain getter
 * and setter.
 */
package com.ellafen.todayperiphery.domain.params;

public class CancelAttentionParams {

    private String _t;
    private String type;
    /**
     * Starts as an empty string rather than null, so a reader gets "" until a setter runs; passing
     * null to the setter still stores null.
     */
    private String passid = "";
    private String shop_id = "";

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
