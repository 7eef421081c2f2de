/*
 * Holds _t and id as mutable strings behind plain accessors; both read null until a setter assigns
 * them.
 */
package com.ellafen.todayperiphery.domain.params;

public class DeleteFriendParams {

    private String _t;
    private String id;

    public String get_t() {
        return _t;
    }

    public void set_t(String _t) {
        this._t = _t;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
