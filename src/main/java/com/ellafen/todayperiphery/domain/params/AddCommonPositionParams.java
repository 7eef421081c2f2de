package com.ellafen.todayperiphery.domain.params;

public class AddCommonPositionParams {

    private String _t;
    private String address;
    private String area;
    private String city;
    private String lat;
    private String lng;
    private String name;
    private String province;

    public void set_t(String _t) { this._t = _t; }
    public void setAddress(String address) { this.address = address; }
    public void setArea(String area) { this.area = area; }
    public void setCity(String city) { this.city = city; }
    public void setLat(String lat) { this.lat = lat; }
    public void setLng(String lng) { this.lng = lng; }
    public void setName(String name) { this.name = name; }
    public void setProvince(String province) { this.province = province; }
}
