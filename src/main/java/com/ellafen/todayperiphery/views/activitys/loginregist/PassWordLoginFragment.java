/*
 * Password login form shown inside LoginActivity, with a forgot-password path. Both buttons first
 * check the phone field locally: it must not be empty, and the trimmed text must pass
 * ValidateUtils.isMobileNO. login then sends the phone and password. On success it stores the
 * profile and token with Remember, posts finishMsg on EventBus so the hosting screens close, and
 * opens AgeActivity or MainActivity depending on the sex field. The forgot-password path asks the
 * phone endpoint whether the number is registered before opening ForgetActivity.
 */
package com.ellafen.todayperiphery.views.activitys.loginregist;

import android.content.Intent;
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
import com.ellafen.myutils.manager.DialogManager;
import com.ellafen.myutils.tool.ValidateUtils;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.event.finishMsg;
import com.ellafen.todayperiphery.domain.params.LastRegistParams;
import com.ellafen.todayperiphery.domain.params.LoginParams;
import com.ellafen.todayperiphery.domain.params.PhoneParams;
import com.ellafen.todayperiphery.domain.result.LastRegistResult;
import com.ellafen.todayperiphery.domain.result.LoginResult;
import com.ellafen.todayperiphery.domain.result.PhoneResult;
import com.ellafen.todayperiphery.reposition.LoginReposition;
import com.ellafen.todayperiphery.utils.YunBaUtils;
import com.ellafen.todayperiphery.views.activitys.MainActivity;
import com.ellafen.todayperiphery.views.floatinglayer.OnFloatingLayerClickLisenter;
import com.ellafen.todayperiphery.views.floatinglayer.SexDialog;
import com.tumblr.remember.Remember;

import de.greenrobot.event.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PassWordLoginFragment extends CustomBaseFragment {


    @BindView(R.id.ed_phoneNumber)
    EditText edPhoneNumber;
    @BindView(R.id.ed_password)
    EditText edPassword;
    @BindView(R.id.btn_login)
    TextView btn_login;
    /**
     * Set in onCreateView and used in onDestroyView to release the ButterKnife bindings once the
     * view is gone.
     */
    Unbinder unbinder;
    private LastRegistParams registParams;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout root's own layout params are not resolved
        // against the container.
        View view = inflater.inflate(R.layout.fragment_passwordlogin, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    /**
     * The arguments are an empty Bundle; LoginActivity creates both of its fragments through
     * factories like this one.
     */
    public static PassWordLoginFragment newInstance() {
        Bundle args = new Bundle();
        PassWordLoginFragment fragment = new PassWordLoginFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    @OnClick({R.id.btn_login, R.id.btn_forgetPassWord})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // The empty test uses the untrimmed text, so a field holding only spaces passes it
                // and is left to isMobileNO, which gets the trimmed value.
                if (edPhoneNumber.getText().toString().equals("")) {
                    showToast("请输入手机号码");
                    return;
                }
                if (!ValidateUtils.isMobileNO(edPhoneNumber.getText().toString().trim())) {
                    showToast("手机号码不符合规范，请重新输入");
                    return;
                }
                // The password is not trimmed, so it is checked and later sent exactly as typed,
                // spaces included.
                if (edPassword.getText().toString().equals("")) {
                    showToast("请输入密码");
                    return;
                }

                // The button is disabled before the request so repeated taps send only one login;
                // login() enables it again on every outcome except success.
                btn_login.setClickable(false);
                login();
                break;
            case R.id.btn_forgetPassWord:
                // Same phone checks as for login, but no password is needed to start password
                // recovery.
                if (edPhoneNumber.getText().toString().equals("")) {
                    showToast("请输入手机号码");
                    return;
                }
                if (!ValidateUtils.isMobileNO(edPhoneNumber.getText().toString().trim())) {
                    showToast("手机号码不符合规范，请重新输入");
                    return;
                }

                //找回密码
                isregist();
                break;
        }
    }


    /**
     * Checks the trimmed number against the phone endpoint. Here the flag is compared as a number,
     * unlike the string "0" of the login results. With flag 0, an is_register of 0 shows a
     * not-registered toast and any other value opens ForgetActivity with the phone under "phone";
     * a null body or a non-zero flag only closes the dialog.
     */
    private void isregist() {
        DialogManager.showLoading(getActivity());
        DialogManager.setMsg("正在验证手机号码");

        PhoneParams params = new PhoneParams();
        params.setPhone(edPhoneNumber.getText().toString().trim());
        LoginReposition loginReposition = RetrofitManger.initRetrofit().create(LoginReposition.class); //创建网络请求
        Call<PhoneResult> call = loginReposition.phone(params); //创建网络请求操作对象
        call.enqueue(new Callback<PhoneResult>() {
            @Override
            public void onResponse(Call<PhoneResult> call, Response<PhoneResult> response) {
                PhoneResult result = response.body();
                DialogManager.dimissDialog();
                if (result != null && result.getFlag() == 0) {
                    if (result.getData().getIs_register() == 0) {
                        showToast("该手机号码未注册");
                    } else {

                        Intent intent = new Intent(getActivity(), ForgetActivity.class);
                        intent.putExtra("phone", edPhoneNumber.getText().toString().trim());
                        startActivity(intent);

                    }
                }

            }

            @Override
            public void onFailure(Call<PhoneResult> call, Throwable t) {
                DialogManager.dimissDialog();
                showToast("连接错误");
            }
        });
    }

    /**
     * Sends the phone trimmed, as it was checked, and the password as typed. On flag "0" it stores
     * the profile and token, subscribes to topics and then routes on the sex field the same way
     * registWchat does.
     */
    private void login() {

        LoginParams login = new LoginParams();
        login.setPhone(edPhoneNumber.getText().toString().trim());
        login.setPassword(edPassword.getText().toString());


        LoginReposition loginReposition = RetrofitManger.initRetrofit().create(LoginReposition.class); //创建网络请求
        Call<LoginResult> call = loginReposition.login(login); //创建网络请求操作对象
        call.enqueue(new Callback<LoginResult>() {

            @Override
            public void onResponse(Call<LoginResult> call, Response<LoginResult> response) {
                LoginResult result = response.body();
                // A missing body re-enables the button without showing any message.
                if (result == null) {
                    btn_login.setClickable(true);
                    return;
                }
                if (result.getFlag().equals("0")) {
                    showToast("登陆成功");
                    // The subscribed LoginActivity finishes itself and LoginOrRegistActivity on
                    // this post; finish only schedules the close, so getActivity() below still
                    // returns the host.
                    EventBus.getDefault().post(new finishMsg());
                    Remember.putString("useravatar", result.getData().getPass().getAvatar());
                    Remember.putString("username", result.getData().getPass().getNickname());
                    Remember.putString("login_id", result.getData().getPass().getId());
                    Remember.putString("userid", result.getData().getPass().getId());
                    Remember.putString("rongavatar", result.getData().getPass().getAvatar());
                    Remember.putString("rongname", result.getData().getPass().getNickname());
                    Remember.putString("rongid", result.getData().getPass().getId());

                    //订阅用户自己主题
                    YunBaUtils.subscribeUserIdTopic(getActivity().getApplicationContext(), "today_all");
                    // This is the same topic pair as the WeChat path, today_all plus pass_
                    // followed by the user id.
                    YunBaUtils.subscribeUserIdTopic(getActivity().getApplicationContext(), "pass_" + result.getData().getPass().getId());

                    registParams = new LastRegistParams();
                    Remember.putString("token_value", result.getData().get_t());
                    registParams.set_t(result.getData().get_t());
                    // A sex of "0" or "" opens AgeActivity with the token in registParams and
                    // leaves login_status unset; any other value sets login_status, opens
                    // MainActivity and finishes the host.
                    if (result.getData().getPass().getSex().equals("0") || result.getData().getPass().getSex().equals("")) {
                        Intent intent = new Intent(getActivity(), AgeActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("params", registParams);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        Remember.putBoolean("login_status", true);
                        startActivity(new Intent(getActivity(), MainActivity.class));
                        getActivity().finish();
                    }


                } else {
                    // The server refused the login, so the button becomes usable again and the
                    // server's message is shown.
                    btn_login.setClickable(true);
                    showToast(result.getMsg());
                }
            }

            @Override
            public void onFailure(Call<LoginResult> call, Throwable t) {
                // Network or parsing failure: the button is re-enabled so the user can retry.
                btn_login.setClickable(true);
                showToast("连接错误");
            }
        });

    }

    private void sexSelect() {
        SexDialog.sexShow(getActivity(), new OnFloatingLayerClickLisenter() {
            @Override
            public void onOkClick() {
                registParams.setSex(SexDialog.option);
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

    private void lastRegist() {
        LoginReposition loginReposition = RetrofitManger.initRetrofit().create(LoginReposition.class); //创建网络请求
        Call<LastRegistResult> call = loginReposition.lastRegist(registParams); //创建网络请求操作对象
        call.enqueue(new Callback<LastRegistResult>() {

            @Override
            public void onResponse(Call<LastRegistResult> call, Response<LastRegistResult> response) {
                LastRegistResult result = response.body();
                if (result.getFlag().equals("0")) {
                    Remember.putBoolean("login_status", true);
                    startActivity(new Intent(getActivity(), MainActivity.class));
                    getActivity().finish();
                } else {
                    showToast(result.getMsg());
                }
            }

            @Override
            public void onFailure(Call<LastRegistResult> call, Throwable t) {

            }
        });
    }

    private void isRegist() {

        PhoneParams params = new PhoneParams();
        params.setPhone(edPhoneNumber.getText().toString());
        LoginReposition loginReposition = RetrofitManger.initRetrofit().create(LoginReposition.class); //创建网络请求
        Call<PhoneResult> call = loginReposition.phone(params); //创建网络请求操作对象
        call.enqueue(new Callback<PhoneResult>() {
            @Override
            public void onResponse(Call<PhoneResult> call, Response<PhoneResult> response) {
                PhoneResult result = response.body();
                if (result.getFlag() == 0) {
                    if (result.getData().getIs_register() == 0) {
                        showToast("该手机号码未注册");
                    }
                }

            }

            @Override
            public void onFailure(Call<PhoneResult> call, Throwable t) {

            }
        });
    }
}
