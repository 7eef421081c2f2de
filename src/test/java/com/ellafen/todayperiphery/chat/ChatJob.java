package com.ellafen.todayperiphery.chat;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellafen.todayperiphery.JobTest;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.views.activitys.MainActivity;
import com.google.gson.JsonObject;
import com.tumblr.remember.Remember;

import org.robolectric.RuntimeEnvironment;

import io.rong.imlib.RongIMClient;



import standin.server.Store;

/** Steps shared by the chat job tests. */
abstract class ChatJob extends JobTest {
    /** Signs in as the login screen does, with the chat keys it keeps. */
    protected void login(String phone) {
        signIn(phone);
        JsonObject u = backend.store().user(phone);
        Remember.putString("userid", Store.s(u, "id"));
        Remember.putString("rongid", Store.s(u, "id"));
        Remember.putString("rongname", Store.s(u, "nickname"));
        Remember.putString("rongavatar", Store.s(u, "avatar"));
        Remember.putBoolean("login_status", true);
    }

    /** 陈小红 (user 3) wrote to user 1 on this device. */
    protected static void textFrom3() {
        RongIMClient.init(RuntimeEnvironment.getApplication());
        RongIMClient.connect("t:3", new RongIMClient.ConnectCallback() {
            public void onTokenIncorrect() {}
            public void onSuccess(String userId) {}
            public void onError(RongIMClient.ErrorCode e) {}
        });
        RongIMClient.getInstance().sendText("1", "周末去爬山吗");
        RongIMClient.getInstance().disconnect();
    }

    /** The program's main screen, switched to its 对话 tab. */
    protected MainActivity chatTab() {
        MainActivity a = start(MainActivity.class);
        ((ViewGroup) a.findViewById(R.id.tabs)).getChildAt(MainActivity.TAB_TWO).performClick();
        settle();
        return a;
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T find(java.util.List<Fragment> fs, Class<T> cls) {
        for (Fragment f : fs) {
            if (cls.isInstance(f)) return (T) f;
            T inner = f.isAdded() ? find(f.getChildFragmentManager().getFragments(), cls) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    /** The popup window shown last. */
    static android.widget.PopupWindow popup() {
        return org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Row i of a list, laid out as on screen. */
    static View row(RecyclerView rv, int i) {
        rv.scrollToPosition(i);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 2000);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
        return h == null ? null : h.itemView;
    }

    static String text(View v, int id) { return ((TextView) v.findViewById(id)).getText().toString(); }

    /** Turns a wheel picker by n rows of textSp-sized text, as a slow finger drag does. */
    static void spin(View wheel, int n, float textSp) {
        float y = 300, d = n * textSp * 2 * wheel.getResources().getDisplayMetrics().scaledDensity;
        long t = android.os.SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, y - d, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 50, y - d, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, 50, y - d, 0));
    }

    /** Settles until the condition holds (work handed to other threads), or fails. */
    static void until(java.util.concurrent.Callable<Boolean> c) throws Exception {
        for (int i = 0; i < 200; i++) {
            settle();
            if (c.call()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("condition not reached");
    }
}
