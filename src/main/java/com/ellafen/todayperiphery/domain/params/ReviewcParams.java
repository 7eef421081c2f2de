package com.ellafen.todayperiphery.domain.params;

public class ReviewcParams {

    private String _t;
    private String id;
    private String position;
    private String address;
    private String province;
    private String city;
    private String area;
    private String lat;
    private String lng;

    public void set_t(String _t) { this._t = _t; }
    public void setId(String id) { this.id = id; }
    public void setPosition(String position) { this.position = position; }
    public void setAddress(String address) { this.address = address; }
    public void setProvince(String province) { this.province = province; }
    public void setCity(String city) { this.city = city; }
    public void setArea(String area) { this.area = area; }
    public void setLat(String lat) { this.lat = lat; }
    public void setLng(String lng) { this.lng = lng; }
}
