// Stand-in for the Amap map SDK's marker: a position, or a screen point pinned relative to the map centre.
package com.amap.api.maps.model;

import android.graphics.Point;

import com.amap.api.maps.Projection;

public class Marker {
    private final Projection projection;
    private LatLng position;
    private Point pin;
    public final BitmapDescriptor icon;
    public final float anchorU, anchorV;

    public Marker(MarkerOptions options, Projection projection) {
        this.projection = projection;
        position = options.position;
        icon = options.icon;
        anchorU = options.anchorU;
        anchorV = options.anchorV;
    }

    public LatLng getPosition() {
        if (pin == null) return position;
        Point c = projection.center();
        return projection.fromScreenLocation(new Point(c.x + pin.x, c.y + pin.y));
    }

    public void setPosition(LatLng position) {
        this.position = position;
        pin = null;
    }

    /** Keeps the marker at this screen point while the map moves under it. */
    public void setPositionByPixels(int x, int y) {
        Point c = projection.center();
        pin = new Point(x - c.x, y - c.y);
    }
}
