// Stand-in for the Amap geocoder: reverse geocoding over the places data (nearest district, POIs within the radius), answered on the main thread.
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.services.core.Places;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.district.DistrictItem;

import java.util.List;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {}

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) { this.listener = listener; }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        DistrictItem d = Places.nearestDistrict(query.point);
        List<PoiItem> pois = Places.near(query.point, query.radius, Places.pois());
        String address = "";
        for (DistrictItem p : Places.chain(d == null ? "" : d.getAdcode())) address = p.getName() + address;
        if (!pois.isEmpty()) address += pois.get(0).getSnippet();
        final RegeocodeResult result = new RegeocodeResult(new RegeocodeAddress(address, d == null ? "" : d.getAdcode(), pois));
        Places.post(new Runnable() {
            @Override
            public void run() { listener.onRegeocodeSearched(result, 1000); }
        });
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int code);

        void onGeocodeSearched(GeocodeResult result, int code);
    }
}
