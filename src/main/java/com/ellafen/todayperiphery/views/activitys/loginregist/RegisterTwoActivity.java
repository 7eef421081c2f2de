/*
 * Second registration step for the phone carried in RegisterParams. The code button first confirms
 * the number is unregistered, then requests a code and starts a 60-second countdown on the button.
 * The next button validates the code and password locally, has the server verify the code, and
 * only then adds code and password to the params and opens RegistThreeActivity. isregist is set
 * false when the number turns out to be registered and true after a code is sent, and while it is
 * false the next step is blocked. The countdown Timer is kept in codeTimer so that a restart or
 * onDestroy can cancel it.
 */
package com.ellafen.todayperiphery.views.activitys.loginregist;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellafen.myutils.base.custom.CustomBaseActivity;
import com.ellafen.myutils.http.RetrofitManger;
import com.ellafen.myutils.manager.DialogManager;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.params.PhoneParams;
import com.ellafen.todayperiphery.domain.params.RegisterParams;
import com.ellafen.todayperiphery.domain.params.SendCodeParams;
import com.ellafen.todayperiphery.domain.params.VerifParams;
import com.ellafen.todayperiphery.domain.result.PhoneResult;
import com.ellafen.todayperiphery.domain.result.SendCodeResult;
import com.ellafen.todayperiphery.domain.result.VerifResult;
import com.ellafen.todayperiphery.reposition.LoginReposition;
import com.ellafen.todayperiphery.utils.InputUtils;

import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * description:注册第二页
 */

public class RegisterTwoActivity extends CustomBaseActivity
{

    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.btn_VerificationCode)
    TextView     btnVerificationCode;
    @BindView(R.id.ed_VerificationCode)
    EditText     edVerificationCode;
    @BindView(R.id.ed_password)
    EditText     edPassword;
    private RegisterParams params;
    /**
     * Seconds left in the countdown; decremented on the Timer thread and shown on the UI thread,
     * and reset to 60 when the countdown ends or restarts.
     */
    private int time=60;
    private Timer codeTimer;
    /**
     * Starts true, so the next button is not blocked before any code has been requested.
     */
    private boolean isregist=true;
    @Override
    protected int setLayoutId()
    {
        return R.layout.activity_registertwo;
    }

    @Override
    public void initVariables()
    {
        params= (RegisterParams) getIntent().getSerializableExtra("params");
    }

    @Override
    public void initViews()
    {
        ButterKnife.bind(this);
        InputUtils.show(RegisterTwoActivity.this);
    }

    @Override
    public void loadData()
    {

    }

    @Override
    protected void onDestroy()
    {
        // Cancelling stops further ticks from posting updates to the views of a destroyed
        // activity.
        if (codeTimer != null) {
            codeTimer.cancel();
        }
        super.onDestroy();
    }
    @OnClick({R.id.back, R.id.btn_VerificationCode, R.id.btn_next})
    public void onViewClicked(View view)
    {
        switch (view.getId()) {
        case R.id.back:
            finish();
            break;
        case R.id.btn_VerificationCode:
            isRegist();
            break;
        case R.id.btn_next:
            // Checks run in this order: code empty, password empty, password rule, then isregist;
            // only the first one that fails shows its toast.
            if (edVerificationCode.getText().toString().equals("")) {
                showToast("请输入验证码");
            }
            else if (edPassword.getText().toString().equals("")) {
                showToast("请输入密码");
            }
            else if(!isLetterDigit(edPassword.getText().toString())||
                    edPassword.getText().toString().length()<6||
                    edPassword.getText().toString().length()>16
                    ) {
                // Example: "abc123" passes, while "abcdef" (no digit) and "abc12!" (a symbol)
                // fail, as does any password shorter than 6 or longer than 16.
                showToast("密码不合规范，请输入6-16位字母加数字组合");
            }
            else if(!isregist){
                showToast("该手机号码已注册");
            }
            else {
                regist();
            }
            break;
        }
    }

    /**
     * 注册--2
     */
    private void regist()
    {
        DialogManager.showLoading(RegisterTwoActivity.this);
        // The dialog stays up until one of the verif callbacks dismisses it.
        DialogManager.setMsg("正在验证...");
        VerifParams verifParams=new VerifParams();
        verifParams.setPhone(params.getPhone());
        verifParams.setCode(edVerificationCode.getText().toString());
        LoginReposition l = RetrofitManger.initRetrofit()
                .create(LoginReposition.class);
        l.verif(verifParams).enqueue(new Callback<VerifResult>()
        {
            @Override
            public void onResponse(Call<VerifResult> call,
                    Response<VerifResult> response)
            {
                VerifResult result=response.body();
                // Dismissed before the null check, so the dialog closes on every response.
                DialogManager.dimissDialog();
                if (result == null) {
                    showToast("请求失败");
                    return;
                }
                if (result.getFlag()==0){
                    // The code and password are stored only after the server accepts the code; the
                    // password is read from the field when the response arrives.
                    params.setCode(edVerificationCode.getText().toString());
                    params.setPassword(edPassword.getText().toString());
                    Intent intent = new Intent(RegisterTwoActivity.this,
                            RegistThreeActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("params", params);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else {
                    showToast(result.getMsg());
                }
            }
            @Override
            public void onFailure(Call<VerifResult> call, Throwable t)
            {
                DialogManager.dimissDialog();
                showToast("网络错误");
            }
        });

    }

    /**
     * 根据手机号查询是否注册
     */
    private void isRegist()
    {
        PhoneParams params=new PhoneParams();
        // this.params is the RegisterParams field, which the local PhoneParams variable shadows.
        params.setPhone(this.params.getPhone());
        LoginReposition l = RetrofitManger.initRetrofit()
                .create(LoginReposition.class);
        l.phone(params).enqueue(new Callback<PhoneResult>()
        {
            @Override
            public void onResponse(Call<PhoneResult> call,
                    Response<PhoneResult> response)
            {
                PhoneResult result = response.body();
                if (result == null) {
                    showToast("请求失败");
                    return;
                }
                // A non-zero flag ends here without any message.
                if (result.getFlag() == 0) {
                    if (result.getData().getIs_register() == 0) {
                        // A code is requested only when is_register is 0.
                        sendverificationCode();
                    }else {
                        showToast("该手机号码已注册");
                        isregist=false;
                    }
                }
            }

            @Override
            public void onFailure(Call<PhoneResult> call, Throwable t)
            {
                showToast("网络错误");
            }
        });

    }
    /**
     * 验证码计时
     */
    private void verificationTime()
    {
        // A restart cancels the running timer and resets time, so two timers never decrement the
        // same counter.
        if (codeTimer != null) {
            codeTimer.cancel();
            time=60;
        }
        final Timer timer = new Timer();
        codeTimer = timer;
        // With delay 0 and period 1000 ms the first tick runs at once and the button shows "59S".
        // After 60 ticks time reaches 0, the "0S" update and the reset are posted in that order,
        // so the button ends as "重新发送" and becomes clickable again, and time goes back to 60.
        timer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                time--;
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        btnVerificationCode.setBackground(getResources().getDrawable(R.drawable.registbtn));
                        btnVerificationCode.setTextColor(Color.parseColor("#504f60"));
                        // The button is disabled again on each tick while the countdown runs.
                        btnVerificationCode.setClickable(false);
                        btnVerificationCode.setText(time+"S");
                    }
                });
                // time is tested on the Timer thread after the update has been posted.
                if (time==0){
                    timer.cancel();
                    runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            btnVerificationCode.setBackground(getResources().getDrawable(R.mipmap.btn_bg_yanzhengma_default3x));
                            btnVerificationCode.setTextColor(getResources().getColor(R.color.white));
                            btnVerificationCode.setClickable(true);
                            btnVerificationCode.setText("重新发送");
                        }
                    });
                    time=60;
                }
            }
        }, 0, 1000);

    }

    /**
     * 获取验证码
     */
    private void sendverificationCode()
    {
        SendCodeParams params = new SendCodeParams();
        params.setType("1");
        params.setPhone(this.params.getPhone());
        LoginReposition l = RetrofitManger.initRetrofit()
                .create(LoginReposition.class);
        l.getcode(params).enqueue(new Callback<SendCodeResult>()
        {
            @Override
            public void onResponse(Call<SendCodeResult> call,
                    Response<SendCodeResult> response)
            {
                SendCodeResult result = response.body();
                if (result == null) {
                    showToast("请求失败");
                    return;
                }
                // Here the flag is compared as the String "0".
                if ("0".equals(result.getFlag())) {
                    showToast("验证码发送成功");
                    // A successful send re-enables the next step even after an earlier check found
                    // the number registered.
                    isregist=true;
                     verificationTime();

                }
                else {
                    showToast(result.getMsg());
                }
            }

            @Override
            public void onFailure(Call<SendCodeResult> call, Throwable t)
            {
                showToast("网络错误");
            }
        });
    }
    /**
    *@Description: 是否是数字加字母
    * str:输入的字符串
    *@return 是字母和数字返回true
    */
    public static boolean isLetterDigit(String str)
    {
        boolean isDigit = false;//定义一个boolean值，用来表示是否包含数字
        boolean isLetter = false;//定义一个boolean值，用来表示是否包含字母
        for (int i = 0; i < str.length(); i++)
        {   //用str.length()获取字符串的长度，利用for循环，遍历出字符串中的每个字符
            if(Character.isDigit(str.charAt(i)))
            {  //用Character.isDigit()来判定字符是否为数字，是则返回true，否则返回false.用str.charAt()方法获得字符串中的每一个字符
                isDigit = true;
            }
            else if(Character.isLetter(str.charAt(i)))
            { //用Character.isLetter()来判定字符是否为字母，是则返回true，否则返回false.用str.charAt()方法获得字符串中的每一个字符
                isLetter = true;
            }

        }
        String regex = "^[a-zA-Z0-9]+$";//其中^和$分别表示行的开头与结尾，也就是说被检测的对象从头到尾都必须要合乎所编写的格式才算是符合。
        // Character.isDigit and isLetter also accept non-ASCII digits and letters, so the regex is
        // what limits the string to ASCII letters and digits, and its + makes an empty string
        // false.
        boolean isRight = isDigit && isLetter && str.matches(regex);
        //判断该字符串中是否同时包含字母和数字，是否全部为英文字母加数字。如果包含字母，数字并且全部为英文字母加数字就返回true，否则返回false.
        return isRight;
    }
}
