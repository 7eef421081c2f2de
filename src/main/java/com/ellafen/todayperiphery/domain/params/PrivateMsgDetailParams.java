/*
 * Groups seven mutable strings, _t, from, from_role, to, to_role, lastid and history, each with a
 * getter and setter that store and return the value unchanged.
 */
package com.ellafen.todayperiphery.domain.params;

public class PrivateMsgDetailParams {

    private String _t;
    /**
     * from and to each pair with their own role field, but nothing here requires a role to be set
     * together with its party, and every field starts null.
     */
    private String from;
    private String from_role;
    private String to_role;
    private String to;
    private String lastid;
    /**
     * history is a String, not a boolean, so any text can be stored; lastid is likewise text with
     * no numeric check.
     */
    private String history;

    public String get_t() {
        return _t;
    }

    public void set_t(String _t) {
        this._t = _t;
    }

    public String getFrom_role() {
        return from_role;
    }

    public void setFrom_role(String from_role) {
        this.from_role = from_role;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo_role() {
        return to_role;
    }

    public void setTo_role(String to_role) {
        this.to_role = to_role;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getLastid() {
        return lastid;
    }

    public void setLastid(String lastid) {
        this.lastid = lastid;
    }

    public String getHistory() {
        return history;
    }

    public void setHistory(String history) {
        this.history = history;
    }
}
