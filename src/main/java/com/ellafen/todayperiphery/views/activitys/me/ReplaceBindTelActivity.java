/*
 * Lets a signed-in user confirm the currently bound phone number with an SMS code before moving to
 * the next step of changing it. On start it requests the account's passport info and stores the
 * phone in the phone field. Until that request succeeds, phone stays null, so the send-code and
 * next buttons do nothing. A successful code send starts a one-second Timer countdown that drives
 * the send button. Submitting posts the phone and the typed code, and on success opens
 * ReplaceBindTel2Activity. The timer is shared with onDestroy, which cancels it.
 */
package com.ellafen.todayperiphery.views.activitys.me;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellafen.myutils.base.custom.CustomBaseActivity;
import com.ellafen.myutils.http.RetrofitManger;
import com.ellafen.myutils.tool.TextViewUtils;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.params.ChangePhoneOneParams;
import com.ellafen.todayperiphery.domain.params.InfoPassPortParams;
import com.ellafen.todayperiphery.domain.params.SendCodeParams;
import com.ellafen.todayperiphery.domain.result.InfoPassPortResult;
import com.ellafen.todayperiphery.domain.result.NoDataResult;
import com.ellafen.todayperiphery.domain.result.SendCodeResult;
import com.ellafen.todayperiphery.reposition.LoginReposition;
import com.ellafen.todayperiphery.reposition.MeReposition;
import com.ellafen.todayperiphery.utils.InputUtils;

import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReplaceBindTelActivity extends CustomBaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.phoneNumber)
    TextView phoneNumber;
    @BindView(R.id.ed_VerificationCode)
    EditText edVerificationCode;
    @BindView(R.id.btn_VerificationCode)
    TextView btnVerificationCode;
    /**
     * Bound phone taken from the passport response; it stays null until getData succeeds, and both
     * buttons check it before acting.
     */
    private String phone;
    /**
     * Seconds left in the resend countdown; it is decremented on the timer thread and reset to 60
     * when it reaches zero.
     */
    private int time=60;
    /**
     * A new Timer is created on each successful code send; it is cancelled when the countdown ends
     * or the activity is destroyed.
     */
    private Timer timer;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_replacebindtel;
    }

    @Override
    public void initVariables() {

    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        toolbarTitle.setText("更换绑定手机");
        InputUtils.show(this);
        // The request is asynchronous, so phoneNumber keeps its layout text until the response
        // arrives.
        getData();
    }

    private void getData(){
        InfoPassPortParams params=new InfoPassPortParams();
        params.set_t(getToken());
        MeReposition meReposition = RetrofitManger.initRetrofit().create(MeReposition.class);
        meReposition.infoPassPort(params).enqueue(new Callback<InfoPassPortResult>() {
            @Override
            public void onResponse(Call<InfoPassPortResult> call, Response<InfoPassPortResult> response) {
                InfoPassPortResult body = response.body();
                if (body == null) {
                    return;
                }
                InfoPassPortResult.DataBean data = body.getData();
                // Here the flag is compared as the string "0", while changPhone compares its flag
                // as an int; phone is only assigned on this success path.
                if (body.getFlag().equals("0")){
                    phone=data.getPass().getPhone();
                    // An empty phone leaves the label untouched, and the buttons stay inert
                    // because they also reject an empty phone.
                    if (phone!=null&&!phone.equals("")){
                        phoneNumber.setText("发送至"+ TextViewUtils.setPhoneGone(phone));
                    }
                }else {
                    showToast(body.getMsg());
                }
            }

            @Override
            public void onFailure(Call<InfoPassPortResult> call, Throwable t) {
                showToast("网络异常，请稍后重试");
            }
        });
    }

    @Override
    public void loadData() {

    }

    @Override
    protected void onDestroy() {
        // Stops the countdown thread so it no longer posts updates to this activity's views once
        // it is destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @OnClick({R.id.back, R.id.btn_VerificationCode, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_VerificationCode:
                if (phone!=null&&!phone.equals("")){
                    // Disabled before the request so repeated taps cannot send several codes;
                    // sendverificationCode re-enables it on every failure path, and on success it
                    // stays disabled until the countdown ends.
                    btnVerificationCode.setClickable(false);
                    sendverificationCode();
                }
                break;
            case R.id.btn_next:
                // Returns silently while the phone has not been loaded.
                if (phone==null||phone.equals("")){
                    return;
                }
                // Only emptiness is checked here; the code itself is checked by the server in
                // changPhone.
                if (edVerificationCode.getText().toString().equals("")){
                    showToast("请输入验证码");
                    return;
                }
                changPhone();
                break;
        }
    }
    private void verificationTime() {
        // Runs at once and then every 1000 ms on the Timer's background thread, so every view
        // change is posted with runOnUiThread. Trace: time starts at 60, the first run at 0 ms
        // makes it 59 and shows "59S", and the 60th run, about 59 s later, brings it to 0 and ends
        // the countdown.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                time--;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        btnVerificationCode.setBackground(getResources().getDrawable(R.drawable.registbtn));
                        btnVerificationCode.setTextColor(Color.parseColor("#504f60"));
                        // Each tick re-applies the disabled look and state, so the button stays
                        // locked for the whole countdown.
                        btnVerificationCode.setClickable(false);
                        btnVerificationCode.setText(time+"S");
                    }
                });
                // By this point the "0S" update has already been posted, so the restore runnable
                // queued after it is the one left on screen.
                if (time==0){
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
                    // Reset here so the next successful send starts a fresh 60-second countdown.
                    ReplaceBindTelActivity.this.time = 60;
                }
            }
        },0,1000);
    }
    //发送验证码
    private void sendverificationCode() {
        SendCodeParams params = new SendCodeParams();
        // The type value is passed as it stands, along with the phone loaded by getData.
        params.setType("6");
        params.setPhone(phone);
        LoginReposition loginReposition = RetrofitManger.initRetrofit().create(LoginReposition.class);
        loginReposition.getcode(params).enqueue(new Callback<SendCodeResult>() {
            @Override
            public void onResponse(Call<SendCodeResult> call, Response<SendCodeResult> response) {
                SendCodeResult body = response.body();
                if (body == null) {
                    // A response without a body counts as a failure: the button becomes clickable
                    // again and no countdown starts.
                    btnVerificationCode.setClickable(true);
                    return;
                }
                if (body.getFlag().equals("0")) {
                    showToast("验证码已发送");
                    // The countdown starts only after the server confirms the send, and the button
                    // is still disabled from the click.
                    verificationTime();
                } else {
                    btnVerificationCode.setClickable(true);
                    showToast(body.getMsg());
                }
            }
            @Override
            public void onFailure(Call<SendCodeResult> call, Throwable t) {
                btnVerificationCode.setClickable(true);
                showToast("网络异常，请稍后重试");
            }
        });
    }

    private void changPhone(){
        ChangePhoneOneParams params = new ChangePhoneOneParams();
        params.set_t(getToken());
        params.setPhone(phone);
        // The code is sent exactly as typed, with no trimming.
        params.setCode(edVerificationCode.getText().toString());
        LoginReposition loginr = RetrofitManger.initRetrofit().create(LoginReposition.class);
        loginr.changPhoneOne(params).enqueue(new Callback<NoDataResult>() {
            @Override
            public void onResponse(Call<NoDataResult> call, Response<NoDataResult> response) {
                NoDataResult body = response.body();
                // A response without a body shows nothing to the user.
                if (body!=null){
                    // On success the next screen opens; this activity is not finished, so it stays
                    // on the back stack beneath it.
                    if (body.getFlag()==0){
                        startActivity(new Intent(ReplaceBindTelActivity.this,ReplaceBindTel2Activity.class));
                    }else {
                        showToast(body.getMsg());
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
