// Stand-in for the topic push service (YunBa), which cannot be had: it keeps the topics this
// device subscribed to, with no network, and delivers a message for a subscribed topic as the
// broadcast that the app's YunBaReceiver listens for.
package standin.push;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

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
}
