// Stand-in for the Amap map SDK's marker icon: a drawable resource.
package com.amap.api.maps.model;

public class BitmapDescriptor {
    public final int resId;

    BitmapDescriptor(int resId) { this.resId = resId; }
}
