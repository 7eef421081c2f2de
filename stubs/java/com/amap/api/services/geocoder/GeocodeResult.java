// Stand-in for the Amap search SDK's geocode answer (forward geocoding is never started by the app).
package com.amap.api.services.geocoder;

import java.util.ArrayList;
import java.util.List;

public class GeocodeResult {
    public List<GeocodeAddress> getGeocodeAddressList() { return new ArrayList<>(); }
}
