package com.ellafen.todayperiphery.domain.params;

public class IndexDynamicListParams {

    private String _t;
    private String lng;
    private String lat;
    private String distance;
    private String look;
    private String pn;

    public void set_t(String _t) { this._t = _t; }
    public void setLng(String lng) { this.lng = lng; }
    public void setLat(String lat) { this.lat = lat; }
    public void setDistance(String distance) { this.distance = distance; }
    public void setLook(String look) { this.look = look; }
    public void setPn(String pn) { this.pn = pn; }
}
