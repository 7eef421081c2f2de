// Stand-in for the Amap search SDK's reverse geocode address.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.PoiItem;

import java.util.List;

public class RegeocodeAddress {
    private final String formatAddress, adCode;
    private final List<PoiItem> pois;

    RegeocodeAddress(String formatAddress, String adCode, List<PoiItem> pois) {
        this.formatAddress = formatAddress;
        this.adCode = adCode;
        this.pois = pois;
    }

    public String getFormatAddress() { return formatAddress; }

    public String getAdCode() { return adCode; }

    public List<PoiItem> getPois() { return pois; }
}
