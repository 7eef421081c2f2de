// Stand-in for the Amap map SDK's projection: Web Mercator, 256 px tiles, camera target at the view centre.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.LatLng;

public class Projection {
    private final AMap map;

    Projection(AMap map) { this.map = map; }

    public Point center() { return new Point(map.view.getWidth() / 2, map.view.getHeight() / 2); }

    public Point toScreenLocation(LatLng p) {
        double[] t = world(map.target), w = world(p);
        Point c = center();
        return new Point((int) Math.round(c.x + w[0] - t[0]), (int) Math.round(c.y + w[1] - t[1]));
    }

    public LatLng fromScreenLocation(Point p) {
        double size = 256 * Math.pow(2, map.zoom);
        double[] t = world(map.target);
        Point c = center();
        double x = t[0] + p.x - c.x, y = t[1] + p.y - c.y;
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / size)))), x / size * 360 - 180);
    }

    private double[] world(LatLng p) {
        double size = 256 * Math.pow(2, map.zoom), lat = Math.toRadians(p.latitude);
        return new double[]{(p.longitude + 180) / 360 * size, (1 - Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / Math.PI) / 2 * size};
    }
}
