/*
 * Declares the Retrofit endpoints for the merchant side: the shop center, coupon data, customer
 * and fan lists, logout, comment notices, balance and withdrawals, edits to the shop's industry,
 * address, contact person and profile, coupon lists by usage, private messages and coupon
 * write-off checks. Each method PUTs its single params object as the body to a relative path and
 * returns a Call that does nothing until it is executed or enqueued. The params types split the
 * calls into groups: OnlyTokenParams bodies carry no request-specific data, and TokenPageParams
 * serves the three list calls for clients, fans and comment notices.
 */
package com.ellafen.todayperiphery.reposition;

import com.ellafen.todayperiphery.domain.params.ApplyWithdrawParams;
import com.ellafen.todayperiphery.domain.params.CodeCheckParams;
import com.ellafen.todayperiphery.domain.params.CouponUserNoParams;
import com.ellafen.todayperiphery.domain.params.DeleteCommentParams;
import com.ellafen.todayperiphery.domain.params.EditShopInfoParams;
import com.ellafen.todayperiphery.domain.params.OnlyTokenParams;
import com.ellafen.todayperiphery.domain.params.PrivateMsgReadParams;
import com.ellafen.todayperiphery.domain.params.SendPrivateMsgParams;
import com.ellafen.todayperiphery.domain.params.ShopCenetrParams;
import com.ellafen.todayperiphery.domain.params.ShopSendMsgAllParams;
import com.ellafen.todayperiphery.domain.params.TokenPageParams;
import com.ellafen.todayperiphery.domain.params.UpdateShopAddressParams;
import com.ellafen.todayperiphery.domain.params.UpdateShopIndustryParams;
import com.ellafen.todayperiphery.domain.params.UpdateShopUserParams;
import com.ellafen.todayperiphery.domain.result.CodeCheckResult;
import com.ellafen.todayperiphery.domain.result.CouponUserNoResult;
import com.ellafen.todayperiphery.domain.result.EditShopInfoResult;
import com.ellafen.todayperiphery.domain.result.GrabCouponUserResult;
import com.ellafen.todayperiphery.domain.result.NoDataResult;
import com.ellafen.todayperiphery.domain.result.SendPrivateMsgResult;
import com.ellafen.todayperiphery.domain.result.ShopBalanceResult;
import com.ellafen.todayperiphery.domain.result.ShopCenterResult;
import com.ellafen.todayperiphery.domain.result.ShopCommentNoticeListResult;
import com.ellafen.todayperiphery.domain.result.ShopCustomerResult;
import com.ellafen.todayperiphery.domain.result.ShopFansResult;
import com.ellafen.todayperiphery.domain.result.ShopPrivateMsgResult;
import com.ellafen.todayperiphery.domain.result.ShopWithdrawResult;
import com.ellafen.todayperiphery.domain.result.UpdateShopAddressResult;
import com.ellafen.todayperiphery.domain.result.UpdateShopIndustryResult;
import com.ellafen.todayperiphery.domain.result.UpdateShopUserResult;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.PUT;

/**
 * Many state-changing calls return NoDataResult: logout, clearing or deleting comment notices,
 * applying for a withdrawal, marking messages read, clearing the chat list and mass sending.
 * Callers must therefore judge success from that result's fields rather than from returned data.
 * getCouponUseNo and getCouponUseYes share CouponUserNoParams and CouponUserNoResult and differ
 * only in path. deleteShopCommentAll needs only OnlyTokenParams, while deleteShopComment needs
 * DeleteCommentParams to name its target. sendShopPrivateMsg returns SendPrivateMsgResult, but
 * sendMsgAll returns NoDataResult. checkCode posts CodeCheckParams to writeoff/verif and parses
 * CodeCheckResult.
 */
public interface ShopReposition {

    /**
     * shop/center
     * 商家中心信息
     */
    @PUT("shop/center")
    Call<ShopCenterResult> shopCenter(@Body ShopCenetrParams params);

    /**
     * shopcoupon/list
     * 获取优惠券数据
     * getGrabCouponUser
     */
    @PUT("shopcoupon/list")
    Call<GrabCouponUserResult> getGrabCouponUser(@Body OnlyTokenParams params);

    /**
     * shop/clients
     *  商家客户
     *  getShopCustomerList
     *   */
    @PUT("shop/clients")
    Call<ShopCustomerResult> getShopCustomerList(@Body TokenPageParams params);


    /**
     *  shop/fans
     * 商家粉丝
     * getShopFansList
     */
    @PUT("shop/fans")
    Call<ShopFansResult> getShopFansList(@Body TokenPageParams params);


    /**
     *  shop/logout
     *  退出当前用户
     *  logoutShop
     */
    @PUT("shop/logout")
    Call<NoDataResult> logoutShop(@Body OnlyTokenParams params);


    /**
     * shopcomment/notice
     * 商家评论通知
     * getShopCommentNoticeList
     */
    @PUT("shopcomment/notice")
    Call<ShopCommentNoticeListResult> getShopCommentNoticeList(@Body TokenPageParams params);

    /**
     * shopcomment/oneclear
     * 清空所有商家通告
     */
    @PUT("shopcomment/oneclear")
    Call<NoDataResult> deleteShopCommentAll(@Body OnlyTokenParams params);


    /**
     *     shopcomment/clear
     *     删除商家通告
     *     deleteShopComment
     */
    @PUT("shopcomment/clear")
    Call<NoDataResult> deleteShopComment(@Body DeleteCommentParams params);

    /**
     * shop/getbalance
     * 获取商家提现金额数：
     * getShopBalance
     */
    @PUT("shop/getbalance")
    Call<ShopBalanceResult> getShopBalance(@Body OnlyTokenParams params);


    /**
     * withdraw/create
     * 提交商家提现金额数
     * applyWithdraw
     */
    @PUT("withdraw/create")
    Call<NoDataResult> applyWithdraw(@Body ApplyWithdrawParams params);


    /**
     * withdraw/list
     * 商家提现历史
     * getShopWithdrawList
     */
    @PUT("withdraw/list")
    Call<ShopWithdrawResult> getShopWithdrawList(@Body OnlyTokenParams params);


    /**
     * shop/revindustry
     * 修改行业
     * updateShopIndustry
     */
    @PUT("shop/revindustry")
    Call<UpdateShopIndustryResult> updateShopIndustry(@Body UpdateShopIndustryParams params);


    /**
     * shop/revaddress
     * 修改商家地址
     * updateShopAddress
     */
    @PUT("shop/revaddress")
    Call<UpdateShopAddressResult> updateShopAddress(@Body UpdateShopAddressParams params);


    /**
     * shop/revprincipal
     * 修改联系人
     * updateShopUser
     */
    @PUT("shop/revprincipal")
    Call<UpdateShopUserResult> updateShopUser(@Body UpdateShopUserParams params);



    /**
     *  shopcoupon/unused
     *  商家的用户未使用优惠券
     *  getCouponUseNo
     */
    @PUT("shopcoupon/unused")
    Call<CouponUserNoResult> getCouponUseNo(@Body CouponUserNoParams params);

    /**
     * shopcoupon/used
     * 商家的用户已使用优惠券
     * getCouponUseYes
     */
    @PUT("shopcoupon/used")
    Call<CouponUserNoResult> getCouponUseYes(@Body CouponUserNoParams params);



    /**
     * shopchat/list
     * 商家私信列表
     * getShopPrivateMsgList
     */
    @PUT("shopchat/list")
    Call<ShopPrivateMsgResult> getShopPrivateMsgList(@Body OnlyTokenParams params);


    /**
     * shopchat/read
     *
     * 私信未读已读
     * getShopPrivateMsgRead
     */
    @PUT("shopchat/read")
    Call<NoDataResult> getShopPrivateMsgRead(@Body PrivateMsgReadParams params);

    /**
     * shopchat/send
     * 发送私信
     * sendShopPrivateMsg
     */
    @PUT("shopchat/send")
    Call<SendPrivateMsgResult> sendShopPrivateMsg(@Body SendPrivateMsgParams params);



    /**
     * shopchat/clear
     * 清空私信列表
     * clearShopPrivateMsgList
     */
    @PUT("shopchat/clear")
    Call<NoDataResult> clearShopPrivateMsgList(@Body OnlyTokenParams params);

    /**
     * shopchat/msend
     * 群发私信
     */
    @PUT("shopchat/msend")
    Call<NoDataResult> sendMsgAll(@Body ShopSendMsgAllParams params);


    /**
     * 修改商家信息
     * editShopInfo
     */
    @PUT("shop/edit")
    Call<EditShopInfoResult> editShopInfo(@Body EditShopInfoParams params);


    /**
     * writeoff/verif
     * 用户优惠券核销 验证优惠券
     */
    @PUT("writeoff/verif")
    Call<CodeCheckResult> checkCode(@Body CodeCheckParams params);

}
