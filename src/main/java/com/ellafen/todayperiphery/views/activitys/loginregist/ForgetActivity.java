/*
 * Resets a forgotten login password for the number passed as the "phone" extra, using an SMS code.
 * The code button starts a one-second countdown on a background Timer and requests a code. The
 * countdown disables the button until it ends. The submit button checks that the code and password
 * are non-empty, sends the reset request and closes the screen on success. The countdown state
 * lives in time and countdownTimer, and onDestroy cancels the timer.
 */
package com.ellafen.todayperiphery.views.activitys.loginregist;

import android.graphics.Color;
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
import com.ellafen.todayperiphery.domain.params.ResetPasswordParams;
import com.ellafen.todayperiphery.domain.params.SendCodeParams;
import com.ellafen.todayperiphery.domain.result.ResetPasswordResult;
import com.ellafen.todayperiphery.domain.result.SendCodeResult;
import com.ellafen.todayperiphery.reposition.LoginReposition;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgetActivity extends CustomBaseActivity {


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
     * Number used for both the code request and the reset. It is shown masked only when non-empty.
     */
    private String phone;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_forget_password;
    }

    @Override
    public void initVariables() {
       phone = getIntent().getStringExtra("phone");
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        setToolbarTitle("忘记密码");
        right.setVisibility(View.GONE);
        if (phone!=null){
            if (!phone.equals("")){
                phoneNumber.setText("发送至"+ TextViewUtils.setPhoneGone(phone));
            }
        }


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
                // Only emptiness is checked; the password gets no format check before reset.
                if (edVerificationCode.getText().toString().equals("")) {
                    showToast("请输入验证码");

                } else {
                    if (edPassword.getText().toString().equals("")) {
                        showToast("请输入密码");
                    } else {
                        reset();
                    }

                }

                break;
            case R.id.btn_VerificationCode:
                // The countdown disables the button, so another press only comes after it ends.
                // The countdown starts before the code request and runs whatever that request
                // returns.
                verificationTime();
                sendverificationCode();
                break;
        }
    }

    /**
     * Seconds left in the countdown. It is decremented on the timer thread, shown after each
     * decrement and set back to 60 at zero.
     */
    private int time = 60;

    /**
     * Countdown timer that is running, if any. It is cancelled when the screen is destroyed.
     */
    private Timer countdownTimer;

    @Override
    protected void onDestroy() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        super.onDestroy();
    }

    private void verificationTime() {
        Timer timer = new Timer();
        countdownTimer = timer;
        // The first tick runs at once and repeats every 1000 ms, so the label goes from "59S" down
        // to "0S".
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                time--;
                // The TimerTask runs off the UI thread, so view changes are posted back to it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        btnVerificationCode.setBackground(getResources().getDrawable(R.drawable.registbtn));
                        btnVerificationCode.setTextColor(Color.parseColor("#504f60"));
                            btnVerificationCode.setClickable(false);


                        btnVerificationCode.setText(time + "S");

                    }
                });

                // At zero the timer stops and a second post re-enables the button with the resend
                // text. It is queued after the "0S" update, so it replaces that label.
                if (time == 0) {
                    timer.cancel();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            btnVerificationCode.setBackground(getResources().getDrawable(R.mipmap.btn_bg_yanzhengma_default3x));
                            btnVerificationCode.setTextColor(getResources().getColor(R.color.white));

                            btnVerificationCode.setClickable(true);
                            btnVerificationCode.setText("重新发送");
                        }
                    });


                    time = 60;
                }

            }
        }, 0, 1000);
    }

    private void sendverificationCode() {
        SendCodeParams params = new SendCodeParams();
        // Code type "2" is sent, the same as on the password screen.
        params.setType("2");
        params.setPhone(phone);
        LoginReposition l = RetrofitManger.initRetrofit().create(LoginReposition.class);
        Call<SendCodeResult> getcode = l.getcode(params);
        getcode.enqueue(new Callback<SendCodeResult>() {
            @Override
            public void onResponse(Call<SendCodeResult> call, Response<SendCodeResult> response) {
                SendCodeResult body = response.body();
                if (body == null) {
                    showToast("验证码发送失败");
                } else if (body.getFlag().equals("0")) {
                    showToast("验证码发送成功");
                } else {
                    showToast(body.getMsg());
                }
            }

            @Override
            public void onFailure(Call<SendCodeResult> call, Throwable t) {
                showToast("验证码发送失败");
            }
        });
    }

    public static boolean isContainAll(String input) {
        String regex = "^(?=.*?[a-z])(?=.*?[0-9])[a-zA-Z0-9_]{6,16}$";//至少包含一个小写英文和一个数字，可含大写英文和“_”下划线，6-16个字符
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(input);
        boolean pwd = matcher.matches();
        return pwd;
    }

    /**
     * Sends the code, phone and new password. Flag "0" shows success and closes the screen, and
     * any other flag shows the server message. A missing body or a transport failure shows a
     * generic failure toast.
     */
    private void reset() {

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
                    showToast("修改失败");
                } else if (body.getFlag().equals("0")) {
                    showToast("修改成功");
                    finish();
                } else {
                    showToast(body.getMsg());
                }
            }

            @Override
            public void onFailure(Call<ResetPasswordResult> call, Throwable t) {
                showToast("修改失败");
            }
        });
    }

}
