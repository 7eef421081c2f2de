/*
 * Declares the Retrofit endpoints for account access: password, code, guest and WeChat login,
 * registration, password resets, phone checks and rebinding, pay-password setup and image or
 * avatar upload. Every method sends its single params object as the PUT request body to a path
 * relative to the Retrofit base URL. Each method returns a Call, so no request goes out until the
 * caller runs execute() or enqueue(). A Call can be run only once; clone() makes a fresh copy for
 * a retry. The phone-code endpoints (getcode, verif) and the registration endpoints sit side by
 * side here, but any ordering between them lives in the callers.
 */
package com.ellafen.todayperiphery.reposition;

import com.ellafen.todayperiphery.domain.params.ChangePhoneOneParams;
import com.ellafen.todayperiphery.domain.params.CodeLoginParams;
import com.ellafen.todayperiphery.domain.params.LastRegistParams;
import com.ellafen.todayperiphery.domain.params.LoginParams;
import com.ellafen.todayperiphery.domain.params.PaypwdParams;
import com.ellafen.todayperiphery.domain.params.PhoneParams;
import com.ellafen.todayperiphery.domain.params.RefreshParams;
import com.ellafen.todayperiphery.domain.params.RegisterParams;
import com.ellafen.todayperiphery.domain.params.ResetPasswordParams;
import com.ellafen.todayperiphery.domain.params.SendCodeParams;
import com.ellafen.todayperiphery.domain.params.UploadImageParams;
import com.ellafen.todayperiphery.domain.params.VerifParams;
import com.ellafen.todayperiphery.domain.params.WechatRegistParams;
import com.ellafen.todayperiphery.domain.params.WechatsigninParams;
import com.ellafen.todayperiphery.domain.params.WxchangepasswordParams;
import com.ellafen.todayperiphery.domain.params.YkLoginParams;
import com.ellafen.todayperiphery.domain.result.InformationResult;
import com.ellafen.todayperiphery.domain.result.LastRegistResult;
import com.ellafen.todayperiphery.domain.result.LoginResult;
import com.ellafen.todayperiphery.domain.result.NoDataResult;
import com.ellafen.todayperiphery.domain.result.PaypwdResult;
import com.ellafen.todayperiphery.domain.result.PhoneResult;
import com.ellafen.todayperiphery.domain.result.RefreshResult;
import com.ellafen.todayperiphery.domain.result.RegisterResult;
import com.ellafen.todayperiphery.domain.result.ResetPasswordResult;
import com.ellafen.todayperiphery.domain.result.SendCodeResult;
import com.ellafen.todayperiphery.domain.result.UpDataAvatarResult;
import com.ellafen.todayperiphery.domain.result.UploadAvatarResult;
import com.ellafen.todayperiphery.domain.result.UploadImageResult;
import com.ellafen.todayperiphery.domain.result.VerifResult;
import com.ellafen.todayperiphery.domain.result.WechatRegistResult;
import com.ellafen.todayperiphery.domain.result.WechatsigninResult;
import com.ellafen.todayperiphery.domain.result.WxchangepasswordResult;
import com.ellafen.todayperiphery.domain.result.YkLoginResult;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.PUT;

public interface LoginReposition {

    /**
     * 登录接口
     * 我注册商家 登录接口
     */
    @PUT("passport/login")
    Call<LoginResult> login(@Body LoginParams params);

    /**
     * 游客登录
     */
    @PUT("tourists/login")
    Call<YkLoginResult> ykLogin(@Body YkLoginParams params);

    /**
     * 注册
     */
    @PUT("passport/register")
    Call<RegisterResult> regist(@Body RegisterParams params);

    /**
     * 重置密码
     */
    @PUT("passport/editpasswordcode")
    Call<ResetPasswordResult> resetPassword(@Body ResetPasswordParams params);

    /**
     * 验证码登录
     */
    @PUT("passport/logincode")
    Call<LoginResult> codeLogin(@Body CodeLoginParams params);

    /**
     * 上传图片
     */
    @PUT("upload/image")
    Call<UploadImageResult> uoloadImage(@Body UploadImageParams params);





    /**
     * 微信注册
     */
    @PUT("passport/wechat")
    Call<WechatRegistResult> wechatRegist(@Body WechatRegistParams params);

    /**
     * 微信登录
     */
    @PUT("passport/signin")
    Call<WechatsigninResult> wechatsignin(@Body WechatsigninParams params);

    /**
     * 修改密码
     * wxchangepassword
     */
    @PUT("passport/changepassword")
    Call<WxchangepasswordResult> wxchangepassword(@Body WxchangepasswordParams params);

    /**
     * 获取刷新数量
     */
    @PUT("index/refresh")
    Call<RefreshResult> refresh(@Body RefreshParams params);

    /**

     完善用户信息
     information

     */
    @PUT("information/register")
    Call<InformationResult> information(@Body Object params);

    /**
     * 判断手机号有没有注册
     */
    @PUT("phone/exist")
    Call<PhoneResult> phone(@Body PhoneParams params);

    /**
     * 注册
     */
    @PUT("passport/registera")
    Call<LastRegistResult> lastRegist(@Body LastRegistParams params);


    /**
     * phone/code
     * 获取验证码
     */
    @PUT("phone/code")
    Call<SendCodeResult> getcode(@Body SendCodeParams params);

    /**
     *  验证码接口验证
     * phone/verif
     */
    @PUT("phone/verif")
    Call<VerifResult> verif(@Body VerifParams params);


    /**
     * 更改绑定1
     * 更改绑定2
     */
    @PUT("phone/changea")
    Call<NoDataResult> changPhoneOne(@Body ChangePhoneOneParams params);

    /**
     * changPhoneTwo mirrors changPhoneOne: both take ChangePhoneOneParams and return NoDataResult,
     * and only the path differs (phone/changea versus phone/changeb). Callers therefore pick the
     * rebinding step by which method they call, not by the params type, and they read success only
     * from the result's status, since there is no payload.
     */
    @PUT("phone/changeb")
    Call<NoDataResult> changPhoneTwo(@Body ChangePhoneOneParams params);


    /**
     * paypwd
     * 设置 修改 支付密码
     */
    @PUT("shop/paypwd")
    Call<PaypwdResult> paypwd(@Body PaypwdParams params);


    /**
     * 更新头像
     */
    @PUT("passport/editavatar")
    Call<UpDataAvatarResult> updataavatar(@Body UploadImageParams params);

    /**
     * 上传头像
     */
    @PUT("upload/avatar")
    Call<UploadAvatarResult> uoloadavatar(@Body UploadImageParams params);
}
