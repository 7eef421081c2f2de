/*
 * Holds _t and dynamic_id as mutable strings; the setters store any value, null or empty included,
 * and the getters return it unchanged.
 */
package com.ellafen.todayperiphery.domain.params;

public class DislikeParams {

    private String _t;
    private String dynamic_id;

    public String get_t() {
        return _t;
    }

    public void set_t(String _t) {
        this._t = _t;
    }

    public String getDynamic_id() {
        return dynamic_id;
    }

    public void setDynamic_id(String dynamic_id) {
        this.dynamic_id = dynamic_id;
    }
}
