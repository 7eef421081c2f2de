package com.ellafen.todayperiphery.domain.params;

public class IndexMapParams {

    private String _t;
    private String lat;
    private String lng;

    public void set_t(String _t) { this._t = _t; }
    public void setLat(String lat) { this.lat = lat; }
    public void setLng(String lng) { this.lng = lng; }
}
