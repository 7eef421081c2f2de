// Stand-in for the topic push service (YunBa), which cannot be had: it keeps the topics this
// device subscribed to, with no network, and delivers a message for a subscribed topic as the
// broadcast that the app's YunBaReceiver listens for. A server publishes through send().
package standin.push;

import android.app.ActivityThread;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class PushTopics {
    public static final String MESSAGE_RECEIVED_ACTION = "io.yunba.android.MESSAGE_RECEIVED_ACTION";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("standin_push", Context.MODE_PRIVATE);
    }

    public static Set<String> getTopics(Context context) {
        return new HashSet<>(prefs(context).getStringSet("topics", new HashSet<String>()));
    }

    public static void subscribe(Context context, String topic) {
        Set<String> topics = getTopics(context);
        topics.add(topic);
        prefs(context).edit().putStringSet("topics", topics).apply();
    }

    public static void unsubscribe(Context context, String topic) {
        Set<String> topics = getTopics(context);
        topics.remove(topic);
        prefs(context).edit().putStringSet("topics", topics).apply();
    }

    /** Returns false when this device has not subscribed to the topic. */
    public static boolean publish(Context context, String topic, String message) {
        if (!getTopics(context).contains(topic)) return false;
        Intent intent = new Intent(MESSAGE_RECEIVED_ACTION).setPackage(context.getPackageName());
        context.sendBroadcast(intent.putExtra("topic", topic).putExtra("message", message));
        return true;
    }

    /**
     * The service side, for a server: the message goes to the app running in this process, on its
     * main thread, and arrives there if the app subscribed to the topic.
     */
    public static void send(final String topic, final String message) {
        if (Looper.getMainLooper() == null) return; // no app runs here
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Context app = ActivityThread.currentApplication();
                if (app != null) publish(app, topic, message);
            }
        });
    }
}
