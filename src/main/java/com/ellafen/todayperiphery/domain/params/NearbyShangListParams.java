package com.ellafen.todayperiphery.domain.params;

public class NearbyShangListParams {

    private String _t;
    private String industry;
    private String lat;
    private String lng;

    public void set_t(String _t) { this._t = _t; }
    public void setIndustry(String industry) { this.industry = industry; }
    public void setLat(String lat) { this.lat = lat; }
    public void setLng(String lng) { this.lng = lng; }
}
