// Stand-in for the Amap map SDK's map view (a renderer): a plain background with the markers' icons; dragging pans the camera, a tap on a marker goes to its click listener.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

public class MapView extends View {
    private AMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downX, downY, lastX, lastY;
    private boolean dragging;

    public MapView(Context context) { super(context); }

    public MapView(Context context, AttributeSet attrs) { super(context, attrs); }

    public AMap getMap() {
        if (map == null) map = new AMap(this);
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {}

    public void onResume() {}

    public void onPause() {}

    public void onSaveInstanceState(Bundle outState) {}

    public void onDestroy() {}

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(0xFFE6EBE0);
        if (map == null) return;
        for (Marker m : map.markers) {
            if (m.getPosition() == null) continue;
            Point p = map.getProjection().toScreenLocation(m.getPosition());
            Bitmap icon = m.icon == null ? null : BitmapFactory.decodeResource(getResources(), m.icon.resId);
            if (icon != null) canvas.drawBitmap(icon, p.x - m.anchorU * icon.getWidth(), p.y - m.anchorV * icon.getHeight(), paint);
            else {
                paint.setColor(0xFFD03030);
                canvas.drawCircle(p.x, p.y, 12, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        AMap m = getMap();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = e.getX();
                downY = lastY = e.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (!dragging && Math.hypot(e.getX() - downX, e.getY() - downY) < slop) return true;
                dragging = true;
                Point c = m.getProjection().center();
                LatLng target = m.getProjection().fromScreenLocation(new Point((int) (c.x - (e.getX() - lastX)), (int) (c.y - (e.getY() - lastY))));
                lastX = e.getX();
                lastY = e.getY();
                m.move(target, m.zoom);
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) m.cameraFinished();
                else if (!tapMarker(e.getX(), e.getY())) performClick();
                return true;
        }
        return super.onTouchEvent(e);
    }

    private boolean tapMarker(float x, float y) {
        float reach = 24 * getResources().getDisplayMetrics().density;
        for (int i = map == null ? -1 : map.markers.size() - 1; i >= 0; i--) {
            Marker marker = map.markers.get(i);
            if (marker.getPosition() == null) continue;
            Point p = map.getProjection().toScreenLocation(marker.getPosition());
            if (Math.hypot(p.x - x, p.y - y) <= reach) return map.markerListener != null && map.markerListener.onMarkerClick(marker);
        }
        return false;
    }
}
