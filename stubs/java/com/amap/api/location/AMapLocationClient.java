// Stand-in for the Amap location SDK's client (a device): answers from Android's LocationManager last known location, on the main thread.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.amap.api.services.core.Places;

public class AMapLocationClient {
    private final Context context;
    private AMapLocationListener listener;
    private boolean started;

    public AMapLocationClient(Context context) { this.context = context.getApplicationContext(); }

    public void setLocationListener(AMapLocationListener listener) { this.listener = listener; }

    public void setLocationOption(AMapLocationClientOption option) {}

    public void startLocation() {
        started = true;
        final AMapLocation answer = locate();
        Places.post(new Runnable() {
            @Override
            public void run() { if (started && listener != null) listener.onLocationChanged(answer); }
        });
    }

    /** An answer not yet handed on is dropped. */
    public void stopLocation() { started = false; }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation locate() {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            for (String provider : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
            }
        } catch (SecurityException e) {
            return new AMapLocation(12, e.getMessage());
        }
        return best == null ? new AMapLocation(13, "no last known location") : new AMapLocation(best);
    }
}
