/*
 * Holds _t and phone as strings; the setter stores phone as given, with no format, length or null
 * check.
 */
package com.ellafen.todayperiphery.domain.params;

public class InviteFriendByMsgParams {

    private String _t;
    private String phone;

    public String get_t() {
        return _t;
    }

    public void set_t(String _t) {
        this._t = _t;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
