/*
 * Settings screen for the signed-in account. It shows the cache size and the WeChat binding state,
 * and routes taps to cache clearing, phone rebinding, WeChat binding, password change, help, about
 * and sign-out. The intent extras phone and is_bind set the initial state. WeChat binding chains a
 * UMShareAPI profile request into a bindWchat server call through the openid, screen_name and
 * iconurl fields. Sign-out clears the stored session values in Remember, logs out of RongIM and
 * restarts at the login screen. Both the toolbar back button and the hardware back key finish with
 * result code 256.
 */
package com.ellafen.todayperiphery.views.activitys.me;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellafen.myutils.base.custom.CustomBaseActivity;
import com.ellafen.myutils.http.RetrofitManger;
import com.ellafen.myutils.tool.DiaLogUtils;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.params.BindWchatParams;
import com.ellafen.todayperiphery.domain.result.BindWchatResult;
import com.ellafen.todayperiphery.reposition.MeReposition;
import com.ellafen.todayperiphery.utils.DataCleanManager;
import com.ellafen.todayperiphery.utils.YunBaUtils;
import com.ellafen.todayperiphery.views.activitys.MainActivity;
import com.ellafen.todayperiphery.views.activitys.loginregist.FindPasswordActivity;
import com.ellafen.todayperiphery.views.activitys.loginregist.LoginOrRegistActivity;
import com.tumblr.remember.Remember;
import com.umeng.socialize.Config;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.rong.imkit.RongIM;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingActivity extends CustomBaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_clearsize)
    TextView tvClearsize;
    /**
     * Cache size text shown in the clear dialog; it is set from DataCleanManager in initViews and
     * becomes "0K" after clearing.
     */
    private String size;
    private String phone;
    /**
     * "1" means WeChat is already bound; any other value, including the default "", is shown as
     * unbound.
     */
    private String is_bind;
    /**
     * This field, screen_name and iconurl are filled by the WeChat callback in WXlogin and read
     * straight after by bindWchat.
     */
    private String openid;
    private String screen_name;
    private String iconurl;
    @BindView(R.id.tv_bindWchat)
    TextView tv_bindWchat;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initVariables() {
        phone = getIntent().getStringExtra("phone");
        is_bind = getIntent().getStringExtra("is_bind");
        // Missing extras become empty strings, so the equals call in initViews and the phone extra
        // passed to FindPasswordActivity never receive null.
        if (phone == null) {
            phone = "";
        }
        if (is_bind == null) {
            is_bind = "";
        }
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        toolbarTitle.setText("设置");
        // If the size cannot be computed, the stack trace is printed and the label keeps its
        // layout text.
        try {
            size = DataCleanManager.getTotalCacheSize(getApplicationContext());
            tvClearsize.setText(size);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (is_bind.equals("1")) {
            tv_bindWchat.setText("已绑定");
            tv_bindWchat.setTextColor(Color.parseColor("#999999"));
        } else {
            tv_bindWchat.setText("未绑定");
            tv_bindWchat.setTextColor(getResources().getColor(R.color.lvse));
        }
    }

    @Override
    public void loadData() {

    }

    @OnClick({R.id.back, R.id.btn_clear, R.id.btn_bindtel, R.id.btn_bindwx
            , R.id.btn_updatapassword, R.id.btn_helpcenter, R.id.btn_AboutUs, R.id.btn_unlogin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                // The toolbar back and the hardware back key both report result code 256; no other
                // result is set in this screen.
                setResult(256);
                finish();
                break;
            case R.id.btn_clear:
                clearCach();
                break;
            case R.id.btn_bindtel:
                startActivity(new Intent(this, ReplaceBindTelActivity.class));
                break;
            case R.id.btn_bindwx:
                WXlogin();
                break;
            case R.id.btn_updatapassword:
                // Opens the password screen with an empty type and the phone from this screen's
                // intent.
                Intent intent = new Intent(this, FindPasswordActivity.class);
                intent.putExtra("type", "");
                intent.putExtra("phone", phone);
                startActivity(intent);
                break;
            case R.id.btn_helpcenter:
                startActivity(new Intent(this, HelpCenterActivity.class));
                break;
            case R.id.btn_AboutUs:
                startActivity(new Intent(this, AboutUsActivity.class));
                break;
            case R.id.btn_unlogin:
                unlogin();
                break;
        }
    }

    /**
     * Sign-out runs only after the user confirms in the dialog; dismissing it does nothing.
     */
    private void unlogin() {
        DiaLogUtils.unloginDialog(this, "提示", "确定退出当前账号?", "确定", new DiaLogUtils.OnOKClickLisenter() {
            @Override
            public void OnClick() {
                // 退出登录需要重新初始化Token, 清除Rongtoken, 改变登录状态
                Remember.putString("token_value", "");
                // 改为未登录状态
                Remember.putBoolean("login_status", false);
                // The user id is read before unsubscribing because the YunBa topic name is "pass_"
                // plus that id; userid itself is not cleared here.
                String id = Remember.getString("userid", "");
                YunBaUtils.unSubscribeAllTopic(SettingActivity.this, "pass_" + id);
                RongIM.getInstance().logout();
                Remember.putString("rongtoken", "");
                Remember.putString("rongid", "");
                Remember.putString("rongname", "");
                Remember.putString("rongavatar", "");
                Remember.putString("useravatar", "");
                Remember.putString("username", "");
                Remember.putBoolean("youke_login", false);
                Remember.putString("isuservipopen", "");
                Remember.putString("isshopvipopen", "");
                // MainActivity and the remaining activities are finished before the login screen
                // is started and this screen finishes.
                finishActivity(MainActivity.class);
                finishAllActivity();
                startActivity(new Intent(SettingActivity.this, LoginOrRegistActivity.class));
                finish();
                showToast("退出成功");

            }

            @Override
            public void dismiss() {

            }
        });
    }

    private void clearCach() {
        // The dialog text includes the size computed in initViews.
        DiaLogUtils.unloginDialog(this, "提示", "缓存大小为"+size+",确定要清除缓存吗？", "确定", new DiaLogUtils.OnOKClickLisenter() {
            @Override
            public void OnClick() {
                DataCleanManager.clearAllCache(getApplication());
                showToast("清除成功");
                // Both the field and the label are updated, so a later tap on clear shows the new
                // size in its dialog.
                size = "0K";
                tvClearsize.setText("0K");
            }

            @Override
            public void dismiss() {

            }
        });

    }

    private void WXlogin() {
        Config.isNeedAuth = true;
        UMShareAPI umShareAPI = UMShareAPI.get(SettingActivity.this);
        umShareAPI.getPlatformInfo(SettingActivity.this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                String str = "";
                // only the keys are logged, the values may hold access tokens
                for (String key : map.keySet()) {
                    str += key + "\n";
                }
                Log.e("sssssssssssss", str);
                // Each value is whatever the map holds under that key; a missing key gives null,
                // which bindWchat sends unchanged.
                screen_name = map.get("screen_name");
                openid = map.get("openid");
                iconurl = map.get("iconurl");
                bindWchat();
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                // Failures log the error code and message and show a toast; a cancel only logs.
                Log.e("----", "登陆失败，i:" + i + ",,,error:" + throwable.getMessage());
                showToast("微信授权失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                Log.e("----", "登陆取消");
            }
        });
    }

    /**
     * Sends the token together with the WeChat openid as uid, the nickname and the avatar. On flag
     * 0 the label switches to the bound style that initViews uses for is_bind "1"; the is_bind
     * field itself is not changed.
     */
    private void bindWchat() {
        BindWchatParams params = new BindWchatParams();
        params.set_t(getToken());
        params.setUid(openid);
        params.setNickname(screen_name);
        params.setAvatar(iconurl);
        MeReposition m = RetrofitManger.initRetrofit().create(MeReposition.class);
        m.bindWchat(params).enqueue(new Callback<BindWchatResult>() {
            @Override
            public void onResponse(Call<BindWchatResult> call, Response<BindWchatResult> response) {
                BindWchatResult body = response.body();
                // A missing body and a network failure both show the same failure toast.
                if (body == null) {
                    showToast("绑定失败");
                    return;
                }
                if (body.getFlag() == 0) {
                    showToast("绑定成功");
                    tv_bindWchat.setText("已绑定");
                    tv_bindWchat.setTextColor(Color.parseColor("#999999"));
                } else {
                    showToast(body.getMsg());
                }
            }

            @Override
            public void onFailure(Call<BindWchatResult> call, Throwable t) {
                showToast("绑定失败");

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key behaves like the toolbar back: result 256, then finish. The method
        // returns false for every key without calling the superclass handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(256);
            finish();
        }
        return false;
    }

}
