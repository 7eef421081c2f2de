/*
 * Turns YunBa push broadcasts into app events and system notifications. For the message-received
 * action, onReceive marks that a new message exists and parses the payload as JSON. It then posts
 * two refresh events, plus one type-specific event chosen by the "type" field, and calls notifi
 * with the payload's title and body. notifi builds a notification that reopens MainActivity on top
 * of its parent stack. Broadcasts with any other action do nothing.
 */
package com.ellafen.todayperiphery.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.bean.OrderBean;
import com.ellafen.todayperiphery.domain.event.CancleMsg;
import com.ellafen.todayperiphery.domain.event.FriendApplyEvent;
import com.ellafen.todayperiphery.domain.event.Paymsg;
import com.ellafen.todayperiphery.domain.event.RefreshIndexDataEvent;
import com.ellafen.todayperiphery.domain.event.RefreshPrivateMsgEvent;
import com.ellafen.todayperiphery.domain.event.RenZhengMsg;
import com.ellafen.todayperiphery.views.activitys.MainActivity;
import com.tumblr.remember.Remember;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能:云巴推送接收
 */

public class YunBaReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("io.yunba.android.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
            String topic = intent.getStringExtra("topic");
            String msg = intent.getStringExtra("message");
            Log.e("推送的消息内容：",msg);
            // These two steps run before parsing, so even a payload that is not JSON still posts
            // RenZhengMsg and sets the chat-list flag to 1.
            EventBus.getDefault().post(new RenZhengMsg());
            Remember.putInt("chatlistview_new_msg_ce",1);
            JSONObject jsonObject1 = null;
            try {
                jsonObject1 = new JSONObject(msg);
                String title = jsonObject1.optString("title");
                String body = jsonObject1.optString("body");
                // optString returns an empty string for a missing key, so a payload without a type
                // posts only the two refresh events and still shows a notification.
                String type = jsonObject1.optString("type");
                EventBus.getDefault().post(new RefreshIndexDataEvent());
                EventBus.getDefault().post(new RefreshPrivateMsgEvent());
                if (type.equals("2")||type.equals("3")){
                    Gson gson = new GsonBuilder().serializeNulls().create();
                    // The whole payload is mapped onto OrderBean, not a nested object, so the
                    // order fields must sit at the top level of the JSON.
                    OrderBean orderBean = gson.fromJson(msg, OrderBean.class);
                    Paymsg paymsg = new Paymsg();
                    paymsg.setBean(orderBean);
                    EventBus.getDefault().post(paymsg);
                }else if(type.equals("6")){
                    EventBus.getDefault().post(new CancleMsg());
                }else if (type.equals("7")){
                    EventBus.getDefault().post(new FriendApplyEvent());
                }
                if (topic.equals("today_all")){
                    notifi(context,title,body);
                }else{
                    notifi(context,title,body);
                }
            } catch (JSONException e) {
                try {
                    JSONObject jsonObject = new JSONObject(msg);
                    jsonObject.optString("title");
                    String body = jsonObject.optString("body");
                    notifi(context,"title",body);
                } catch (JSONException e1) {
                    // Text that is not JSON ends here. For example, the payload hello is shown as
                    // is under the title 系统消息, and no type-specific event is posted.
                    notifi(context,"系统消息",msg);
                }
            }

        }
    }

    public void notifi(Context context,String titlemessage,String message){
        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent resultIntent = new Intent(context, MainActivity.class);
        // Every notification opens MainActivity carrying the extra notifi with the same string
        // value.
        resultIntent.putExtra("notifi","notifi");
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        // addParentStack adds the parents declared for MainActivity in the manifest, so Back from
        // the opened screen walks up that stack.
        stackBuilder.addParentStack(MainActivity.class);
        stackBuilder.addNextIntent(resultIntent);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
        // PendingIntent, whose extras are replaced by the newest.
        PendingIntent  resultPendingIntent =stackBuilder.getPendingIntent(0,PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notify = new NotificationCompat.Builder(context)
                .setTicker("今日周边")
                .setAutoCancel(true)
                .setContentTitle(titlemessage)
                .setContentText(message)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(resultPendingIntent)
                .build();
        // The millisecond clock cut to its low 32 bits gives each notification its own id, so new
        // pushes stack up instead of replacing earlier ones; two pushes in the same millisecond
        // would share an id.
        int notifyId = (int) System.currentTimeMillis();
        notificationManager.notify(notifyId, notify);
    }

}
