/*
 * Holds _t and draft_time; draft_time is a String, so no date format or parse is applied at this
 * point.
 */
package com.ellafen.todayperiphery.domain.params;

public class DeleteCoupondelParams {

    private String _t;
    private String draft_time;

    public String get_t() {
        return _t;
    }

    public void set_t(String _t) {
        this._t = _t;
    }

    public String getDraft_time() {
        return draft_time;
    }

    public void setDraft_time(String draft_time) {
        this.draft_time = draft_time;
    }
}
