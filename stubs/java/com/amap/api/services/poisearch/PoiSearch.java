// Stand-in for the Amap POI search: keyword, area and circle search over the places data, paged, answered on the main thread.
package com.amap.api.services.poisearch;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Places;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.district.DistrictItem;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) { this.query = query; }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) { this.listener = listener; }

    public void setBound(SearchBound bound) { this.bound = bound; }

    public void searchPOIAsyn() {
        List<PoiItem> hits = new ArrayList<>();
        for (PoiItem p : Places.pois())
            if (Places.within(p.getAdCode(), query.city) && matches(p, query.keyword)) hits.add(p);
        if (bound != null) hits = Places.near(bound.center, bound.radius, hits);
        int from = Math.min(hits.size(), (Math.max(query.pageNum, 1) - 1) * query.pageSize);
        final PoiResult result = new PoiResult(new ArrayList<>(hits.subList(from, Math.min(hits.size(), from + query.pageSize))), query);
        Places.post(new Runnable() {
            @Override
            public void run() { listener.onPoiSearched(result, 1000); }
        });
    }

    /** An empty keyword matches all; else it must occur in the title, address or district names. */
    private static boolean matches(PoiItem p, String keyword) {
        if (keyword == null || keyword.isEmpty() || p.getTitle().contains(keyword) || p.getSnippet().contains(keyword)) return true;
        for (DistrictItem d : Places.chain(p.getAdCode())) if (d.getName().contains(keyword)) return true;
        return false;
    }

    public static class Query {
        final String keyword, city;
        int pageSize = 20, pageNum = 1;

        /** type (a POI category) is not kept in the places data. */
        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.city = city;
        }

        public String getQueryString() { return keyword; }

        public void setPageSize(int pageSize) { this.pageSize = pageSize; }

        /** Pages start at 1. */
        public void setPageNum(int pageNum) { this.pageNum = pageNum; }
    }

    public static class SearchBound {
        final LatLonPoint center;
        final int radius;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radius = radiusInMeters;
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);

        void onPoiItemSearched(PoiItem item, int code);
    }
}
