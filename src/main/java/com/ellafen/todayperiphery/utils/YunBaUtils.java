package com.ellafen.todayperiphery.utils;

import android.content.Context;

import standin.push.PushTopics;

/**
 * Topic subscriptions of the push service: "today_all" for everybody, "pass_" + user id for one user.
 */
public class YunBaUtils {

    public static void subscribeUserIdTopic(Context context, String topic) {
        PushTopics.subscribe(context, topic);
    }

    /** Drops the user's topic and the shared "today_all", as on logout. */
    public static void unSubscribeAllTopic(Context context, String topic) {
        PushTopics.unsubscribe(context, topic);
        PushTopics.unsubscribe(context, "today_all");
    }
}
