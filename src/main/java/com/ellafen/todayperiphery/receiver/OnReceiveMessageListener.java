/*
 * Reacts to each incoming Rong IM message by signalling it to the app and refreshing the sender's
 * profile in Rong's user cache. onReceived hands the message to a Handler, posts a RenZhengMsg of
 * type 1 on EventBus and returns true. The Handler then calls initUserInfo with the message's
 * target id. That method asks the passport endpoint for the user and, when the flag is "0", stores
 * the nickname and avatar and caches them.
 */
package com.ellafen.todayperiphery.receiver;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ellafen.myutils.http.RetrofitManger;
import com.ellafen.todayperiphery.domain.event.RenZhengMsg;
import com.ellafen.todayperiphery.domain.params.PassportParams;
import com.ellafen.todayperiphery.domain.result.PassportResult;
import com.ellafen.todayperiphery.reposition.IndexReposition;
import com.tumblr.remember.Remember;

import de.greenrobot.event.EventBus;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 功能: 融云接收消息监听
 */

public class OnReceiveMessageListener implements RongIMClient.OnReceiveMessageListener {
    @Override
    public boolean onReceived(final io.rong.imlib.model.Message message, int i) {


        Message message1 = new Message();

        message1.obj = message;
        // Code 0 is the only case the Handler acts on, so the profile lookup starts from the
        // Handler's thread rather than from the thread Rong calls onReceived on.
        message1.what = 0x000;
        hander.sendMessage(message1);
        RenZhengMsg msg = new RenZhengMsg();
        msg.setType(1);
        EventBus.getDefault().post(msg);
        Log.e("ssssssssssssssss","有新消息啦");

        return true;
    }
    /**
     * Created during field initialization, so it is bound to the Looper of whichever thread
     * constructs this listener; messages with any other code are dropped.
     */
    Handler hander = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg1) {
            io.rong.imlib.model.Message mes = (io.rong.imlib.model.Message)msg1.obj;
            switch (msg1.what) {
                case 0x000:
                    String targetId = mes.getTargetId();
                    initUserInfo(targetId);
                    break;
            }
        }
    };
    private void initUserInfo(final String targerid){
        PassportParams params = new PassportParams();
        // The request carries the stored session token, or an empty string if none is saved.
        params.set_t(Remember.getString("token_value", ""));
        params.setId(targerid);
        IndexReposition reposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
        reposition.passport(params).enqueue(new retrofit2.Callback<PassportResult>() {
            @Override
            public void onResponse(Call<PassportResult> call, Response<PassportResult> response) {
                PassportResult body = response.body();
                if (body != null && body.getFlag().equals("0")){
                    // The id, nickname and avatar are written to Remember under fixed keys and
                    // read back to build the UserInfo, so those keys hold the most recently
                    // looked-up sender and overwrite the one before.
                    Remember.putString("rongtoid",targerid);
                    Remember.putString("rongtoname",body.getData().getNickname());
                    Remember.putString("rongtoavatar",body.getData().getAvatar());
                    Uri uri = Uri.parse(Remember.getString("rongtoavatar", ""));
                    UserInfo userInfo=new UserInfo(Remember.getString("rongtoid", ""),Remember.getString("rongtoname", ""), uri);
                    RongIM.getInstance().refreshUserInfoCache(userInfo);
                }
            }

            @Override
            public void onFailure(Call<PassportResult> call, Throwable t) {

            }
        });
    }

}
