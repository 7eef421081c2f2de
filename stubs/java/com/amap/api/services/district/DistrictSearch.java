// Stand-in for the Amap district search: finds districts of the places data by name (or name prefix) or adcode.
package com.amap.api.services.district;

import android.content.Context;

import com.amap.api.services.core.Places;

import java.util.ArrayList;

public class DistrictSearch {
    private DistrictSearchQuery query;
    private OnDistrictSearchListener listener;

    public DistrictSearch(Context context) {}

    public void setQuery(DistrictSearchQuery query) { this.query = query; }

    public void setOnDistrictSearchListener(OnDistrictSearchListener listener) { this.listener = listener; }

    public void searchDistrictAnsy() {
        String k = query == null ? null : query.keywords;
        final ArrayList<DistrictItem> hits = new ArrayList<>();
        for (DistrictItem d : Places.districts())
            if (k != null && !k.isEmpty() && (d.getName().startsWith(k) || d.getAdcode().equals(k))) hits.add(d);
        Places.post(new Runnable() {
            @Override
            public void run() { listener.onDistrictSearched(new DistrictResult(hits)); }
        });
    }

    public interface OnDistrictSearchListener {
        void onDistrictSearched(DistrictResult result);
    }
}
