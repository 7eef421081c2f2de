/*
 * Holds three mutable strings, _t, from and from_role, each passed through unchanged by its
 * accessors.
 */
package com.ellafen.todayperiphery.domain.params;

public class PrivateMsgReadParams {

    private String _t;
    private String from;
    /**
     * Not linked to from by any check, so either can be set alone; both start null.
     */
    private String from_role;

    public String getFrom_role() {
        return from_role;
    }

    public void setFrom_role(String from_role) {
        this.from_role = from_role;
    }

    public String get_t() {
        return _t;
    }

    public void set_t(String _t) {
        this._t = _t;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }
}
