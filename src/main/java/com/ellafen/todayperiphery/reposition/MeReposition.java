/*
 * Declares the Retrofit endpoints behind the user's own area: customer-service contact, payment
 * cancel, coupon transfer and coupon lists by state, profile info and editing, balance and
 * withdrawal info, WeChat binding, help-center questions and the shop's dynamics and reviews. Each
 * method PUTs its one params object as the body to a relative path and returns an unexecuted Call.
 * Several endpoints share params and result types, so a single parsing routine can serve all of
 * them.
 */
package com.ellafen.todayperiphery.reposition;

import com.ellafen.todayperiphery.domain.params.BindWchatParams;
import com.ellafen.todayperiphery.domain.params.CancleParams;
import com.ellafen.todayperiphery.domain.params.CouponTransferParams;
import com.ellafen.todayperiphery.domain.params.CreateParams;
import com.ellafen.todayperiphery.domain.params.EditPassPortParams;
import com.ellafen.todayperiphery.domain.params.InfoPassPortParams;
import com.ellafen.todayperiphery.domain.params.MyCouponUnusedParams;
import com.ellafen.todayperiphery.domain.params.NoDataParams;
import com.ellafen.todayperiphery.domain.params.OnlyTokenParams;
import com.ellafen.todayperiphery.domain.params.ShopDynamicParams;
import com.ellafen.todayperiphery.domain.result.BalanceInfoResult;
import com.ellafen.todayperiphery.domain.result.BindWchatResult;
import com.ellafen.todayperiphery.domain.result.CancleResult;
import com.ellafen.todayperiphery.domain.result.CreateResult;
import com.ellafen.todayperiphery.domain.result.EditPassPortResult;
import com.ellafen.todayperiphery.domain.result.HelpCenterResult;
import com.ellafen.todayperiphery.domain.result.InfoPassPortResult;
import com.ellafen.todayperiphery.domain.result.MyCouponUnusedResult;
import com.ellafen.todayperiphery.domain.result.MyDynamicListResult;
import com.ellafen.todayperiphery.domain.result.NoDataResult;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.PUT;

/**
 * myCouponUnused, myCouponUsed and myCouponExpired take the same MyCouponUnusedParams and return
 * MyCouponUnusedResult, so the coupon state is chosen only by the path. getBalanceInfo and
 * getWithdrawInfo both send NoDataParams and parse into BalanceInfoResult. ShopDynamic and
 * mydynamicreview likewise share ShopDynamicParams and MyDynamicListResult.
 */
public interface MeReposition {

    /**
     *
     * contact/create
     * 创建联系客服
     */
    @PUT("contact/create")
    Call<CreateResult> create(@Body CreateParams params);


    /**
     *
     * pay/cancel
     * 取消支付
     */
    @PUT("pay/cancel")
    Call<CancleResult> cancel(@Body CancleParams params);

    /**
     * mycoupon/transfer
     * 赠送优惠券
     */
    @PUT("mycoupon/transfer")
    Call<NoDataResult> transferCoupon(@Body CouponTransferParams params);

    /**
     * mycoupon/unused
     * 查询全部未使用 优惠券
     */
    @PUT("mycoupon/unused")
    Call<MyCouponUnusedResult> myCouponUnused(@Body MyCouponUnusedParams params);


    /**
     * mycoupon/used
     * 查询全部 已使用优惠券
     */
    @PUT("mycoupon/used")
    Call<MyCouponUnusedResult> myCouponUsed(@Body MyCouponUnusedParams params);


    /**
     * mycoupon/expired
     * 查询全部 已过期优惠券
     */
    @PUT("mycoupon/expired")
    Call<MyCouponUnusedResult> myCouponExpired(@Body MyCouponUnusedParams params);


    /**
     * passport/info
     * 获取编辑信息
     */
    @PUT("passport/info")
    Call<InfoPassPortResult> infoPassPort(@Body InfoPassPortParams params);

    /**
     * passport/edit
     * 编辑信息
     */
    @PUT("passport/edit")
    Call<EditPassPortResult> editPassPort(@Body EditPassPortParams params);


    /**
     * information/balance
     * 余额信息
     */
    @PUT("information/balance")
    Call<BalanceInfoResult> getBalanceInfo(@Body NoDataParams params);

    /**
     * information/withdraw
     * 提现信息
     */
    @PUT("information/withdraw")
    Call<BalanceInfoResult> getWithdrawInfo(@Body NoDataParams params);

    /**
     * 绑定微信
     * bindWchat
     */
    @PUT("passport/bind")
    Call<BindWchatResult> bindWchat(@Body BindWchatParams params);


    /**
     * question/list
     * 帮助中心列表
     */
    @PUT("question/list")
    Call<HelpCenterResult> getHelpCenter(@Body OnlyTokenParams params);

    /**
     * shop/mydynamic
     * 获取动态列表
     */
    @PUT("shop/mydynamic")
    Call<MyDynamicListResult> ShopDynamic(@Body ShopDynamicParams params);

    /**
     * shop/mydynamicreview
     * 获取评价列表
     */
    @PUT("shop/mydynamicreview")
    Call<MyDynamicListResult> mydynamicreview(@Body ShopDynamicParams params);


}
