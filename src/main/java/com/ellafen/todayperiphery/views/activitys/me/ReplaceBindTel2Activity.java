/*
 * Second step of changing the bound phone. The user enters a number and requests a code, sent with
 * type "6". The user then submits the number, the code and the token through changPhoneTwo. A
 * successful code request starts a 60-second countdown on a Timer. The countdown disables the code
 * button and shows the seconds left, then re-enables the button with the "重新发送" text. A successful
 * change calls finishActivity for ReplaceBindTelActivity and SettingActivity and then closes this
 * screen.
 */
package com.ellafen.todayperiphery.views.activitys.me;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellafen.myutils.base.custom.CustomBaseActivity;
import com.ellafen.myutils.http.RetrofitManger;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.params.ChangePhoneOneParams;
import com.ellafen.todayperiphery.domain.params.SendCodeParams;
import com.ellafen.todayperiphery.domain.result.NoDataResult;
import com.ellafen.todayperiphery.domain.result.SendCodeResult;
import com.ellafen.todayperiphery.reposition.LoginReposition;

import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
更换绑定手机第二步
 */

public class ReplaceBindTel2Activity extends CustomBaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.ed_phoneNumber)
    EditText edPhoneNumber;
    @BindView(R.id.btn_VerificationCode)
    TextView btnVerificationCode;
    @BindView(R.id.ed_VerificationCode)
    EditText edVerificationCode;
    /**
     * Seconds left in the countdown. The timer thread changes it, and it is reset to 60 each time
     * a countdown starts or ends.
     */
    private int time=60;
    /**
     * The running countdown, kept so that a new countdown or onDestroy can cancel it; it is null
     * until the first code is sent.
     */
    private Timer countdownTimer;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_replacebindtel2;
    }

    @Override
    public void initVariables() {

    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        toolbarTitle.setText("更换绑定手机");
    }

    @Override
    public void loadData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from posting view updates after the screen is destroyed.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    @OnClick({R.id.back, R.id.btn_submit, R.id.btn_VerificationCode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_submit:
                // Only emptiness is checked here; the format of the number and the code is left to
                // the server.
                if (edPhoneNumber.getText().toString().equals("")) {
                    showToast("请输入手机号码");
                    return;
                }
                if (edVerificationCode.getText().toString().equals("")) {
                    showToast("请输入验证码");
                    return;
                }
                changPhone();

                break;
            case R.id.btn_VerificationCode:
                if (edPhoneNumber.getText().toString().equals("")) {
                    showToast("请输入手机号码");
                    return;
                }
                sendverificationCode();
                break;
        }
    }

    /*
   验证码时间显示
    */
    private void verificationTime() {
        // Without this, a second send would leave two timers decrementing the same counter. The
        // count would then drop by two each second.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        time = 60;
        // The task cancels this local timer, so it always stops its own schedule even after
        // countdownTimer points to a newer one.
        Timer timer = new Timer();
        countdownTimer = timer;
        // The first tick runs at once and later ticks follow every 1000 ms. So the counter goes
        // from 60 to 59 straight away and reaches 0 on the 60th tick, about 59 seconds later.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                time--;
                // The decrement runs on the timer's background thread, but views may only be
                // changed on the main thread, so each update is posted there.
                runOnUiThread(new Runnable() {
                    // 在这里完成页面后台线程向主线程发消息
                    @Override
                    public void run() {
                        // 在主线程中可以更新自己的UI操作
                        btnVerificationCode.setBackground(getResources().getDrawable(R.drawable.registbtn));
                        btnVerificationCode.setTextColor(Color.parseColor("#504f60"));
                        // Making the button unclickable stops taps from requesting another code
                        // while the countdown runs.
                        btnVerificationCode.setClickable(false);
                        btnVerificationCode.setText(time + "S");

                    }
                });
                if (time == 0) {
                    // The reset runnable is posted after the last tick's update, so it runs
                    // afterwards on the main thread and leaves the button enabled with the resend
                    // text.
                    timer.cancel();
                    runOnUiThread(new Runnable() {
                        // 在这里完成页面后台线程向主线程发消息
                        @Override
                        public void run() {
                            // 在主线程中可以更新自己的UI操作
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

    /*
发送验证码
 */
    private void sendverificationCode() {
        SendCodeParams params = new SendCodeParams();
        params.setType("6");
        params.setPhone(edPhoneNumber.getText().toString());
        LoginReposition l = RetrofitManger.initRetrofit().create(LoginReposition.class);
        l.getcode(params).enqueue(new Callback<SendCodeResult>() {
            @Override
            public void onResponse(Call<SendCodeResult> call, Response<SendCodeResult> response) {
                SendCodeResult result = response.body();
                // A null body returns silently: no toast is shown and no countdown starts.
                if (result == null) {
                    return;
                }
                // This reply's flag is compared as the string "0", unlike the numeric flags in the
                // other replies. The countdown starts only on that success.
                if (result.getFlag().equals("0")) {
                    showToast("验证码已发送");
                    verificationTime();
                } else {
                    showToast(result.getMsg());
                }
            }

            @Override
            public void onFailure(Call<SendCodeResult> call, Throwable t) {
                showToast("网络异常，请稍后重试");
            }
        });
    }

    /*
 更换绑定手机
  */
    private void changPhone() {
        ChangePhoneOneParams params = new ChangePhoneOneParams();
        params.set_t(getToken());
        params.setPhone(edPhoneNumber.getText().toString());
        params.setCode(edVerificationCode.getText().toString());
        LoginReposition reposition = RetrofitManger.initRetrofit().create(LoginReposition.class);
        // The request carries the token together with the typed number and code; an empty field
        // never gets here because of the checks in onViewClicked.
        reposition.changPhoneTwo(params).enqueue(new Callback<NoDataResult>() {
            @Override
            public void onResponse(Call<NoDataResult> call, Response<NoDataResult> response) {
                NoDataResult noDataResult = response.body();
                if (noDataResult != null) {
                    if (noDataResult.getFlag() == 0) {
                        showToast("更换绑定手机成功");
                        // finishActivity is called for these two screens before this screen
                        // finishes itself.
                        finishActivity(ReplaceBindTelActivity.class);
                        finishActivity(SettingActivity.class);
                        finish();
                    } else {
                        // On a non-zero flag the server's message is shown and the screen stays
                        // open, so the user can correct the input and submit again.
                        showToast(noDataResult.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<NoDataResult> call, Throwable t) {
                showToast("网络异常，请稍后重试");
            }
        });
    }
}
