/*
 * Declares the Retrofit endpoints for publishing: creating a dynamic, fetching credentials and
 * video info, listing and deleting drafts, coupon templates, coupon creation and saving coupon or
 * dynamic drafts. Every method PUTs one params object as the body and returns a Call that the
 * caller must execute or enqueue. Coupon creation and the coupon draft share CouponCreateParams,
 * so the same filled form can be sent to either path.
 */
package com.ellafen.todayperiphery.reposition;

import com.ellafen.todayperiphery.domain.params.AddDraftParams;
import com.ellafen.todayperiphery.domain.params.CouponCreateParams;
import com.ellafen.todayperiphery.domain.params.CouponDraftsListParams;
import com.ellafen.todayperiphery.domain.params.CouponListParams;
import com.ellafen.todayperiphery.domain.params.DeleteCoupondelParams;
import com.ellafen.todayperiphery.domain.params.DeleteDraftParams;
import com.ellafen.todayperiphery.domain.params.DraftListParams;
import com.ellafen.todayperiphery.domain.params.GetstsParams;
import com.ellafen.todayperiphery.domain.params.UploadAlVideoParams;
import com.ellafen.todayperiphery.domain.params.UserReleaseparams;
import com.ellafen.todayperiphery.domain.result.AddDraftResult;
import com.ellafen.todayperiphery.domain.result.CouponCreateResult;
import com.ellafen.todayperiphery.domain.result.CouponCreateResult2;
import com.ellafen.todayperiphery.domain.result.CouponDraftsListResult;
import com.ellafen.todayperiphery.domain.result.CouponListResult;
import com.ellafen.todayperiphery.domain.result.DeleteCoupondelResult;
import com.ellafen.todayperiphery.domain.result.DeleteDraftResult;
import com.ellafen.todayperiphery.domain.result.DraftListResult;
import com.ellafen.todayperiphery.domain.result.GetstsResult;
import com.ellafen.todayperiphery.domain.result.UploadAlVideoResult;
import com.ellafen.todayperiphery.domain.result.UserReleaseResult;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.PUT;

/**
 * The two addDraft methods are overloads. Java picks one by the static type of the argument, so
 * CouponCreateParams goes to draft/coupon and returns CouponCreateResult2, while AddDraftParams
 * goes to draft/dynamic.
 */
public interface ReleaseReposition {

    /**
     * 用户发动态类型
     * dynamic/create
     * userrelease
     * 小视频创建
     */
    @PUT("dynamic/create")
    Call<UserReleaseResult> userrelease(@Body UserReleaseparams params);


    /**
     * 获取凭证
     */
    @PUT("sts/getsts")
    Call<GetstsResult> getsts(@Body GetstsParams params);


    /**
     * Sends only the UploadAlVideoParams body to sts/getvideo, under the same sts path as getsts,
     * and parses the reply into UploadAlVideoResult.
     */
    @PUT("sts/getvideo")
    Call<UploadAlVideoResult> uploadVideo(@Body UploadAlVideoParams params);


    /**
     * 动态草稿箱
     */
    @PUT("draft/list")
    Call<DraftListResult> draftList(@Body DraftListParams params);

    /**
     * 优惠券草稿箱
     */
    @PUT("draft/couponlist")
    Call<CouponDraftsListResult> couponlist(@Body CouponDraftsListParams params);

    /**
     * 删除优惠券草稿
     */
    @PUT("draft/coupondel")
    Call<DeleteCoupondelResult> deleteCoupondel(@Body DeleteCoupondelParams params);

/****************************************************************/
    /**
     * 优惠券模板
     */
    @PUT("coupon/tpl")
    Call<CouponListResult> couponList(@Body CouponListParams params);

    /**
     * 创建优惠券
     */
    @PUT("coupon/create")
    Call<CouponCreateResult> couponCreate(@Body CouponCreateParams params);

    /**
     * 优惠券草稿
     */
    @PUT("draft/coupon")
    Call<CouponCreateResult2> addDraft(@Body CouponCreateParams params);


    /****************************************************************/

    /**
     * 动态草稿
     */
    @PUT("draft/dynamic")
    Call<AddDraftResult> addDraft(@Body AddDraftParams params);

    /**
     * 删除动态草稿
     */
    @PUT("draft/delete")
    Call<DeleteDraftResult> deleteDraft(@Body DeleteDraftParams params);

}
