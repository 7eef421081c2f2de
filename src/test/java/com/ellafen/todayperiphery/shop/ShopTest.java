package com.ellafen.todayperiphery.shop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ellafen.todayperiphery.JobTest;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.views.activitys.me.ShopGlActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Steps the shop and release tests share: clicks, rows, dialogs, results. */
abstract class ShopTest extends JobTest {
    static View click(View root, int id) {
        root.findViewById(id).performClick();
        settle();
        return root;
    }

    static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static View view(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** The shop management screen (as the 店铺管理 entry opens it) showing tab i. */
    ShopGlActivity shopTab(int i) {
        signIn("13800000002");
        ShopGlActivity a = start(ShopGlActivity.class);
        ((android.view.ViewGroup) a.findViewById(R.id.tabs)).getChildAt(i).performClick();
        settle();
        return a;
    }

    static View fragment(FragmentActivity a, Class<? extends Fragment> c) {
        Fragment f = find(a.getSupportFragmentManager().getFragments(), c);
        if (f == null) throw new AssertionError("no " + c.getSimpleName());
        return f.getView();
    }

    static Fragment find(java.util.List<Fragment> l, Class<? extends Fragment> c) {
        for (Fragment f : l) {
            Fragment in = c.isInstance(f) ? f : find(f.getChildFragmentManager().getFragments(), c);
            if (in != null) return in;
        }
        return null;
    }

    /** The item view of list row i (the wrapped adapters put a header first where they have one). */
    static View row(RecyclerView rv, int adapterPosition) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 8000);
        return rv.findViewHolderForAdapterPosition(adapterPosition).itemView;
    }

    static int rows(RecyclerView rv) {
        return rv.getAdapter().getItemCount();
    }

    static <T extends View> T find(View root, Class<T> c) {
        if (c.isInstance(root)) return c.cast(root);
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                T t = find(((android.view.ViewGroup) root).getChildAt(i), c);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Adds a row to the backend's store; "NOW" in the JSON becomes the current epoch second. */
    JsonObject add(String table, String json) {
        JsonObject o = new JsonParser().parse(json.replace("NOW", String.valueOf(System.currentTimeMillis() / 1000))).getAsJsonObject();
        backend.store().rows(table).add(o);
        return o;
    }

    private Intent opened;

    /** Opens a sub-screen (or the next screen) with button id of v, started by parent. */
    <T extends Activity> T open(Activity parent, View v, int id, Class<T> cls) {
        click(v, id);
        opened = started(parent, cls);
        return start(cls, opened);
    }

    /** Hands the result the last opened sub-screen set back to parent. */
    void back(Activity parent, Activity sub) {
        result(parent, opened, shadowOf(sub).getResultCode(), shadowOf(sub).getResultIntent());
    }

    /** A user's place as the position screens store it. */
    static void placeChosen() {
        com.tumblr.remember.Remember.putString("location_info_bean", "{address:'王府井大街88号',cityCode:'110100',cityName:'北京市',districtCode:'110101',"
                + "latitude:'39.9149',longitude:'116.4110',poiName:'王府井步行街',provinceCode:'110000'}");
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Asserts the next started screen is cls and returns its intent. */
    static Intent started(Activity a, Class<?> cls) {
        Intent i = nextStarted(a);
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return i;
    }

    /** Hands a screen's result back to the screen that started it for a result. */
    static void result(Activity from, Intent started, int code, Intent data) {
        shadowOf(from).receiveResult(started, code, data);
        settle();
    }

    /** Runs the main looper until ok holds (for work done off the server calls: uploads, timers). */
    static void await(java.util.concurrent.Callable<Boolean> ok) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!ok.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            settle();
        }
    }
}
