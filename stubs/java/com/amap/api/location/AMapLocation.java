// Stand-in for the Amap location SDK's fix: an Android Location plus the address found in the Amap search stand-in's places data.
package com.amap.api.location;

import android.location.Location;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Places;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.district.DistrictItem;

import java.util.List;

public class AMapLocation extends Location {
    private int errorCode, locationType;
    private String errorInfo = "", province = "", city = "", district = "", cityCode = "", adCode = "", poiName = "", address = "";

    /** A failed fix: errorCode 12 = no location permission, 13 = no last known location. */
    AMapLocation(int errorCode, String errorInfo) {
        super("lbs");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    AMapLocation(Location fix) {
        super(fix);
        locationType = "gps".equals(fix.getProvider()) ? 1 : 2;
        LatLonPoint p = new LatLonPoint(fix.getLatitude(), fix.getLongitude());
        DistrictItem d = Places.nearestDistrict(p);
        if (d == null) return;
        List<DistrictItem> chain = Places.chain(d.getAdcode());
        district = d.getName();
        adCode = d.getAdcode();
        cityCode = d.getCitycode();
        province = chain.get(chain.size() - 1).getName();
        city = chain.size() > 2 ? chain.get(1).getName() : province;
        for (DistrictItem c : chain) address = c.getName() + address;
        List<PoiItem> near = Places.near(p, 1000, Places.pois());
        if (!near.isEmpty()) {
            poiName = near.get(0).getTitle();
            address += near.get(0).getSnippet();
        }
    }

    public int getErrorCode() { return errorCode; }

    public String getErrorInfo() { return errorInfo; }

    public int getLocationType() { return locationType; }

    public String getProvince() { return province; }

    public String getCity() { return city; }

    public String getDistrict() { return district; }

    public String getCityCode() { return cityCode; }

    public String getAdCode() { return adCode; }

    public String getPoiName() { return poiName; }

    public String getAddress() { return address; }

    public String getDescription() { return poiName.isEmpty() ? address : poiName + "附近"; }
}
