/*
 * Serves two flows on one screen, chosen by the "type" intent extra: "pay" sets a payment
 * password, and any other value changes the login password. Both flows need an SMS code sent to
 * the "phone" extra. The code button starts a one-second countdown on a background Timer and
 * requests the code. The submit button validates the input and calls reset, which sends the
 * request for the current mode. The countdown shares the time counter and the button lock between
 * the timer thread and UI-thread posts, and onDestroy cancels it. After a successful
 * login-password change with a type given, the stored session is wiped and the login screen opens.
 */
package com.ellafen.todayperiphery.views.activitys.loginregist;

import android.content.Intent;
import android.graphics.Color;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellafen.myutils.base.custom.CustomBaseActivity;
import com.ellafen.myutils.http.RetrofitManger;
import com.ellafen.myutils.tool.TextViewUtils;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.params.PaypwdParams;
import com.ellafen.todayperiphery.domain.params.ResetPasswordParams;
import com.ellafen.todayperiphery.domain.params.SendCodeParams;
import com.ellafen.todayperiphery.domain.result.PaypwdResult;
import com.ellafen.todayperiphery.domain.result.ResetPasswordResult;
import com.ellafen.todayperiphery.domain.result.SendCodeResult;
import com.ellafen.todayperiphery.reposition.LoginReposition;
import com.ellafen.todayperiphery.utils.YunBaUtils;
import com.tumblr.remember.Remember;

import io.rong.imkit.RongIM;

import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FindPasswordActivity extends CustomBaseActivity {


    @BindView(R.id.right)
    TextView right;
    @BindView(R.id.phoneNumber)
    TextView phoneNumber;
    @BindView(R.id.ed_VerificationCode)
    EditText edVerificationCode;
    @BindView(R.id.btn_VerificationCode)
    TextView btnVerificationCode;
    @BindView(R.id.ed_password)
    EditText edPassword;

    /**
     * Number the code is sent to. It is also shown masked on screen and included in both reset
     * requests.
     */
    private String phone;
    /**
     * "pay" selects the payment-password mode. The countdown and reset read it with equals, so
     * both expect it to be set.
     */
    private String type;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_forget_password;
    }

    @Override
    public void initVariables() {
        Intent intent = getIntent();
        phone = intent.getStringExtra("phone");
        type = intent.getStringExtra("type");
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        // With a null type, none of the mode-specific title, hint or input type is applied.
        if (type != null) {
            if (type.equals("pay")) {
                setToolbarTitle("设置支付密码");
                phoneNumber.setText("发送至" + TextViewUtils.setPhoneGone(phone));
                right.setVisibility(View.GONE);
                edPassword.setHint("请输入6位支付密码");
                // Numeric password input, so the payment password is typed as masked digits.
                edPassword.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);

            } else {
                setToolbarTitle("修改密码");
                right.setVisibility(View.GONE);
                edPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                if (phone != null) {
                    // The masked number is shown only when phone is non-empty. Pay mode shows it
                    // without this check.
                    if (!phone.equals("")) {
                        phoneNumber.setText("发送至" + TextViewUtils.setPhoneGone(phone));
                    }
                }
            }


        }


        // The back view also gets a plain click listener here, besides the @OnClick binding below.
        LinearLayout iv = findViewById(R.id.back);

        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void loadData() {

    }

    @OnClick({R.id.back, R.id.btn_VerificationCode, R.id.btn_regist, R.id.ed_password})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();

                break;
            case R.id.btn_regist:
                // Checks run in order: code first, then password. Pay mode only needs a non-empty
                // password. Login mode also needs isContainAll to pass and at least 6 characters.
                // For example, "abc12" fails on length and "abcdef" fails the letter-and-digit
                // rule.
                if (edVerificationCode.getText().toString().equals("")) {
                    showToast("请输入验证码");

                } else {
                    if (type.equals("pay")) {
                        if (edPassword.getText().toString().equals("")) {
                            showToast("请输入6位支付密码");
                        } else {
                            reset();
                        }

                    } else {
                        if (edPassword.getText().toString().equals("")) {
                            showToast("请输入密码");
                        } else {
                            boolean b = isContainAll(edPassword.getText().toString());
                            if (b) {
                                if (edPassword.getText().toString().length() < 6) {
                                    showToast("密码不合规范，请输入6-16位字母加数字组合");
                                } else {
                                    reset();
                                }

                            } else {
                                showToast("密码不合规范，请输入6-16位字母加数字组合");
                            }

                        }


                    }

                }

                break;
            case R.id.btn_VerificationCode:
                // In login mode this flag blocks repeat presses during the countdown. In pay mode
                // the countdown disables the button itself and the flag stays true.
                if (btnVerificationCodeclick) {
                    verificationTime();
                    sendverificationCode();
                } else {
                    showToast("验证码已发送，请稍后再试");

                }

                break;
        }
    }

    /**
     * Seconds left in the countdown. It is decremented on the timer thread and set back to 60 when
     * it reaches zero, so the next press counts from 60 again.
     */
    private int time = 60;
    /**
     * Cleared while a login-mode countdown runs and set again when it ends.
     */
    boolean btnVerificationCodeclick = true;
    private Timer countdownTimer;

    @Override
    protected void onDestroy() {
        // Stops the timer so no more ticks post view updates after the screen is gone.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        super.onDestroy();
    }

    private void verificationTime() {
        Timer timer = new Timer();
        countdownTimer = timer;
        // The first tick runs at once and then repeats every 1000 ms. Because time is decremented
        // before it is shown, the first label is "59S" and the last is "0S", about 59 seconds
        // later.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                time--;
                // TimerTask runs on the Timer's own thread, so every view change is posted to the
                // UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        btnVerificationCode.setBackground(getResources().getDrawable(R.drawable.registbtn));
                        btnVerificationCode.setTextColor(Color.parseColor("#504f60"));
                        // Pay mode locks the button with setClickable. Login mode locks it with
                        // the flag checked in onViewClicked.
                        if (!type.equals("pay")) {
                            btnVerificationCodeclick = false;
                        } else {
                            btnVerificationCode.setClickable(false);
                        }

                        btnVerificationCode.setText(time + "S");

                    }
                });

                // Each tick posts its label update before this check, so at zero the "0S" post is
                // queued first and the reset post then replaces it with the resend text.
                if (time == 0) {
                    timer.cancel();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            btnVerificationCode.setBackground(getResources().getDrawable(R.mipmap.btn_bg_yanzhengma_default3x));
                            btnVerificationCode.setTextColor(getResources().getColor(R.color.white));

                            if (!type.equals("pay")) {
                                btnVerificationCodeclick = true;
                            } else {
                                btnVerificationCode.setClickable(true);
                            }
                            btnVerificationCode.setText("重新发送");
                        }
                    });


                    // Each press builds a new Timer, so resetting here only prepares the counter
                    // for that next run.
                    time = 60;
                }

            }
        }, 0, 1000);
    }

    private void sendverificationCode() {
        SendCodeParams params = new SendCodeParams();
        // Code type "2" is sent, the same as in ForgetActivity.
        params.setType("2");
        params.setPhone(phone);
        LoginReposition l = RetrofitManger.initRetrofit().create(LoginReposition.class);
        Call<SendCodeResult> getcode = l.getcode(params);
        getcode.enqueue(new Callback<SendCodeResult>() {
            @Override
            public void onResponse(Call<SendCodeResult> call, Response<SendCodeResult> response) {
                SendCodeResult body = response.body();
                if (body == null) {
                    showToast("验证码发送失败，请稍后再试");
                    return;
                }
                if (body.getFlag().equals("0")) {
                    showToast("验证码已发送");
                } else {
                    showToast(body.getMsg());
                }
            }

            @Override
            public void onFailure(Call<SendCodeResult> call, Throwable t) {
                showToast("网络错误，请稍后再试");
            }
        });
    }

    /**
     * Returns true only if the input has at least one digit and at least one letter, and consists
     * solely of ASCII letters and digits. Length is not checked here. For example, "abc123"
     * passes, "abcdef" and "123456" fail, and "abc_12" fails the regex.
     */
    public static boolean isContainAll(String input) {
        boolean isDigit = false;//定义一个boolean值，用来表示是否包含数字
        boolean isLetter = false;//定义一个boolean值，用来表示是否包含字母
        for (int i = 0; i < input.length(); i++) {   //循环遍历字符串
            if (Character.isDigit(input.charAt(i))) {     //用char包装类中的判断数字的方法判断每一个字符
                isDigit = true;
            } else if (Character.isLetter(input.charAt(i))) {  //用char包装类中的判断字母的方法判断每一个字符
                isLetter = true;
            }
        }
        String regex = "^[a-zA-Z0-9]+$";
        // Character.isLetter also accepts non-ASCII letters, so it is the regex that limits input
        // to a-z, A-Z and 0-9.
        boolean isRight = isDigit && isLetter && input.matches(regex);
        return isRight;
    }

    /**
     * Both branches treat flag "0" as success and show the server message for any other flag. A
     * missing body or a network failure shows a generic toast.
     */
    private void reset() {
        if (type.equals("pay")) {
            PaypwdParams params = new PaypwdParams();
            // Only the payment request carries the session token from the base activity.
            params.set_t(getToken());
            params.setCode(edVerificationCode.getText().toString());
            params.setPay_pwd(edPassword.getText().toString());
            params.setPhone(phone);
            LoginReposition l = RetrofitManger.initRetrofit().create(LoginReposition.class);
            Call<PaypwdResult> paypwdResultCall = l.paypwd(params);
            paypwdResultCall.enqueue(new Callback<PaypwdResult>() {
                @Override
                public void onResponse(Call<PaypwdResult> call, Response<PaypwdResult> response) {
                    PaypwdResult body = response.body();
                    if (body == null) {
                        showToast("修改失败，请稍后再试");
                        return;
                    }
                    if (body.getFlag().equals("0")) {
                        showToast("修改成功");
                        finish();
                    } else {
                        showToast(body.getMsg());
                    }
                }

                @Override
                public void onFailure(Call<PaypwdResult> call, Throwable t) {
                    showToast("网络错误，请稍后再试");
                }
            });
        } else {
            ResetPasswordParams params = new ResetPasswordParams();
            params.setCode(edVerificationCode.getText().toString());
            params.setPhone(phone);
            params.setPassword(edPassword.getText().toString());
            LoginReposition l = RetrofitManger.initRetrofit().create(LoginReposition.class);
            Call<ResetPasswordResult> call = l.resetPassword(params);
            call.enqueue(new Callback<ResetPasswordResult>() {
                @Override
                public void onResponse(Call<ResetPasswordResult> call, Response<ResetPasswordResult> response) {
                    ResetPasswordResult body = response.body();
                    if (body == null) {
                        showToast("修改失败，请稍后再试");
                        return;
                    }
                    if (body.getFlag().equals("0")) {
                        showToast("修改成功");
                        // Only with a type extra does success log the user out. It clears the
                        // stored token, login state, chat credentials and profile fields,
                        // unsubscribes the push topic "pass_" plus the stored user id, and opens
                        // the login screen on a cleared stack. Without a type extra only the toast
                        // shows and the screen stays open.
                        if (type != null) {
                            Remember.putString("token_value", "");
                            Remember.putBoolean("login_status", false);
                            String id = Remember.getString("userid", "");
                            YunBaUtils.unSubscribeAllTopic(FindPasswordActivity.this, "pass_" + id);
                            RongIM.getInstance().logout();
                            Remember.putString("rongtoken", "");
                            Remember.putString("rongid", "");
                            Remember.putString("rongname", "");
                            Remember.putString("rongavatar", "");
                            Remember.putString("useravatar", "");
                            Remember.putString("username", "");
                            Remember.putBoolean("youke_login", false);
                            finish();
                            finishAllActivity();
                            startActivity(new Intent(FindPasswordActivity.this, LoginOrRegistActivity.class));
                        }
                    } else {
                        showToast(body.getMsg());
                    }
                }

                @Override
                public void onFailure(Call<ResetPasswordResult> call, Throwable t) {
                    showToast("网络错误，请稍后再试");
                }
            });
        }

    }


}
