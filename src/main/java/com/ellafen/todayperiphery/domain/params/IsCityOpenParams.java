package com.ellafen.todayperiphery.domain.params;

public class IsCityOpenParams {

    private String _t;
    private String city;

    public void set_t(String _t) { this._t = _t; }
    public void setCity(String city) { this.city = city; }
}
