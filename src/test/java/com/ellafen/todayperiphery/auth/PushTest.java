package com.ellafen.todayperiphery.auth;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.views.activitys.MainActivity;
import com.tumblr.remember.Remember;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import io.rong.imlib.RongIMClient;
import standin.push.PushTopics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What arrives while the app runs: a push message and a chat message. */
public class PushTest extends AuthTest {
    private static View chatTabDot(MainActivity main) {
        return ((ViewGroup) ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(1)).getChildAt(1);
    }

    private static boolean notified(Context app, String title, String text) {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            if (title.equals(String.valueOf(shadowOf(n).getContentTitle())) && text.equals(String.valueOf(shadowOf(n).getContentText()))) return true;
        }
        return false;
    }

    @Test
    public void pushMessageNotifiesAndMarksUnread() throws Exception {
        MainActivity main = login(ME);
        Context app = RuntimeEnvironment.getApplication();
        call(BOSS, "friends/frequest", "{to:'1',content:'我是李老板'}");
        settle();
        assertTrue(notified(app, "好友申请", "李老板请求添加您为好友"));
        assertEquals(1, Remember.getInt("chatlistview_new_msg_ce", 0));
        assertEquals(View.VISIBLE, chatTabDot(main).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.view_new_msg_ce).getVisibility());
        assertTrue(PushTopics.publish(app, "today_all", "服务维护通知"));
        settle();
        assertTrue(notified(app, "系统消息", "服务维护通知"));
    }

    @Test
    public void chatMessageRefreshesSenderAndTab() {
        RongIMClient.init(RuntimeEnvironment.getApplication());
        RongIMClient.connect("t:3", new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {}

            @Override
            public void onSuccess(String userId) {
                RongIMClient.getInstance().sendText("1", "周末一起去故宫吗？");
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {}
        });
        RongIMClient.getInstance().disconnect();
        MainActivity main = login(ME);
        assertEquals("3", Remember.getString("rongtoid", ""));
        assertEquals("陈小红", Remember.getString("rongtoname", ""));
        assertEquals(View.VISIBLE, chatTabDot(main).getVisibility());
    }
}
