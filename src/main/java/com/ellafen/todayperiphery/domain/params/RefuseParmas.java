/*
 * Holds _t and transfer_id as mutable strings; the setters store any value, null included, and the
 * getters return it unchanged.
 */
package com.ellafen.todayperiphery.domain.params;

public class RefuseParmas {

    private String _t;
    private String transfer_id;

    public String get_t() {
        return _t;
    }

    public void set_t(String _t) {
        this._t = _t;
    }

    public String getTransfer_id() {
        return transfer_id;
    }

    public void setTransfer_id(String transfer_id) {
        this.transfer_id = transfer_id;
    }
}
