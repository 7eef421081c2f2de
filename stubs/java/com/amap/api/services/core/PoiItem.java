// Stand-in for the Amap search SDK's place: a named point with its address and district adcode.
package com.amap.api.services.core;

public class PoiItem {
    private final String adCode;
    private final String title;
    private final String snippet;
    private final LatLonPoint latLonPoint;

    public PoiItem(String adCode, String title, String snippet, LatLonPoint latLonPoint) {
        this.adCode = adCode;
        this.title = title;
        this.snippet = snippet;
        this.latLonPoint = latLonPoint;
    }

    public String getAdCode() { return adCode; }

    public String getTitle() { return title; }

    public String getSnippet() { return snippet; }

    public LatLonPoint getLatLonPoint() { return latLonPoint; }

    @Override
    public String toString() { return title; }
}
