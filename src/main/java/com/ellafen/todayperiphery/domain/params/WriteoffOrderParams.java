/*
 * Holds _t and order_id as mutable strings; order_id is text, so no numeric form is required, and
 * both start null.
 */
package com.ellafen.todayperiphery.domain.params;

public class WriteoffOrderParams {

    private String _t;
    private String order_id;

    public String get_t() {
        return _t;
    }

    public void set_t(String _t) {
        this._t = _t;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }
}
