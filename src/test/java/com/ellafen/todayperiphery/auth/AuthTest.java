package com.ellafen.todayperiphery.auth;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellafen.todayperiphery.JobTest;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.views.activitys.MainActivity;
import com.ellafen.todayperiphery.views.activitys.loginregist.LoginActivity;
import com.ellafen.todayperiphery.views.activitys.loginregist.PassWordLoginFragment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.server.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Steps the auth job tests share: seeded users, typing and clicking, dialogs, popups and the camera. */
abstract class AuthTest extends JobTest {
    static final String ME = "13800000001", BOSS = "13800000002", HER = "13800000003", FRESH = "13900000009";

    /** The view of a fragment of that type (the fragments of one screen share view ids). */
    static View page(FragmentActivity a, Class<? extends Fragment> type) {
        View v = page(a.getSupportFragmentManager().getFragments(), type);
        if (v == null) throw new AssertionError("no " + type.getSimpleName());
        return v;
    }

    private static View page(java.util.List<Fragment> fragments, Class<? extends Fragment> type) {
        for (Fragment f : fragments) {
            View v = type.isInstance(f) ? f.getView() : page(f.getChildFragmentManager().getFragments(), type);
            if (v != null) return v;
        }
        return null;
    }

    static void type(View root, int id, String text) { ((TextView) root.findViewById(id)).setText(text); }

    static void type(Activity a, int id, String text) { type(a.getWindow().getDecorView(), id, text); }

    static String text(View root, int id) { return ((TextView) root.findViewById(id)).getText().toString(); }

    static String text(Activity a, int id) { return text(a.getWindow().getDecorView(), id); }

    /** Clicks and lets the server calls it starts finish. */
    static void click(View root, int id) {
        root.findViewById(id).performClick();
        settle();
    }

    static void click(Activity a, int id) { click(a.getWindow().getDecorView(), id); }

    /** Row i of a list, laid out as on a phone screen. */
    static View row(View list, int i) {
        RecyclerView rv = (RecyclerView) list;
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    static Dialog dialog() { return ShadowDialog.getLatestDialog(); }

    /** Text of a view in the dialog on top. */
    static String said(int id) { return ((TextView) dialog().findViewById(id)).getText().toString(); }

    /** Clicks a view in the dialog on top. */
    static void press(int id) {
        dialog().findViewById(id).performClick();
        settle();
    }

    static View popup() { return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(); }

    static JsonObject json(String text) { return new JsonParser().parse(text).getAsJsonObject(); }

    /** Whether the stand-in holds that relation (follow, friend, black ...) between two users. */
    boolean related(String kind, String from, String to) {
        for (JsonObject r : backend.store().rows("relations")) {
            if (Store.s(r, "kind").equals(kind) && Store.s(r, "from").equals(from) && Store.s(r, "to").equals(to)) return true;
        }
        return false;
    }

    static void grant(String... permissions) { shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions); }

    /** Asserts the next started screen and starts it as the system would. */
    <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = nextStarted(from);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return start(type, next);
    }

    /** Logs in on the password screen, as a user starting the app would, and opens the main screen. */
    MainActivity login(String phone) {
        LoginActivity a = start(LoginActivity.class);
        View page = page(a, PassWordLoginFragment.class);
        type(page, R.id.ed_phoneNumber, phone);
        type(page, R.id.ed_password, "abc123");
        click(page, R.id.btn_login);
        return follow(a, MainActivity.class);
    }

    /** Taps tab i of the main screen's bottom bar. */
    static void tab(MainActivity main, int i) {
        ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(i).performClick();
        settle();
    }

    /** Whether a text view under root shows exactly that text. */
    static boolean shows(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return true;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            if (shows(((ViewGroup) root).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** The camera app answers the last capture request with a small picture. */
    static void snap(Activity a) {
        Intent capture = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)));
        settle();
    }

    /** Runs the main looper until the condition holds (work on other threads: payment, image loading). */
    static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; !done.call(); Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            ShadowLooper.idleMainLooper();
        }
    }
}
