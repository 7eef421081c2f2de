// Stand-in for the Amap search SDK's geocode address (forward geocoding is never started by the app).
package com.amap.api.services.geocoder;

public class GeocodeAddress {
}
