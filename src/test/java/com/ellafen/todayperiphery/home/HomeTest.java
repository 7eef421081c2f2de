package com.ellafen.todayperiphery.home;

import android.app.Dialog;
import android.graphics.Point;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.ellafen.todayperiphery.JobTest;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.views.activitys.MainActivity;
import com.ellafen.todayperiphery.views.fragments.MainFragment;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the home area's job tests. */
abstract class HomeTest extends JobTest {
    /** Every text the user sees under v, one per line, after the next frame is drawn. */
    static String texts(View v) {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return seen(v);
    }

    /** The texts of every row of the list at id, each row bound as the list would bind it. */
    static String rows(View root, int id) {
        RecyclerView rv = find(root, id);
        RecyclerView.Adapter ad = rv.getAdapter();
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < ad.getItemCount(); i++) {
            RecyclerView.ViewHolder h = ad.createViewHolder(rv, ad.getItemViewType(i));
            ad.bindViewHolder(h, i);
            b.append(seen(h.itemView)).append("--\n");
        }
        return b.toString();
    }

    private static String seen(View v) {
        if (v == null || v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof EditText) return "";
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(seen(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    /** The view with this id on the page itself, not inside a list's rows. */
    static <T extends View> T find(View root, int id) {
        if (root.getId() == id) return (T) root;
        if (root instanceof ViewGroup && !(root instanceof RecyclerView)) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), id);
                if (v != null) return (T) v;
            }
        }
        return null;
    }

    static String text(View root, int id) { return ((TextView) find(root, id)).getText().toString(); }

    static boolean shown(View v) {
        for (Object p = v; p instanceof View; p = ((View) p).getParent()) if (((View) p).getVisibility() != View.VISIBLE) return false;
        return true;
    }

    /** Taps a view the user can see, then lets the server calls finish. */
    static void click(View root, int id) {
        View v = find(root, id);
        assertTrue("not shown: " + v, shown(v));
        ShadowLooper.idleMainLooper(); // ButterKnife takes one click per frame
        v.performClick();
        settle();
    }

    static void type(View root, int id, String s) { ((EditText) find(root, id)).setText(s); }

    /** Lets background work (image loads) run until cond holds. */
    static void waitFor(java.util.concurrent.Callable<Boolean> cond) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!cond.call()) {
                assertTrue("timed out", System.currentTimeMillis() < end);
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the app's main screen at a place in Beijing, with location allowed, and returns its 周边 tab. */
    MainFragment openMap(String phone) {
        locate(39.9087, 116.3975);
        signIn(phone);
        MainActivity a = start(MainActivity.class);
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (f instanceof MainFragment) return (MainFragment) f;
        throw new AssertionError("no 周边 tab");
    }

    /** The markers the map draws. */
    static List<Marker> markers(MainFragment home) {
        try {
            Field f = AMap.class.getDeclaredField("markers");
            f.setAccessible(true);
            return (List<Marker>) f.get(((MapView) home.getView().findViewById(R.id.map)).getMap());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the map where this place is, as a finger would. */
    static void tapMap(MainFragment home, double lat, double lng) {
        MapView map = home.getView().findViewById(R.id.map);
        Point p = map.getMap().getProjection().toScreenLocation(new LatLng(lat, lng));
        long t = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y, 0));
        settle();
    }

    static PopupWindow popup() { return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow(); }

    static Dialog dialog() { return ShadowDialog.getLatestDialog(); }
}
