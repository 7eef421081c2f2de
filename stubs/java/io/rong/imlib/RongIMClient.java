// Stand-in for the RongIM SDK's client: an IM kept on the device (SharedPreferences), where users logged in on this device chat with each other.
package io.rong.imlib;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class RongIMClient {
    private static final RongIMClient client = new RongIMClient();
    private static ConnectionStatusListener statusListener;
    private static OnReceiveMessageListener receiver;
    private SharedPreferences prefs;
    private String userId;
    /** Called after the kept conversations change; set by the conversation list on screen. */
    public Runnable onChange;

    public static RongIMClient getInstance() { return client; }

    public static void init(Context context) {
        client.prefs = context.getApplicationContext().getSharedPreferences("rong_im", Context.MODE_PRIVATE);
    }

    /** The token's user id is its text after the last ':' (the whole token if it has none). */
    public static void connect(String token, ConnectCallback callback) {
        if (token == null || token.isEmpty()) {
            callback.onTokenIncorrect();
            return;
        }
        client.userId = token.substring(token.lastIndexOf(':') + 1);
        if (statusListener != null) statusListener.onChanged(ConnectionStatusListener.ConnectionStatus.CONNECTED);
        callback.onSuccess(client.userId);
        client.deliverPending();
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) { statusListener = listener; }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) { receiver = listener; }

    public String getCurrentUserId() { return userId; }

    public void disconnect() {
        userId = null;
        if (statusListener != null) statusListener.onChanged(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
    }

    public void removeConversation(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        if (userId == null || prefs == null) {
            callback.onError(ErrorCode.NOT_CONNECTED);
            return;
        }
        JSONObject data = load();
        boolean had = convs(data, userId).remove(targetId) != null;
        save(data);
        callback.onSuccess(had);
    }

    /** My conversations, latest first; empty when not connected. */
    public List<Conversation> getConversations() {
        List<Conversation> list = new ArrayList<>();
        if (userId == null || prefs == null) return list;
        JSONObject mine = convs(load(), userId);
        for (Iterator<String> it = mine.keys(); it.hasNext(); ) list.add(conversation(mine, it.next()));
        Collections.sort(list, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) { return Long.compare(b.time, a.time); }
        });
        return list;
    }

    public Conversation getConversation(String targetId) { return conversation(convs(load(), userId), targetId); }

    /** Makes sure my conversation with targetId is kept, names it if title is given, and marks it read. */
    public void openConversation(String targetId, String title) {
        if (userId == null || prefs == null) return;
        JSONObject data = load();
        JSONObject c = entry(convs(data, userId), targetId);
        put(c, "unread", 0);
        if (title != null) put(c, "title", title);
        save(data);
    }

    public void setNotificationStatus(String targetId, Conversation.ConversationNotificationStatus status) {
        JSONObject data = load();
        put(entry(convs(data, userId), targetId), "status", status.getValue());
        save(data);
    }

    /** The texts between me and targetId, oldest first. */
    public List<Message> getMessages(String targetId) {
        List<Message> list = new ArrayList<>();
        if (userId == null || prefs == null) return list;
        JSONArray msgs = load().optJSONArray("msgs");
        for (int i = 0; msgs != null && i < msgs.length(); i++) {
            JSONObject m = msgs.optJSONObject(i);
            String from = m.optString("from"), to = m.optString("to");
            if (from.equals(userId) && to.equals(targetId) || from.equals(targetId) && to.equals(userId))
                list.add(new Message(targetId, from, m.optString("text")));
        }
        return list;
    }

    /** Keeps a text from me to targetId; false when not connected. */
    public boolean sendText(String targetId, String text) {
        if (userId == null || prefs == null) return false;
        JSONObject data = load();
        long now = System.currentTimeMillis();
        JSONObject m = new JSONObject();
        put(m, "from", userId);
        put(m, "to", targetId);
        put(m, "text", text);
        put(m, "fresh", true);
        JSONArray msgs = data.optJSONArray("msgs");
        if (msgs == null) put(data, "msgs", msgs = new JSONArray());
        msgs.put(m);
        JSONObject mine = entry(convs(data, userId), targetId), theirs = entry(convs(data, targetId), userId);
        put(mine, "latest", text);
        put(mine, "time", now);
        put(theirs, "latest", text);
        put(theirs, "time", now);
        put(theirs, "unread", theirs.optInt("unread") + 1);
        save(data);
        return true;
    }

    /** Hands the texts kept for me since my last connection to the receive listener. */
    private void deliverPending() {
        if (receiver == null || prefs == null) return;
        JSONObject data = load();
        JSONArray msgs = data.optJSONArray("msgs");
        List<Message> fresh = new ArrayList<>();
        for (int i = 0; msgs != null && i < msgs.length(); i++) {
            JSONObject m = msgs.optJSONObject(i);
            if (m.optBoolean("fresh") && m.optString("to").equals(userId)) {
                put(m, "fresh", false);
                fresh.add(new Message(m.optString("from"), m.optString("from"), m.optString("text")));
            }
        }
        save(data);
        for (int i = 0; i < fresh.size(); i++) receiver.onReceived(fresh.get(i), fresh.size() - 1 - i);
    }

    private Conversation conversation(JSONObject convs, String targetId) {
        JSONObject c = convs.optJSONObject(targetId);
        Conversation conv = new Conversation();
        conv.targetId = targetId;
        conv.title = c == null ? "" : c.optString("title");
        conv.latest = c == null ? "" : c.optString("latest");
        conv.time = c == null ? 0 : c.optLong("time");
        conv.unread = c == null ? 0 : c.optInt("unread");
        conv.status = Conversation.ConversationNotificationStatus.setValue(c == null ? 1 : c.optInt("status", 1));
        return conv;
    }

    private JSONObject load() {
        try {
            return new JSONObject(prefs.getString("data", "{}"));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    private void save(JSONObject data) {
        prefs.edit().putString("data", data.toString()).apply();
        if (onChange != null) onChange.run();
    }

    private static JSONObject convs(JSONObject data, String owner) {
        JSONObject all = entry(data, "convs");
        return entry(all, owner);
    }

    private static JSONObject entry(JSONObject parent, String key) {
        JSONObject o = parent.optJSONObject(key);
        if (o == null) put(parent, key, o = new JSONObject());
        return o;
    }

    private static void put(JSONObject o, String key, Object value) {
        try {
            o.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public enum ErrorCode { NOT_CONNECTED }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback {
        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus { CONNECTED, DISCONNECTED, KICKED_OFFLINE_BY_OTHER_CLIENT }

        void onChanged(ConnectionStatus status);
    }

    public interface OnReceiveMessageListener {
        /** left: how many more messages follow in this delivery. */
        boolean onReceived(Message message, int left);
    }
}
