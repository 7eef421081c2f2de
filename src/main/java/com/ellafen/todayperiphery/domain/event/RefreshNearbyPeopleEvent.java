package com.ellafen.todayperiphery.domain.event;

public class RefreshNearbyPeopleEvent {

    private String lat;
    private String lon;

    public String getLat() { return lat; }
    public void setLat(String lat) { this.lat = lat; }
    public String getLon() { return lon; }
    public void setLon(String lon) { this.lon = lon; }
}
