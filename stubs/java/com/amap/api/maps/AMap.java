// Stand-in for the Amap map SDK's map object: keeps markers and camera, tells camera changes and marker clicks to the listeners.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    final MapView view;
    final List<Marker> markers = new ArrayList<>();
    LatLng target = new LatLng(39.9087, 116.3975);
    float zoom = 10;
    private final Projection projection = new Projection(this);
    private final UiSettings uiSettings = new UiSettings();
    private OnCameraChangeListener cameraListener;
    OnMarkerClickListener markerListener;

    AMap(MapView view) { this.view = view; }

    public Marker addMarker(MarkerOptions options) {
        Marker m = new Marker(options, projection);
        markers.add(m);
        view.invalidate();
        return m;
    }

    public void clear() {
        markers.clear();
        view.invalidate();
    }

    public CameraPosition getCameraPosition() { return new CameraPosition(target, zoom); }

    public Projection getProjection() { return projection; }

    public UiSettings getUiSettings() { return uiSettings; }

    /** Like the real map, the move ends after this call returns: the finish comes on a later frame. */
    public void animateCamera(CameraUpdate update) {
        move(update.target, update.zoom);
        view.post(new Runnable() {
            @Override
            public void run() { cameraFinished(); }
        });
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) { cameraListener = listener; }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) { markerListener = listener; }

    /** Custom styles belong to the renderer, which the stand-in lacks. */
    public void setMapCustomEnable(boolean enable) {}

    public void setCustomMapStylePath(String path) {}

    void move(LatLng newTarget, float newZoom) {
        target = newTarget;
        zoom = newZoom;
        view.invalidate();
        if (cameraListener != null) cameraListener.onCameraChange(getCameraPosition());
    }

    void cameraFinished() {
        if (cameraListener != null) cameraListener.onCameraChangeFinish(getCameraPosition());
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }
}
