package com.ellafen.todayperiphery.domain.params;

public class NearbyUserListParams {

    private String _t;
    private String age;
    private String sex;
    private String lat;
    private String lng;

    public void set_t(String _t) { this._t = _t; }
    public void setAge(String age) { this.age = age; }
    public void setSex(String sex) { this.sex = sex; }
    public void setLat(String lat) { this.lat = lat; }
    public void setLng(String lng) { this.lng = lng; }
}
