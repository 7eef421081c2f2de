// Stand-in for the Amap search SDK's administrative district (province, city or district) from the places data.
package com.amap.api.services.district;

import com.amap.api.services.core.LatLonPoint;

public class DistrictItem {
    private final String adcode, parent, name, citycode;
    private final LatLonPoint center;

    public DistrictItem(String adcode, String parent, String name, String citycode, LatLonPoint center) {
        this.adcode = adcode;
        this.parent = parent;
        this.name = name;
        this.citycode = citycode;
        this.center = center;
    }

    public String getAdcode() { return adcode; }

    public String getParent() { return parent; }

    public String getName() { return name; }

    public String getCitycode() { return citycode; }

    public LatLonPoint getCenter() { return center; }

    @Override
    public String toString() { return name + " " + adcode; }
}
