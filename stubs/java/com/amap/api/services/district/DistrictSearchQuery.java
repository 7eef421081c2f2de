// Stand-in for the Amap search SDK's district query: a name or adcode.
package com.amap.api.services.district;

public class DistrictSearchQuery {
    String keywords;

    public void setKeywords(String keywords) { this.keywords = keywords; }

    /** Boundaries are not kept in the places data. */
    public void setShowBoundary(boolean show) {}
}
