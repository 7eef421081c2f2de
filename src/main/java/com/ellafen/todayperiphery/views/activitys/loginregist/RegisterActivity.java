/*
 * First registration step: checks that the phone number is not empty and has a valid format, then
 * asks the server whether the number is already registered. Only an unregistered number is put
 * into a new RegisterParams and passed to RegisterTwoActivity. The agreement button shows a dialog
 * whose callbacks do nothing.
 */
package com.ellafen.todayperiphery.views.activitys.loginregist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellafen.myutils.base.custom.CustomBaseActivity;
import com.ellafen.myutils.http.RetrofitManger;
import com.ellafen.myutils.tool.ValidateUtils;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.params.PhoneParams;
import com.ellafen.todayperiphery.domain.params.RegisterParams;
import com.ellafen.todayperiphery.domain.result.PhoneResult;
import com.ellafen.todayperiphery.reposition.LoginReposition;
import com.ellafen.todayperiphery.utils.InputUtils;
import com.ellafen.todayperiphery.views.floatinglayer.AgreementDialog;
import com.ellafen.todayperiphery.views.floatinglayer.OnFloatingLayerClickLisenter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * description: 注册第一页
 */

public class RegisterActivity extends CustomBaseActivity
{
    @BindView(R.id.ed_phoneNumber)
    EditText edPhoneNumber;

    @Override
    protected int setLayoutId()
    {
        return R.layout.activity_register;
    }

    @Override
    public void initVariables()
    {

    }

    @Override
    public void initViews()
    {
        ButterKnife.bind(this);
        InputUtils.show(RegisterActivity.this);
        LinearLayout iv = findViewById(R.id.back);
        iv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                finish();
            }
        });
    }

    @Override
    public void loadData()
    {

    }

    @OnClick({R.id.btn_next, R.id.btn_userAgreement})
    public void onViewClicked(View view)
    {
        switch (view.getId()) {
            case R.id.btn_userAgreement:
                AgreementDialog.show(RegisterActivity.this,
                        new OnFloatingLayerClickLisenter()
                        {
                            @Override
                            public void onOkClick()
                            {
                            }

                            @Override
                            public void onDismiss()
                            {
                            }
                        });
                break;
            case R.id.btn_next:
                // The empty check looks at the raw text, while the format check and the requests
                // use the trimmed number, so text made only of spaces is left to isMobileNO to
                // reject.
                if (edPhoneNumber.getText().toString().equals("")) {
                    showToast("请输入手机号码");
                }else if(!ValidateUtils.isMobileNO(edPhoneNumber.getText().toString().trim())){
                    showToast("手机号码不符合规范，请重新输入");
                }else {
                    // Moving to the next page waits for the server's answer instead of happening
                    // straight after local validation.
                    isRegist();
                }
                break;
            default:
                break;
        }
    }
    /**
     * 注册--1
     */
    private void regist()
    {
        // The number is read from the field again and trimmed, so it matches the one checked
        // unless the field changes while the request is pending.
        RegisterParams params = new RegisterParams();
        params.setPhone(edPhoneNumber.getText().toString().trim());
        Intent intent = new Intent(RegisterActivity.this,
                RegisterTwoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("params", params);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 根据手机号查询是否注册
     */
    private void isRegist()
    {
        PhoneParams params=new PhoneParams();
        params.setPhone(edPhoneNumber.getText().toString().trim());
        LoginReposition l = RetrofitManger.initRetrofit()
                .create(LoginReposition.class);
        // Callbacks arrive on the main thread, so regist can start the next activity directly.
        l.phone(params).enqueue(new Callback<PhoneResult>()
        {
            @Override
            public void onResponse(Call<PhoneResult> call,
                    Response<PhoneResult> response)
            {
                PhoneResult result = response.body();
                // A null body or a non-zero flag ends without any message; is_register 0 means the
                // number is not yet registered.
                if (result != null && result.getFlag() == 0) {
                    if (result.getData().getIs_register() == 0) {
                        regist();
                    }else {
                        showToast("该手机号码已注册");
                    }
                }
            }

            @Override
            public void onFailure(Call<PhoneResult> call, Throwable t)
            {
                // Reached on network or conversion errors.
                showToast("网络异常，请稍后重试");
            }
        });

    }
}
