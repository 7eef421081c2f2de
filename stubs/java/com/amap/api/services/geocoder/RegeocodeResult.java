// Stand-in for the Amap search SDK's reverse geocode answer.
package com.amap.api.services.geocoder;

public class RegeocodeResult {
    private final RegeocodeAddress address;

    RegeocodeResult(RegeocodeAddress address) { this.address = address; }

    public RegeocodeAddress getRegeocodeAddress() { return address; }
}
