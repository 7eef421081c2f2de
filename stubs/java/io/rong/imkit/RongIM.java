// Stand-in for the RongIM UI kit: user info cache and provider, the app's private chat screen and the conversation list over the device-kept RongIMClient.
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

public class RongIM {
    private static final RongIM im = new RongIM();
    private static UserInfoProvider provider;
    private static boolean cacheProvided;
    private static ConversationListBehaviorListener behavior;
    private static ConversationBehaviorListener conversationBehavior;
    private final Map<String, UserInfo> users = new HashMap<>();

    public static void init(Context context) { RongIMClient.init(context); }

    public static RongIM getInstance() { return im; }

    public static void connect(String token, RongIMClient.ConnectCallback callback) { RongIMClient.connect(token, callback); }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) { RongIMClient.setConnectionStatusListener(listener); }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) { RongIMClient.setOnReceiveMessageListener(listener); }

    public static void setUserInfoProvider(UserInfoProvider userInfoProvider, boolean isCacheUserInfo) {
        provider = userInfoProvider;
        cacheProvided = isCacheUserInfo;
    }

    public static void setConversationListBehaviorListener(ConversationListBehaviorListener listener) { behavior = listener; }

    public static ConversationListBehaviorListener getConversationListBehaviorListener() { return behavior; }

    public static void setConversationBehaviorListener(ConversationBehaviorListener listener) { conversationBehavior = listener; }

    public static ConversationBehaviorListener getConversationBehaviorListener() { return conversationBehavior; }

    public RongIMClient getRongIMClient() { return RongIMClient.getInstance(); }

    public void logout() { getRongIMClient().disconnect(); }

    public void disconnect() { getRongIMClient().disconnect(); }

    public void setCurrentUserInfo(UserInfo userInfo) { users.put(userInfo.getUserId(), userInfo); }

    /** Caches the profile; the conversation list is redrawn only when it changed, so providers may call this freely. */
    public void refreshUserInfoCache(UserInfo userInfo) {
        UserInfo old = users.put(userInfo.getUserId(), userInfo);
        boolean same = old != null && String.valueOf(old.getName()).equals(String.valueOf(userInfo.getName()))
                && String.valueOf(old.getPortraitUri()).equals(String.valueOf(userInfo.getPortraitUri()));
        Runnable onChange = getRongIMClient().onChange;
        if (!same && onChange != null) onChange.run();
    }

    /** Cached profile, else the provider's answer for that id (cached when asked to); null when neither knows the user. */
    public UserInfo getUserInfo(String userId) {
        UserInfo info = users.get(userId);
        if (info == null && provider != null) {
            info = provider.getUserInfo(userId);
            if (info == null || !userId.equals(info.getUserId())) return null;
            if (cacheProvided) users.put(userId, info);
        }
        return info;
    }

    public void startPrivateChat(Context context, String targetId, String title) {
        RongIMClient.init(context);
        getRongIMClient().openConversation(targetId, title);
        // The app declares its chat screen by this uri, and the screen's ConversationFragment reads the target from it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("rong://" + context.getPackageName()).buildUpon().appendPath("conversation")
                .appendPath(Conversation.ConversationType.PRIVATE.getName()).appendQueryParameter("targetId", targetId).appendQueryParameter("title", title).build());
        ResolveInfo screen = context.getPackageManager().resolveActivity(intent, 0);
        context.startActivity(intent.setClassName(screen.activityInfo.packageName, screen.activityInfo.name));
    }

    public void getConversationNotificationStatus(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        if (getRongIMClient().getCurrentUserId() == null) callback.onError(RongIMClient.ErrorCode.NOT_CONNECTED);
        else callback.onSuccess(getRongIMClient().getConversation(targetId).status);
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId, Conversation.ConversationNotificationStatus status, RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        if (getRongIMClient().getCurrentUserId() == null) {
            callback.onError(RongIMClient.ErrorCode.NOT_CONNECTED);
            return;
        }
        getRongIMClient().setNotificationStatus(targetId, status);
        callback.onSuccess(status);
    }

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    /** Answers true when the app handled the tap itself. */
    public interface ConversationBehaviorListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo);
    }

    /** Each method answers true when the app handled the event itself. */
    public interface ConversationListBehaviorListener {
        boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String targetId);

        boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String targetId);

        boolean onConversationLongClick(Context context, View view, UIConversation uiConversation);

        boolean onConversationClick(Context context, View view, UIConversation uiConversation);
    }
}
