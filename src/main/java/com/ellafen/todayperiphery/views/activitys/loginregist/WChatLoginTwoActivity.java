/*
 * Drives the second step of a WeChat sign-up: the user enters an SMS code and a password, and the
 * WechatRegistParams received from the previous screen are sent to a register call. Depending on
 * the server's is_succ answer, the flow may pass through an agreement dialog and a password change
 * before signing in with the WeChat uid. A successful sign-in stores the account fields and token
 * with Remember, subscribes to push topics, and opens either AgeActivity or MainActivity. A resend
 * button runs a one-second countdown on a Timer thread. The remaining seconds live in the shared
 * time field, which arrives as the timercount extra and goes back in the result when the user
 * leaves with back.
 */
package com.ellafen.todayperiphery.views.activitys.loginregist;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellafen.myutils.base.custom.CustomBaseActivity;
import com.ellafen.myutils.http.RetrofitManger;
import com.ellafen.myutils.manager.DialogManager;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.params.LastRegistParams;
import com.ellafen.todayperiphery.domain.params.SendCodeParams;
import com.ellafen.todayperiphery.domain.params.WechatRegistParams;
import com.ellafen.todayperiphery.domain.params.WechatsigninParams;
import com.ellafen.todayperiphery.domain.params.WxchangepasswordParams;
import com.ellafen.todayperiphery.domain.result.SendCodeResult;
import com.ellafen.todayperiphery.domain.result.WechatRegistResult;
import com.ellafen.todayperiphery.domain.result.WechatsigninResult;
import com.ellafen.todayperiphery.domain.result.WxchangepasswordResult;
import com.ellafen.todayperiphery.reposition.LoginReposition;
import com.ellafen.todayperiphery.utils.YunBaUtils;
import com.ellafen.todayperiphery.views.activitys.MainActivity;
import com.ellafen.todayperiphery.views.floatinglayer.AgreementDialog;
import com.ellafen.todayperiphery.views.floatinglayer.OnFloatingLayerClickLisenter;
import com.tumblr.remember.Remember;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WChatLoginTwoActivity extends CustomBaseActivity {


    @BindView(R.id.ed_VerificationCode)
    EditText edVerificationCode;
    @BindView(R.id.ed_password)
    EditText edPassword;
    @BindView(R.id.btn_VerificationCode)
    TextView btnVerificationCode;
    /**
     * Sign-up data received as the params extra. The register button fills in its code and
     * password, and sendverificationCode reads its phone.
     */
    private WechatRegistParams params;
    /**
     * Built only after a successful sign-in, to carry the token to AgeActivity.
     */
    private LastRegistParams registParams;
    /**
     * Seconds left on the resend countdown. The Timer thread writes it, and the UI thread reads
     * it, including when returning the result. initVariables replaces the 60, and a missing extra
     * yields 0.
     */
    private int time = 60;
    /**
     * Holds the most recently started Timer so onDestroy can cancel it.
     */
    private Timer countdownTimer;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_wchatlogintwo;
    }

    @Override
    public void initVariables() {
        Intent intent = getIntent();
        params = (WechatRegistParams) intent.getSerializableExtra("params");
        time = intent.getIntExtra("timercount", 0);

    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        Log.e("sssssssssssssssss", time + "");
        // A count of zero or less means no code is waiting, so the button is shown ready. A
        // positive count, such as 30, resumes the countdown from there, first showing 29S.
        if (time <= 0) {
            btnVerificationCode.setBackground(getResources().getDrawable(R.mipmap.btn_bg_yanzhengma_default3x));
            btnVerificationCode.setTextColor(getResources().getColor(R.color.white));
            btnVerificationCode.setClickable(true);
            btnVerificationCode.setText("获取验证码");
        } else {
            verificationTime();
        }

    }

    @Override
    public void loadData() {

    }

    @Override
    protected void onDestroy() {
        // Stops the latest countdown so no tick posts view updates after the screen is gone.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back hands the remaining seconds to the caller under result code 256, like the back
        // button. The method returns false for every key, so no key is reported as consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("timercount", time);
            setResult(256, intent);
            finish();
        }
        return false;
    }

    @OnClick({R.id.right, R.id.btn_regist, R.id.btn_VerificationCode, R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.right:
                // Sends the current params straight to registration, without the field checks the
                // register button runs.
                regist();
                break;
            case R.id.back:
                Intent intent = new Intent();
                intent.putExtra("timercount", time);
                setResult(256, intent);
                finish();
                break;
            case R.id.btn_regist:

                // Checks run in order and stop at the first failure: empty code, then empty
                // password, then the password pattern. Code and password are copied into params
                // only when all checks pass.
                if (edVerificationCode.getText().toString().equals("")) {
                    showToast("请输入验证码");
                } else if (edPassword.getText().toString().equals("")) {
                    showToast("请输入密码");
                } else if (!isContainAll(edPassword.getText().toString())) {
                    showToast("密码不合规范，请输入6-16位小写字母加数字组合");
                } else {
                    params.setCode(edVerificationCode.getText().toString());
                    params.setPassword(edPassword.getText().toString());
                    regist();
                }
                break;
            case R.id.btn_VerificationCode:
                // The countdown starts before the code request is sent, so the button is locked
                // even if the request fails.
                verificationTime();
                sendverificationCode();
                break;
        }
    }

    /**
     * Posts params to the register endpoint. With flag "0", is_succ "3" shows the agreement
     * dialog, where OK sets the password on the returned account id before sign-in and dismissing
     * signs in directly. is_succ "1" signs in directly, and any other or null is_succ does
     * nothing. A non-"0" flag shows the server message, and a null body or failed call shows a
     * connection error.
     */
    private void regist() {
        LoginReposition l = RetrofitManger.initRetrofit().create(LoginReposition.class);
        l.wechatRegist(params).enqueue(new Callback<WechatRegistResult>() {
            @Override
            public void onResponse(Call<WechatRegistResult> call, Response<WechatRegistResult> response) {
                final WechatRegistResult body = response.body();
                if (body == null) {
                    showToast("连接错误");
                    return;
                }
                if (body.getFlag().equals("0")) {
                    if (body.getData().getIs_succ() != null) {
                        if (body.getData().getIs_succ().equals("3")) {

                            AgreementDialog.wChatLogin(WChatLoginTwoActivity.this, new OnFloatingLayerClickLisenter() {
                                @Override
                                public void onOkClick() {

                                    // The returned account id selects whose password is changed.
                                    // Uid, nickname and avatar come from params for the sign-in
                                    // that follows.
                                    changePasswordAndRegister(body.getData().getId(), params.getUid(), params.getNickname(), params.getAvatar());
                                }

                                @Override
                                public void onDismiss() {
                                    registWchat(params.getUid(), params.getNickname(), params.getAvatar());
                                }
                            });


                        } else if (body.getData().getIs_succ().equals("1")) {
                            registWchat(params.getUid(), params.getNickname(), params.getAvatar());
                        }


                    }
                } else {


                    showToast(body.getMsg());
                }
            }

            @Override
            public void onFailure(Call<WechatRegistResult> call, Throwable t) {
                showToast("连接错误");
            }
        });
    }

    /**
     * Signs in with only the WeChat uid under a loading dialog, which is dismissed before any
     * outcome is handled. Nickname and avatar are used only on failure, to rebuild params for
     * WChatLoginActivity.
     */
    private void registWchat(final String uid, final String nickname, final String avatar) {

        DialogManager.showLoading(WChatLoginTwoActivity.this);
        WechatsigninParams wechatsigninParams = new WechatsigninParams();
        wechatsigninParams.setUid(uid);
        LoginReposition l = RetrofitManger.initRetrofit().create(LoginReposition.class);
        l.wechatsignin(wechatsigninParams).enqueue(new Callback<WechatsigninResult>() {
            @Override
            public void onResponse(Call<WechatsigninResult> call, Response<WechatsigninResult> response) {
                WechatsigninResult body = response.body();
                DialogManager.dimissDialog();
                if (body == null) {
                    showToast("连接错误");
                    return;
                }

                if (body.getFlag().equals("0")) {
                    // The avatar, nickname and id are saved under both the user keys and the rong
                    // keys, so both key sets describe the same account.
                    Remember.putString("useravatar", body.getData().getPass().getAvatar());
                    Remember.putString("username", body.getData().getPass().getNickname());
                    Remember.putString("login_id", body.getData().getPass().getId());
                    Remember.putString("userid", body.getData().getPass().getId());
                    Remember.putString("rongavatar", body.getData().getPass().getAvatar());
                    Remember.putString("rongname", body.getData().getPass().getNickname());
                    Remember.putString("rongid", body.getData().getPass().getId());
                    // Subscribes to a shared topic and to one named after the user id; for
                    // example, id 42 gives pass_42.
                    YunBaUtils.subscribeUserIdTopic(getApplicationContext(), "today_all");
                    YunBaUtils.subscribeUserIdTopic(getApplicationContext(), "pass_" + body.getData().getPass().getId());
                    registParams = new LastRegistParams();
                    Remember.putString("token_value", body.getData().get_t());
                    registParams.set_t(body.getData().get_t());
                    // A sex of "0" or empty sends the user to AgeActivity with the token in
                    // registParams, and this screen stays open. Any other value sets the login
                    // status and opens MainActivity, closing the earlier login screens and this
                    // one.
                    if (body.getData().getPass().getSex().equals("0") || body.getData().getPass().getSex().equals("")) {
                        Intent intent = new Intent(WChatLoginTwoActivity.this, AgeActivity.class);
                        Bundle bundle1 = new Bundle();
                        bundle1.putSerializable("params", registParams);
                        intent.putExtras(bundle1);
                        startActivity(intent);

                    } else {
                        Remember.putBoolean("login_status", true);
                        //进入首页
                        Intent mainIntent = new Intent(WChatLoginTwoActivity.this, MainActivity.class);
                        startActivity(mainIntent);
                        finishActivity(LoginOrRegistActivity.class);
                        finishActivity(WChatLoginActivity.class);
                        finish();

                    }

                } else {
                    showToast(body.getMsg());
                    // This local params shadows the field, so the field is left unchanged.
                    WechatRegistParams params = new WechatRegistParams();
                    params.setUid(uid);
                    params.setNickname(nickname);
                    params.setAvatar(avatar);
                    Intent intent = new Intent(WChatLoginTwoActivity.this, WChatLoginActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("params", params);
                    intent.putExtras(bundle);
                    startActivity(intent);

                }
            }

            @Override
            public void onFailure(Call<WechatsigninResult> call, Throwable t) {
                DialogManager.dimissDialog();
                showToast("连接错误");
            }
        });
    }

    /**
     * Sets the password currently typed in the field, not the value copied into params, on the
     * given account id. Only on flag "0" does it go on to sign in with the WeChat uid.
     */
    private void changePasswordAndRegister(final String id, final String uid, final String nickname, final String avatar) {
        WxchangepasswordParams params = new WxchangepasswordParams();
        params.setId(id);
        params.setPassword(edPassword.getText().toString());
        LoginReposition l = RetrofitManger.initRetrofit().create(LoginReposition.class);
        l.wxchangepassword(params).enqueue(new Callback<WxchangepasswordResult>() {
            @Override
            public void onResponse(Call<WxchangepasswordResult> call, Response<WxchangepasswordResult> response) {
                WxchangepasswordResult bodys = response.body();
                if (bodys == null) {
                    showToast("连接错误");
                    return;
                }
                if (bodys.getFlag().equals("0")) {
                    showToast("注册成功");
                    registWchat(uid, nickname, avatar);
                } else {
                    showToast(bodys.getMsg());
                }
            }

            @Override
            public void onFailure(Call<WxchangepasswordResult> call, Throwable t) {
                showToast("连接错误");
            }
        });
    }


    /**
     * Starts a Timer that ticks at once and then every second. Each tick decrements time and shows
     * it on the locked button. A tick that begins at 0 first resets time to 60, so a fresh start
     * shows 59S and the run lasts 60 ticks. When time reaches 0, the timer cancels itself and the
     * button is re-enabled for resending. Each call makes a new Timer and replaces countdownTimer.
     */
    private void verificationTime() {
        final Timer timer = new Timer();
        countdownTimer = timer;
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                if (time == 0) {
                    time = 60;
                }
                //每次循环自减一次
                time--;
                //通过runOnUiThread，修改TextView的显示
                if (WChatLoginTwoActivity.this != null) {
                    // View changes have to run on the UI thread, so the tick posts them instead of
                    // touching the button from the Timer thread.
                    WChatLoginTwoActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            btnVerificationCode.setBackground(getResources().getDrawable(R.drawable.registbtn));
                            btnVerificationCode.setTextColor(Color.parseColor("#504f60"));
                            btnVerificationCode.setClickable(false);
                            btnVerificationCode.setText(time + "S");
                        }

                    });
                }
                // Both posts are queued in order, so on the last tick 0S is shown briefly before
                // the resend state replaces it.
                if (time == 0) {
                    //当倒计时为0时，我们需要关闭timer。
                    timer.cancel();
                    if (WChatLoginTwoActivity.this != null) {
                        WChatLoginTwoActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                btnVerificationCode.setBackground(getResources().getDrawable(R.mipmap.btn_bg_yanzhengma_default3x));
                                btnVerificationCode.setTextColor(getResources().getColor(R.color.white));
                                btnVerificationCode.setClickable(true);
                                btnVerificationCode.setText("重新发送");
                            }
                        });
                    }
                    // Stays at 0 after the countdown ends, so time holds 0 from then on.
                    time = 0;
                }
            }
        }, 0, 1000);
    }

    private void sendverificationCode() {
        SendCodeParams params = new SendCodeParams();
        // Requests a code of type "4" for the phone stored in the received params. The local
        // params shadows that field, hence this.params.
        params.setType("4");
        params.setPhone(this.params.getPhone());
        LoginReposition l = RetrofitManger.initRetrofit().create(LoginReposition.class);
        l.getcode(params).enqueue(new Callback<SendCodeResult>() {
            @Override
            public void onResponse(Call<SendCodeResult> call, Response<SendCodeResult> response) {
                SendCodeResult body = response.body();
                if (body == null) {
                    showToast("连接错误");
                    return;
                }
                if (body.getFlag().equals("0")) {
                    showToast("验证码发送成功");
                } else {
                    showToast(body.getMsg());
                }
            }

            @Override
            public void onFailure(Call<SendCodeResult> call, Throwable t) {
                showToast("连接错误");
            }
        });
    }

    /**
     * Returns true when the whole string is 6 to 16 letters, digits or underscores, with at least
     * one lowercase letter and one digit. For example, abc123 passes, while ABC123 and abcdef
     * fail.
     */
    public static boolean isContainAll(String password) {
        Pattern pattern = Pattern.compile("^(?=.*?[a-z])(?=.*?[0-9])[a-zA-Z0-9_]{6,16}$");
        boolean pwd = pattern.matcher(password).matches();

        return pwd;
    }
}
