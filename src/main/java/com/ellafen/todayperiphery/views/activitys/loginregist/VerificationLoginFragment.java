/*
 * Phone-and-SMS-code login screen. Tapping the code button first asks the server whether the phone
 * is registered (isRegist), then sends a code (sendverificationCode), and on success starts a
 * once-per-second countdown (verificationTime) that locks the button. The volatile codeInProgress
 * flag is set at the tap and cleared on each failure path or when the countdown ends, so
 * overlapping requests are ignored. Login posts phone and code, saves the returned token and
 * profile with Remember, subscribes push topics, then opens AgeActivity when sex is unset or
 * MainActivity otherwise. onDestroyView cancels the countdown and resets time and codeInProgress.
 */
package com.ellafen.todayperiphery.views.activitys.loginregist;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ellafen.myutils.base.custom.CustomBaseFragment;
import com.ellafen.myutils.http.RetrofitManger;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.event.finishMsg;
import com.ellafen.todayperiphery.domain.params.CodeLoginParams;
import com.ellafen.todayperiphery.domain.params.LastRegistParams;
import com.ellafen.todayperiphery.domain.params.PhoneParams;
import com.ellafen.todayperiphery.domain.params.SendCodeParams;
import com.ellafen.todayperiphery.domain.result.LastRegistResult;
import com.ellafen.todayperiphery.domain.result.LoginResult;
import com.ellafen.todayperiphery.domain.result.PhoneResult;
import com.ellafen.todayperiphery.domain.result.SendCodeResult;
import com.ellafen.todayperiphery.reposition.LoginReposition;
import com.ellafen.todayperiphery.utils.InputUtils;
import com.ellafen.todayperiphery.utils.YunBaUtils;
import com.ellafen.todayperiphery.views.activitys.MainActivity;
import com.ellafen.todayperiphery.views.floatinglayer.OnFloatingLayerClickLisenter;
import com.ellafen.todayperiphery.views.floatinglayer.SexDialog;
import com.tumblr.remember.Remember;

import de.greenrobot.event.EventBus;

import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VerificationLoginFragment extends CustomBaseFragment {


    @BindView(R.id.ed_phoneNumber)
    EditText edPhoneNumber;
    @BindView(R.id.btn_VerificationCode)
    TextView btnVerificationCode;
    @BindView(R.id.ed_VerificationCode)
    EditText edVerificationCode;
    @BindView(R.id.btn_login)
    TextView btn_login;
    /**
     * Set in onCreateView and released in onDestroyView; the views bound through it are null after
     * that.
     */
    Unbinder unbinder;


    /**
     * Seconds left in the code countdown; 60 when idle, decremented on the Timer thread.
     */
    private int time=60;
    /**
     * Built on a successful login to carry the token (and later the sex and is_business choices)
     * into the registration steps.
     */
    private LastRegistParams registParams;
    /**
     * Kept so onDestroyView can cancel the running countdown; the task itself stops through its
     * own local reference.
     */
    private Timer timer;
    /**
     * Volatile because the main thread and the Timer thread both write it; true from the code tap
     * until the chain fails or the countdown ends.
     */
    private volatile boolean codeInProgress;



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // No parent is passed, so the root element's layout params are not resolved against the
        // container.
        View view=inflater.inflate(R.layout.fragment_verificationlogin,null);
        unbinder=ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        InputUtils.show(getActivity());
    }

    /**
     * Arguments are an empty Bundle; the fragment takes no input.
     */
    public static VerificationLoginFragment newInstance(){
        Bundle args=new Bundle();
        VerificationLoginFragment fragment=new VerificationLoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (timer!=null){
            timer.cancel();
        }
        // Resetting here lets a recreated view start at 60 with the code button usable again.
        time=60;
        codeInProgress=false;
        unbinder.unbind();
    }


    @OnClick({R.id.btn_VerificationCode, R.id.btn_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_VerificationCode:
                // Only an exactly empty field is rejected; whitespace or a malformed number goes
                // on to the server.
                if(edPhoneNumber.getText().toString().equals("")){
                    showToast("请输入手机号码");
                }else if(!codeInProgress){
                    // Set before the first network call, so further taps during the check, the
                    // send or the countdown do nothing.
                    codeInProgress=true;
                    isRegist();
                }


                break;
            case R.id.btn_login:
                if(edPhoneNumber.getText().toString().equals("")){
                    showToast("请输入手机号码");
                }else if(edVerificationCode.getText().toString().equals("")){
                    showToast("请输入验证码");
                }else{
                    // Disabled until a response arrives; every path in login's callback except
                    // success re-enables it.
                    btn_login.setClickable(false);
                    login();
                }
                break;
        }
    }



    /**
     * 验证码倒计时
     */
    private void verificationTime(){
        // The local variable is captured by the task so it can cancel itself; the field copy is
        // for onDestroyView.
        Timer timer = new Timer();
        this.timer=timer;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // With a 0 ms delay and a 1000 ms period the first tick drops 60 to 59 at once, so
                // time reaches 0 on the 60th tick, about 59 seconds after the code was sent.
                time--;
                // TimerTask runs on a background thread, so view changes go through runOnUiThread,
                // and only while the fragment is attached.
                if (getActivity()!=null){
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The runnable can run after onDestroyView has unbound the views,
                            // leaving the field null.
                            if (btnVerificationCode==null) return;
                            btnVerificationCode.setClickable(false);
                            btnVerificationCode.setText(time + "S");
                            btnVerificationCode.setBackground(getResources().getDrawable(R.drawable.registbtn));
                            btnVerificationCode.setTextColor(Color.parseColor("#504f60"));
                        }
                    });
                }
                if (time == 0) {
                    timer.cancel();
                    if (getActivity()!=null){
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (btnVerificationCode==null) return;
                                btnVerificationCode.setBackground(getResources().getDrawable(R.mipmap.btn_bg_yanzhengma_default3x));
                                btnVerificationCode.setTextColor(getResources().getColor(R.color.white));
                                btnVerificationCode.setClickable(true);
                                btnVerificationCode.setText("重新发送");
                            }
                        });
                    }

                    // Reset on the Timer thread so the next tap can request a new code starting
                    // again from 60.
                    time = 60;
                    codeInProgress=false;
                }
            }
        }, 0, 1000);
    }

    /**
     * 发送验证码
     */
    private void sendverificationCode() {
        SendCodeParams params=new SendCodeParams();
        params.setType("3");
        // The raw text is sent without trimming.
        params.setPhone(edPhoneNumber.getText().toString());
        LoginReposition l= RetrofitManger.initRetrofit().create(LoginReposition.class);
        l.getcode(params).enqueue(new Callback<SendCodeResult>() {
            @Override
            public void onResponse(Call<SendCodeResult> call, Response<SendCodeResult> response) {
                SendCodeResult body=response.body();
                // Retrofit leaves body null for unsuccessful HTTP responses, which is treated like
                // a connection error.
                if(body==null){
                    codeInProgress=false;
                    showToast("连接错误");
                    return;
                }
                // The countdown starts only after the server accepts the send; other flags clear
                // codeInProgress and show the server's message.
                if(body.getFlag().equals("0")){
                    verificationTime();
                    showToast("验证码发送成功");
                }else {
                    codeInProgress=false;
                    showToast(body.getMsg());
                }
            }

            @Override
            public void onFailure(Call<SendCodeResult> call, Throwable t) {
                codeInProgress=false;
                showToast("连接错误");
            }
        });
    }

    /**
     * 登录
     */
    private void login() {
        CodeLoginParams params=new CodeLoginParams();
        params.setPhone(edPhoneNumber.getText().toString());
        params.setCode(edVerificationCode.getText().toString());
        LoginReposition l=RetrofitManger.initRetrofit().create(LoginReposition.class);
        // Taken before the async call because the fragment may be detached when the response
        // arrives; the YunBa subscriptions use it.
        final Context appContext=getActivity().getApplicationContext();
        l.codeLogin(params).enqueue(new Callback<LoginResult>() {
            @Override
            public void onResponse(Call<LoginResult> call, Response<LoginResult> response) {
                LoginResult body=response.body();
                if(body==null){
                    btn_login.setClickable(true);
                    return;
                }
                if(body.getFlag().equals("0")){
                    showToast("登陆成功");
                    // Posts a finishMsg event for any EventBus subscribers.
                    EventBus.getDefault().post(new finishMsg());
                    registParams=new LastRegistParams();
                    // The token and profile fields are stored before the getActivity check, so
                    // they persist even if navigation is skipped.
                    Remember.putString("token_value",body.getData().get_t());
                    Remember.putString("useravatar",body.getData().getPass().getAvatar());
                    Remember.putString("username",body.getData().getPass().getNickname());
                    Remember.putString("login_id", body.getData().getPass().getId());
                    Remember.putString("userid",body.getData().getPass().getId());
                    Remember.putString("rongavatar",body.getData().getPass().getAvatar());
                    Remember.putString("rongname",body.getData().getPass().getNickname());
                    Remember.putString("rongid", body.getData().getPass().getId());
                    // Subscribes to a shared topic and a per-user topic built as "pass_" plus the
                    // user id.
                    YunBaUtils.subscribeUserIdTopic(appContext,"today_all");
                    YunBaUtils.subscribeUserIdTopic(appContext,"pass_"+body.getData().getPass().getId());
                    registParams.set_t(body.getData().get_t());
                    if(getActivity()==null){
                        return;
                    }
                    // A sex of "0" or empty counts as an incomplete profile: AgeActivity gets
                    // registParams holding only the token, and login_status is not set.
                    if(body.getData().getPass().getSex().equals("0")||body.getData().getPass().getSex().equals("")){
                        Intent intent=new Intent(getActivity(),AgeActivity.class);
                        Bundle bundle=new Bundle();
                        bundle.putSerializable("params",registParams);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }else {
                        // Only a complete profile marks the user logged in and closes the login
                        // activity.
                        Remember.putBoolean("login_status",true);
                        startActivity(new Intent(getActivity(), MainActivity.class));
                        getActivity().finish();
                    }
                }else{
                    btn_login.setClickable(true);
                    showToast(body.getMsg());
                }
            }

            @Override
            public void onFailure(Call<LoginResult> call, Throwable t) {
                btn_login.setClickable(true);
                showToast("连接错误");
            }
        });
    }

    /**
     * 性别选择
     */
    private void sexSelect(){
        // Chains two dialogs: the first OK stores SexDialog.option as sex, then the second OK
        // stores it as is_business and submits with lastRegist. Needs registParams already built
        // by a successful login.
        SexDialog.sexShow(getActivity(), new OnFloatingLayerClickLisenter() {
            @Override
            public void onOkClick() {
                registParams.setSex(SexDialog.option);
                // 性质选择
                SexDialog.attributeShow(getActivity(), new OnFloatingLayerClickLisenter() {
                    @Override
                    public void onOkClick() {
                        registParams.setIs_business(SexDialog.option);
                        lastRegist();
                    }

                    @Override
                    public void onDismiss() {

                    }
                });
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * 最后注册一步
     */
    private void lastRegist(){
        // Submits registParams; flag "0" marks the user logged in and opens MainActivity, any
        // other flag shows the server's message.
        LoginReposition l=RetrofitManger.initRetrofit().create(LoginReposition.class);
        l.lastRegist(registParams).enqueue(new Callback<LastRegistResult>() {
            @Override
            public void onResponse(Call<LastRegistResult> call, Response<LastRegistResult> response) {
                LastRegistResult body=response.body();
                if(body.getFlag().equals("0")){
                    Remember.putBoolean("login_status",true);
                    startActivity(new Intent(getActivity(), MainActivity.class));
                    getActivity().finish();
                }else {
                    showToast(body.getMsg());
                }
            }

            @Override
            public void onFailure(Call<LastRegistResult> call, Throwable t) {

            }
        });
    }

    /**
     * 检测手机是否注册
     */
    private void isRegist(){
        PhoneParams params=new PhoneParams();
        params.setPhone(edPhoneNumber.getText().toString());
        LoginReposition l=RetrofitManger.initRetrofit().create(LoginReposition.class);
        l.phone(params).enqueue(new Callback<PhoneResult>() {
            @Override
            public void onResponse(Call<PhoneResult> call, Response<PhoneResult> response) {
                PhoneResult body=response.body();
                if(body==null){
                    codeInProgress=false;
                    showToast("连接错误");
                    return;
                }
                // Here the flag is an int, unlike the string flags of the other results. A
                // non-zero flag shows nothing.
                if(body.getFlag()==0){
                    // is_register 0 stops the chain; any other value moves on to sending the code
                    // with codeInProgress still true.
                    if (body.getData().getIs_register()==0){
                        codeInProgress=false;
                        showToast("该手机号码未注册");
                    }else {
                        sendverificationCode();
                    }
                }else {
                    codeInProgress=false;
                }
            }

            @Override
            public void onFailure(Call<PhoneResult> call, Throwable t) {
                codeInProgress=false;
                showToast("连接错误");
            }
        });
    }
}
