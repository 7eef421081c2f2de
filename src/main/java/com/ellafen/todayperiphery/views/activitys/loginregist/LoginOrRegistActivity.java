/*
 * Entry screen of the login flow, offering password login, registration, WeChat login and guest
 * login. Password login and registration only start other activities. WeChat login first gets the
 * openid, nickname and avatar through Umeng's UMShareAPI, then sends the openid to the
 * wechatsignin endpoint and routes on the reply. Guest login sends the device id to the ykLogin
 * endpoint once READ_PHONE_STATE is granted. Each request runs through Retrofit's enqueue, so its
 * callback stores the results with Remember and picks the next screen.
 */
package com.ellafen.todayperiphery.views.activitys.loginregist;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellafen.myutils.base.custom.CustomBaseActivity;
import com.ellafen.myutils.http.RetrofitManger;
import com.ellafen.myutils.manager.DialogManager;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.params.LastRegistParams;
import com.ellafen.todayperiphery.domain.params.WechatRegistParams;
import com.ellafen.todayperiphery.domain.params.WechatsigninParams;
import com.ellafen.todayperiphery.domain.params.YkLoginParams;
import com.ellafen.todayperiphery.domain.result.WechatsigninResult;
import com.ellafen.todayperiphery.domain.result.YkLoginResult;
import com.ellafen.todayperiphery.reposition.LoginReposition;
import com.ellafen.todayperiphery.utils.YunBaUtils;
import com.ellafen.todayperiphery.views.activitys.MainActivity;
import com.tumblr.remember.Remember;
import com.umeng.socialize.Config;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginOrRegistActivity extends CustomBaseActivity {

    @BindView(R.id.register_login_portrait)
    ImageView registerLoginPortrait;
    private LastRegistParams registParams;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_loginorregist;
    }

    @Override
    public void initVariables() {
        // FLAG_TRANSLUCENT_STATUS exists only from API 19, so the status bar is made translucent
        // only there; the flag is OR-ed in so flags already on the window stay set.
        if (Build.VERSION.SDK_INT >= 19) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }

    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        // Reaching this screen clears the guest flag; only a successful ykLogin sets it to true
        // again.
        Remember.putBoolean("youke_login", false);
        // MainActivity and, through finishOtherActivity, other open activities are asked by the
        // base class to close, leaving this screen as the start of a fresh login.
        finishActivity(MainActivity.class);
        finishOtherActivity(LoginOrRegistActivity.class);
    }

    @Override
    public void loadData() {

    }

    @OnClick({R.id.login, R.id.register, R.id.btn_wchatLogin, R.id.btn_touristlogin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login:
                startActivity(new Intent(this, LoginActivity.class));
                break;
            case R.id.register:
                //注册
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.btn_wchatLogin:
                WXlogin();
                break;
            case R.id.btn_touristlogin:
                // Guest login needs READ_PHONE_STATE for getIMEI. Without it the permission is
                // requested and the click ends here; ykLogin then runs from
                // onRequestPermissionsResult once the user grants it.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                        != PackageManager.PERMISSION_GRANTED) {
                    // This request code must equal the one checked in onRequestPermissionsResult,
                    // or a grant would never lead to ykLogin.
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 11004);
                    break;
                }
                ykLogin();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 11004) {
            // An empty grantResults array, which Android delivers when the request is interrupted,
            // is treated the same as a refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ykLogin();
            } else {
                showToast("请至权限中心打开本应用的电话权限");
            }
        }
    }


    /**
     * Reads the device id from TelephonyManager; both paths into ykLogin reach it only after
     * READ_PHONE_STATE has been checked or granted.
     */
    private String getIMEI(Context context) {

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = tm.getDeviceId();
        return imei;
    }


    /**
     * Guest login with the device id as the udid. On flag "0" the returned token is stored and
     * both login_status and youke_login are set before MainActivity opens and this screen
     * finishes; any other flag shows the server's message, and a missing body shows a generic
     * failure toast.
     */
    private void ykLogin() {


        LoginReposition loginReposition = RetrofitManger.initRetrofit().create(LoginReposition.class); //创建网络请求
        YkLoginParams params = new YkLoginParams();
        params.setUdid(getIMEI(this));
        Call<YkLoginResult> call = loginReposition.ykLogin(params); //创建网络请求操作对象
        call.enqueue(new Callback<YkLoginResult>() {

            @Override
            public void onResponse(Call<YkLoginResult> call, Response<YkLoginResult> response) {
                YkLoginResult result = response.body();
                if (result == null) {
                    showToast("登陆失败");
                    return;
                }
                if (result.getFlag().equals("0")) {
                    Remember.putString("token_value", result.getData().get_t());
                    Remember.putBoolean("login_status", true);
                    Remember.putBoolean("youke_login", true);
                    startActivity(new Intent(LoginOrRegistActivity.this, MainActivity.class));
                    finish();
                } else {
                    showToast(result.getMsg());
                }
            }

            @Override
            public void onFailure(Call<YkLoginResult> call, Throwable t) {
                showToast("登陆失败");
            }
        });
    }

    private void WXlogin() {
        // isNeedAuth is a static Umeng setting, so it stays on for every later Umeng call in the
        // process.
        Config.isNeedAuth = true;
        UMShareAPI umShareAPI = UMShareAPI.get(this);
        umShareAPI.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                String temp = "";
                for (String key : map.keySet()) {
                    temp = temp + key + " : " + map.get(key) + "\n";
                }
                String uid = map.get("openid");
                String screen_name = map.get("screen_name");
                String iconurl = map.get("iconurl");
                registWchat(uid, screen_name, iconurl);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                Log.e("----", "登陆失败，i:" + i + ",,,error:" + throwable.getMessage());
                showToast("微信授权失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                // Cancelling only logs, so the user stays on this screen with no message.
                Log.e("----", "登陆取消");
            }
        });
    }

    /**
     * The loading dialog opened here is dismissed first in both callbacks. Flag "0" signs the user
     * in; any other flag shows the server's message and hands uid, nickname and avatar to
     * WChatLoginActivity as a serialised WechatRegistParams under "params".
     */
    private void registWchat(final String uid, final String nickname, final String avatar) {

        DialogManager.showLoading(this);

        WechatsigninParams wechatsigninParams = new WechatsigninParams();
        wechatsigninParams.setUid(uid);
        LoginReposition loginReposition = RetrofitManger.initRetrofit().create(LoginReposition.class);
        Call<WechatsigninResult> call = loginReposition.wechatsignin(wechatsigninParams);
        call.enqueue(new Callback<WechatsigninResult>() {

            @Override
            public void onResponse(Call<WechatsigninResult> call, Response<WechatsigninResult> response) {
                WechatsigninResult result = response.body();
                DialogManager.dimissDialog();
                if (result == null) {
                    showToast("登陆失败");
                    return;
                }

                if (result.getFlag().equals("0")) {
                    showToast("登陆成功");
                    // The profile is written under two sets of keys, the plain user keys and the
                    // rong keys, each set holding the same avatar, nickname and id.
                    Remember.putString("useravatar", result.getData().getPass().getAvatar());
                    Remember.putString("username", result.getData().getPass().getNickname());
                    Remember.putString("login_id", result.getData().getPass().getId());
                    Remember.putString("userid", result.getData().getPass().getId());
                    Remember.putString("rongavatar", result.getData().getPass().getAvatar());
                    Remember.putString("rongname", result.getData().getPass().getNickname());
                    Remember.putString("rongid", result.getData().getPass().getId());

                    //订阅用户自己主题
                    YunBaUtils.subscribeUserIdTopic(getApplicationContext(), "today_all");
                    // Besides the shared today_all topic each user gets a topic named after the
                    // id, so id 42 subscribes to pass_42.
                    YunBaUtils.subscribeUserIdTopic(getApplicationContext(), "pass_" + result.getData().getPass().getId());

                    // registParams carries only the token here and is what AgeActivity receives,
                    // serialised under "params".
                    registParams = new LastRegistParams();
                    Remember.putString("token_value", result.getData().get_t());
                    registParams.set_t(result.getData().get_t());
                    // A sex of "0" or "" routes to AgeActivity and leaves login_status unset; any
                    // other value, for example "1", sets login_status and opens MainActivity.
                    if (result.getData().getPass().getSex().equals("0") || result.getData().getPass().getSex().equals("")) {
                        Intent intent = new Intent(LoginOrRegistActivity.this, AgeActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("params", registParams);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        Remember.putBoolean("login_status", true);
                        startActivity(new Intent(LoginOrRegistActivity.this, MainActivity.class));
                        // WChatLoginActivity is asked to close as well, since an earlier sign-in
                        // with a non-zero flag opens it from this screen.
                        finishActivity(LoginOrRegistActivity.class);
                        finishActivity(WChatLoginActivity.class);
                        finish();
                    }
                } else {
                    showToast(result.getMsg());
                    WechatRegistParams wechatRegistParams = new WechatRegistParams();
                    wechatRegistParams.setUid(uid);
                    wechatRegistParams.setNickname(nickname);
                    wechatRegistParams.setAvatar(avatar);
                    Intent intent = new Intent(LoginOrRegistActivity.this, WChatLoginActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("params", wechatRegistParams);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }

            @Override
            public void onFailure(Call<WechatsigninResult> call, Throwable t) {
                DialogManager.dimissDialog();
                showToast("登陆失败");
            }
        });

    }
}
