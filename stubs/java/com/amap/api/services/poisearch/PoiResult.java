// Stand-in for the Amap search SDK's POI answer: one page of places.
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

public class PoiResult {
    private final ArrayList<PoiItem> pois;
    private final transient PoiSearch.Query query;

    PoiResult(ArrayList<PoiItem> pois, PoiSearch.Query query) {
        this.pois = pois;
        this.query = query;
    }

    public PoiSearch.Query getQuery() { return query; }

    public ArrayList<PoiItem> getPois() { return pois; }
}
