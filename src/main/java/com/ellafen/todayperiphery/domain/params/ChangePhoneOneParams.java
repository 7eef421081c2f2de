package com.ellafen.todayperiphery.domain.params;

public class ChangePhoneOneParams {

    private String _t;
    private String phone;
    private String code;

    public void set_t(String _t) { this._t = _t; }
    public void setPhone(String phone) { this.phone = phone; }
    public void setCode(String code) { this.code = code; }
}
