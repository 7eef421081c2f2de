package com.ellafen.todayperiphery;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.ellafen.myutils.http.RetrofitManger;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tumblr.remember.Remember;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;
import de.greenrobot.event.EventBus;
import okhttp3.Dispatcher;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import standin.server.Backend;

import static org.robolectric.Shadows.shadowOf;

/** Base of the job tests: a fresh backend stand-in per test, the app pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {
    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        // Screens of earlier tests are never destroyed: give this test its own EventBus, and open
        // ButterKnife's click guard that an earlier test may have left shut.
        Field f = EventBus.class.getDeclaredField("defaultInstance");
        f.setAccessible(true);
        f.set(null, null);
        f = DebouncingOnClickListener.class.getDeclaredField("enabled");
        f.setAccessible(true);
        f.set(null, true);
        backend = Backend.start(0);
        System.setProperty("server.url", backend.url());
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Signs a seeded user in as the login screen does: the token where the app reads it. */
    protected void signIn(String phone) {
        Remember.putString("token_value", backend.store().token(phone));
    }

    /** What another user does on their own device: one call to the backend as that user. */
    protected JsonObject call(String phone, String path, String json) throws Exception {
        JsonObject body = new JsonParser().parse(json).getAsJsonObject();
        body.addProperty("_t", backend.store().token(phone));
        Request req = new Request.Builder().url(backend.url() + path)
                .put(RequestBody.create(MediaType.parse("application/json"), body.toString())).build();
        return new JsonParser().parse(new OkHttpClient().newCall(req).execute().body().string()).getAsJsonObject();
    }

    /** A VIP package (a meal of vip/pass or vip/shop) ordered as the app orders it, then paid by test code. */
    protected void buyVip(String phone, String meal) throws Exception {
        backend.store().markPaid(call(phone, "order/create", "{id:'" + meal + "'}").getAsJsonObject("data").getAsJsonObject("order").get("id").getAsString());
    }

    /** The phone's last fix, where the app's location client reads it, with location allowed. */
    protected static void locate(double lat, double lng) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
    }

    protected <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent());
    }

    protected <T extends Activity> T start(Class<T> cls, Intent intent) {
        T a = Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
        settle();
        return a;
    }

    /** Starts the screen as start does, then rebuilds it as turning the phone does, and returns the new instance once loaded. */
    protected <T extends Activity> T turned(Class<T> cls, Intent intent) {
        return turned(cls, intent, a -> { });
    }

    /** As turned, with what the user does on the screen before turning the phone. */
    protected <T extends Activity> T turned(Class<T> cls, Intent intent, java.util.function.Consumer<T> before) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup();
        settle();
        before.accept(c.get());
        settle();
        c.recreate();
        settle();
        return c.get();
    }

    /** Counts the fragments of one class that the screen holds. */
    protected static int fragments(FragmentActivity a, Class<? extends Fragment> cls) {
        int n = 0;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) n++;
        return n;
    }

    /** Runs the main looper until no server call is running or queued and its callbacks have run. */
    protected static void settle() {
        Dispatcher d = ((OkHttpClient) RetrofitManger.initRetrofit().callFactory()).dispatcher();
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (d.runningCallsCount() == 0 && d.queuedCallsCount() == 0) {
                ShadowLooper.idleMainLooper();
                if (d.runningCallsCount() == 0 && d.queuedCallsCount() == 0) return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
        throw new AssertionError("server calls still running");
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static Intent nextStarted(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

}
