// Stand-in for the Amap search SDK's district search answer.
package com.amap.api.services.district;

import com.amap.api.services.core.AMapException;

import java.util.ArrayList;

public class DistrictResult {
    private final ArrayList<DistrictItem> district;

    DistrictResult(ArrayList<DistrictItem> district) { this.district = district; }

    public ArrayList<DistrictItem> getDistrict() { return district; }

    public AMapException getAMapException() { return new AMapException(1000); }
}
