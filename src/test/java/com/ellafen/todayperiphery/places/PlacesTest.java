package com.ellafen.todayperiphery.places;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellafen.todayperiphery.JobTest;
import com.google.gson.JsonObject;
import com.tumblr.remember.Remember;

import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the places tests: finding and tapping what the user sees (on a tall screen, so whole lists show), the phone's location, relations in the stand-in. */
@Config(qualifiers = "w400dp-h4000dp")
abstract class PlacesTest extends JobTest {
    static View root(Activity a) {
        ShadowLooper.idleMainLooper();
        return a.getWindow().getDecorView();
    }

    static View view(FragmentActivity a, Class<? extends Fragment> cls) {
        root(a);
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return f.getView();
            for (Fragment c : f.getChildFragmentManager().getFragments()) if (cls.isInstance(c)) return c.getView();
        }
        throw new AssertionError(cls.getSimpleName() + " not shown");
    }

    /** Every shown text under v, in order. */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out, null);
        return out;
    }

    static TextView find(View v, String text) {
        List<TextView> hit = new ArrayList<>();
        collect(v, null, hit);
        for (TextView t : hit) if (t.getText().toString().equals(text)) return t;
        return null;
    }

    /** The list row that shows text. */
    static View row(View root, String text) {
        View v = find(root, text);
        assertNotNull(text + " not shown in " + texts(root), v);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** Clicks the view showing text, or the nearest clickable view around it. */
    static void tap(View root, String text) {
        View v = find(root, text);
        assertNotNull(text + " not shown in " + texts(root), v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        settle();
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        settle();
    }

    /** The location keys the home screen saves from a fix at 天安门. */
    static void home() {
        String[][] keys = {{"latitude", "39.9087"}, {"longitude", "116.3975"}, {"province_code", "110000"}, {"city_code", "110100"},
                {"area_code", "110101"}, {"city_name", "北京市"}, {"poi_name", "天安门"}};
        for (String[] kv : keys) Remember.putString(kv[0], kv[1]);
    }

    static View popup(Activity a) {
        return shadowOf(a.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Turns a wheel by steps rows, slowly enough not to fling, and lets it snap to the row. */
    static void wheel(View wheel, int steps) {
        float row = (wheel.getHeight() - wheel.getPaddingTop() - wheel.getPaddingBottom()) / 7f;
        int x = wheel.getWidth() / 2, y = wheel.getHeight() / 2;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 300 * i, MotionEvent.ACTION_MOVE, x, y - steps * row * i / 10, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 3300, MotionEvent.ACTION_UP, x, y - steps * row, 0));
        for (int i = 0; i < 3; i++) {
            ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
            wheel.computeScroll(); // as each redrawn frame does
        }
        settle();
    }

    /** Drags the map by dy pixels, as a finger does. */
    static void drag(View map, int dy) {
        int x = map.getWidth() / 2, y = map.getHeight() / 2;
        long t = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 4; i++) map.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, x, y + dy * i / 4, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 5, MotionEvent.ACTION_UP, x, y + dy, 0));
        settle();
    }

    private static void collect(View v, List<String> out, List<TextView> all) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            String t = ((TextView) v).getText().toString();
            if (out != null && !t.isEmpty()) out.add(t);
            if (all != null) all.add((TextView) v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out, all);
        }
    }

    /** A follow / black / shield relation as the app's own calls store it. */
    void relate(String kind, String from, String tt, String to) {
        JsonObject r = new JsonObject();
        for (String[] kv : new String[][]{{"id", "9" + backend.store().rows("relations").size()}, {"kind", kind}, {"from", from}, {"tt", tt}, {"to", to},
                {"seen", "0"}, {"create_time", String.valueOf(System.currentTimeMillis() / 1000)}}) r.addProperty(kv[0], kv[1]);
        backend.store().rows("relations").add(r);
    }

    private static boolean is(JsonObject r, String kind, String from, String tt, String to) {
        return r.get("kind").getAsString().equals(kind) && r.get("from").getAsString().equals(from) && r.get("tt").getAsString().equals(tt)
                && r.get("to").getAsString().equals(to);
    }

    /** As if done meanwhile on another screen. */
    void unrelate(String kind, String from, String tt, String to) {
        backend.store().rows("relations").removeIf(r -> is(r, kind, from, tt, to));
    }

    boolean related(String kind, String from, String tt, String to) {
        return backend.store().rows("relations").stream().anyMatch(r -> is(r, kind, from, tt, to));
    }
}
