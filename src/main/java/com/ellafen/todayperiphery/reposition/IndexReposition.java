package com.ellafen.todayperiphery.reposition;

import com.ellafen.todayperiphery.domain.bean.LocationRangeBean;
import com.ellafen.todayperiphery.domain.params.AddCommonPositionParams;
import com.ellafen.todayperiphery.domain.params.AddLabelParams;
import com.ellafen.todayperiphery.domain.params.AllCityParams;
import com.ellafen.todayperiphery.domain.params.AttenttionParams;
import com.ellafen.todayperiphery.domain.params.BlackUserParams;
import com.ellafen.todayperiphery.domain.params.CancelAttentionParams;
import com.ellafen.todayperiphery.domain.params.CancelBlackParams;
import com.ellafen.todayperiphery.domain.params.CommentListParams;
import com.ellafen.todayperiphery.domain.params.CouponDetailParams;
import com.ellafen.todayperiphery.domain.params.CreateCommentParams;
import com.ellafen.todayperiphery.domain.params.CreateOrderParams;
import com.ellafen.todayperiphery.domain.params.DeleteCommentParams;
import com.ellafen.todayperiphery.domain.params.DeleteCommonPositionParams;
import com.ellafen.todayperiphery.domain.params.DeleteDynamicParams;
import com.ellafen.todayperiphery.domain.params.DeleteYhjParams;
import com.ellafen.todayperiphery.domain.params.DislikeParams;
import com.ellafen.todayperiphery.domain.params.DynamicListParams;
import com.ellafen.todayperiphery.domain.params.DynamicParams;
import com.ellafen.todayperiphery.domain.params.GetAdvDetailsParams;
import com.ellafen.todayperiphery.domain.params.GetOpenCityParams;
import com.ellafen.todayperiphery.domain.params.GetYouhuijuanParams;
import com.ellafen.todayperiphery.domain.params.IndexDetailCNoLikeParams;
import com.ellafen.todayperiphery.domain.params.IndexDetailLikeCParams;
import com.ellafen.todayperiphery.domain.params.IndexDetailLikeParams;
import com.ellafen.todayperiphery.domain.params.IndexDetailNoLikeParams;
import com.ellafen.todayperiphery.domain.params.IndexDetailParams;
import com.ellafen.todayperiphery.domain.params.IndexDynamicListParams;
import com.ellafen.todayperiphery.domain.params.IndexMapParams;
import com.ellafen.todayperiphery.domain.params.IsCityOpenParams;
import com.ellafen.todayperiphery.domain.params.NearbyShangListParams;
import com.ellafen.todayperiphery.domain.params.NearbyUserListParams;
import com.ellafen.todayperiphery.domain.params.NoDataParams;
import com.ellafen.todayperiphery.domain.params.OnlyTokenParams;
import com.ellafen.todayperiphery.domain.params.PassportParams;
import com.ellafen.todayperiphery.domain.params.PayOrderParams;
import com.ellafen.todayperiphery.domain.params.PayParams;
import com.ellafen.todayperiphery.domain.params.PlayCounponParams;
import com.ellafen.todayperiphery.domain.params.PrivateMsgDetailParams;
import com.ellafen.todayperiphery.domain.params.PrivateMsgReadParams;
import com.ellafen.todayperiphery.domain.params.ReadParams;
import com.ellafen.todayperiphery.domain.params.RecordParams;
import com.ellafen.todayperiphery.domain.params.RefuseParmas;
import com.ellafen.todayperiphery.domain.params.RelatioinShipParams;
import com.ellafen.todayperiphery.domain.params.RemarkCommonPositionParams;
import com.ellafen.todayperiphery.domain.params.ReportParams;
import com.ellafen.todayperiphery.domain.params.ReviewaParams;
import com.ellafen.todayperiphery.domain.params.ReviewbParams;
import com.ellafen.todayperiphery.domain.params.ReviewcParams;
import com.ellafen.todayperiphery.domain.params.ReviewdParams;
import com.ellafen.todayperiphery.domain.params.SendPrivateMsgParams;
import com.ellafen.todayperiphery.domain.params.ShieldLabelParams;
import com.ellafen.todayperiphery.domain.params.ShopIndexParams;
import com.ellafen.todayperiphery.domain.params.ShopListParams;
import com.ellafen.todayperiphery.domain.params.ShopReViewParams;
import com.ellafen.todayperiphery.domain.params.ShopdynamicDParams;
import com.ellafen.todayperiphery.domain.params.TransferParams;
import com.ellafen.todayperiphery.domain.params.UnReadParams;
import com.ellafen.todayperiphery.domain.params.VerifYHJParams;
import com.ellafen.todayperiphery.domain.params.WriteoffOrderParams;
import com.ellafen.todayperiphery.domain.params.WriteoffParams;
import com.ellafen.todayperiphery.domain.result.AllCityResult;
import com.ellafen.todayperiphery.domain.result.AttentionShangListResult;
import com.ellafen.todayperiphery.domain.result.AttentionUserListResult;
import com.ellafen.todayperiphery.domain.result.AttenttionResult;
import com.ellafen.todayperiphery.domain.result.CancelAttentionResult;
import com.ellafen.todayperiphery.domain.result.CommentListResult;
import com.ellafen.todayperiphery.domain.result.CommentNoticeListResult;
import com.ellafen.todayperiphery.domain.result.CommonPositionResult;
import com.ellafen.todayperiphery.domain.result.CouponDetailResult;
import com.ellafen.todayperiphery.domain.result.CreateCommentResult;
import com.ellafen.todayperiphery.domain.result.CreateOrderResult;
import com.ellafen.todayperiphery.domain.result.DeleteDynamicResult;
import com.ellafen.todayperiphery.domain.result.DeleteYhjResult;
import com.ellafen.todayperiphery.domain.result.DislikeResult;
import com.ellafen.todayperiphery.domain.result.DynamicListResult;
import com.ellafen.todayperiphery.domain.result.DynamicResult;
import com.ellafen.todayperiphery.domain.result.FansShangListResult;
import com.ellafen.todayperiphery.domain.result.FansUserListResult;
import com.ellafen.todayperiphery.domain.result.GetAdvDetailsResult;
import com.ellafen.todayperiphery.domain.result.GetMsgNumResult;
import com.ellafen.todayperiphery.domain.result.GetOpenCityResult;
import com.ellafen.todayperiphery.domain.result.GetYouhuijuanResult;
import com.ellafen.todayperiphery.domain.result.HomeCountResult;
import com.ellafen.todayperiphery.domain.result.IndexDetailCLikeResult;
import com.ellafen.todayperiphery.domain.result.IndexDetailCNoLikeResult;
import com.ellafen.todayperiphery.domain.result.IndexDetailLikeResult;
import com.ellafen.todayperiphery.domain.result.IndexDetailNoLikeResult;
import com.ellafen.todayperiphery.domain.result.IndexDetailResult;
import com.ellafen.todayperiphery.domain.result.IndexDynamicListResult;
import com.ellafen.todayperiphery.domain.result.IndexMapResult;
import com.ellafen.todayperiphery.domain.result.IndustryListParams;
import com.ellafen.todayperiphery.domain.result.IndustryListResult;
import com.ellafen.todayperiphery.domain.result.IntelligentRecommendationResult;
import com.ellafen.todayperiphery.domain.result.IsCityOpenResult;
import com.ellafen.todayperiphery.domain.result.LabelListResult;
import com.ellafen.todayperiphery.domain.result.MyBlackListShangResult;
import com.ellafen.todayperiphery.domain.result.MyBlackListUserResult;
import com.ellafen.todayperiphery.domain.result.MyDynamicListResult;
import com.ellafen.todayperiphery.domain.result.MyShieldShangResult;
import com.ellafen.todayperiphery.domain.result.MyShieldUserResult;
import com.ellafen.todayperiphery.domain.result.NearbyShangListResult;
import com.ellafen.todayperiphery.domain.result.NearbyUserListResult;
import com.ellafen.todayperiphery.domain.result.NoDataResult;
import com.ellafen.todayperiphery.domain.result.OpenVipRecordResult;
import com.ellafen.todayperiphery.domain.result.PassportResult;
import com.ellafen.todayperiphery.domain.result.PayOrderResult;
import com.ellafen.todayperiphery.domain.result.PayResult;
import com.ellafen.todayperiphery.domain.result.PlayCounponResult;
import com.ellafen.todayperiphery.domain.result.PrivateMsgDetailResult;
import com.ellafen.todayperiphery.domain.result.PrivateMsgResult;
import com.ellafen.todayperiphery.domain.result.ReadResult;
import com.ellafen.todayperiphery.domain.result.RecordResult;
import com.ellafen.todayperiphery.domain.result.RefuseResult;
import com.ellafen.todayperiphery.domain.result.RelationShipResult;
import com.ellafen.todayperiphery.domain.result.ReportResult;
import com.ellafen.todayperiphery.domain.result.ReviewaResult;
import com.ellafen.todayperiphery.domain.result.ReviewbResult;
import com.ellafen.todayperiphery.domain.result.ReviewcResult;
import com.ellafen.todayperiphery.domain.result.ReviewdResult;
import com.ellafen.todayperiphery.domain.result.SeeOpenedCityResult;
import com.ellafen.todayperiphery.domain.result.SendPrivateMsgResult;
import com.ellafen.todayperiphery.domain.result.ShopIndexResult;
import com.ellafen.todayperiphery.domain.result.ShopListResult;
import com.ellafen.todayperiphery.domain.result.ShopReViewResult;
import com.ellafen.todayperiphery.domain.result.ShopdynamicDResult;
import com.ellafen.todayperiphery.domain.result.TransferResult;
import com.ellafen.todayperiphery.domain.result.UnReadResult;
import com.ellafen.todayperiphery.domain.result.VerifYHJResult;
import com.ellafen.todayperiphery.domain.result.VipMealResult;
import com.ellafen.todayperiphery.domain.result.VipUserInfoResult;
import com.ellafen.todayperiphery.domain.result.WelcomeImageResult;
import com.ellafen.todayperiphery.domain.result.WriteoffOrderResult;
import com.ellafen.todayperiphery.domain.result.WriteoffResult;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.PUT;

/**
 * 数据仓库的接口
 */

public interface IndexReposition {

    /**
     * 首页地图接口
     *
     * @param mapParams
     * @return
     */
    @PUT(value = "home/index")
    Call<IndexMapResult> getIndexMapData(@Body IndexMapParams mapParams);

    /**
     * 首页动态列表
     *
     * @param dynamicListParams
     * @return
     */
    @PUT(value = "dynamic/list")
    Call<IndexDynamicListResult> getIndexDynamicList(@Body IndexDynamicListParams dynamicListParams);

    /**
     * 动态列表
     *
     * @param dynamicListParams
     * @return
     */
    @PUT(value = "dynamic/list")
    Call<DynamicListResult> dynamicList(@Body DynamicListParams dynamicListParams);

    /**
     * 附近商家列表
     *
     * @return
     */
    @PUT(value = "nearby/shop")
    Call<NearbyShangListResult> getNearbyShangList(@Body NearbyShangListParams nearbyShangListParams);

    /**
     * 点赞
     *
     * @param indexDetailLikeParams
     * @return
     */
    @PUT(value = "dynamic/likeup")
    Call<IndexDetailLikeResult> indexlike(@Body IndexDetailLikeParams indexDetailLikeParams);

    /**
     * 点踩
     *
     * @param indexDetailNoLikeParams
     * @return
     */
    @PUT(value = "dynamic/likedown")
    Call<IndexDetailNoLikeResult> indexnolike(@Body IndexDetailNoLikeParams indexDetailNoLikeParams);

    /**
     * 评论点赞
     *
     * @param indexDetailLikeCParams
     * @return
     */
    @PUT(value = "dynamic/clikeup")
    Call<IndexDetailCLikeResult> indexClike(@Body IndexDetailLikeCParams indexDetailLikeCParams);

    /**
     * 评论点踩
     *
     * @param indexDetailCNoLikeParams
     * @return
     */
    @PUT(value = "dynamic/clikedown")
    Call<IndexDetailCNoLikeResult> indexcnolike(@Body IndexDetailCNoLikeParams indexDetailCNoLikeParams);


    /**
     * 附近人列表
     *
     * @param nearbyUserListParams
     * @return
     */
    @PUT(value = "nearby/list")
    Call<NearbyUserListResult> getNearbyUserList(@Body NearbyUserListParams nearbyUserListParams);

    /**
     * 首页附近的动态详情
     *
     * @param indexDetailParams
     * @return
     */
    @PUT(value = "dynamic/detail")
    Call<IndexDetailResult> detail(@Body IndexDetailParams indexDetailParams);

    /**
     * 附近人 发私信
     *
     * @param sendPrivateMsgParams
     * @return
     */
    @PUT(value = "chat/send")
    Call<SendPrivateMsgResult> sendPrivateMsg(@Body SendPrivateMsgParams sendPrivateMsgParams);

    /**
     * 评论列表
     *
     * @param commentListParams
     * @return
     */
    @PUT(value = "comment/list")
    Call<CommentListResult> commentList(@Body CommentListParams commentListParams);

    /**
     * 不喜欢动态
     *
     * @param dislikeParams
     * @return
     */
    @PUT(value = "dynamic/dislike")
    Call<DislikeResult> dislike(@Body DislikeParams dislikeParams);

    /**
     * 新增评论
     *
     * @param createCommentParams
     * @return
     */
    @PUT(value = "comment/create")
    Call<CreateCommentResult> createComment(@Body CreateCommentParams createCommentParams);

    /**
     * 我的动态列表
     *
     * @param onlyTokenParams
     * @return
     */
    @PUT(value = "passport/mydynamic")
    Call<MyDynamicListResult> getMyDynamicList(@Body OnlyTokenParams onlyTokenParams);

    /**
     * 删除动态
     *
     * @param deleteDynamicParams
     * @return
     */
    @PUT(value = "passport/deldynamicreview")
    Call<DeleteDynamicResult> delete(@Body DeleteDynamicParams deleteDynamicParams);

    /**
     * 清除全部评论
     *
     * @param onlyTokenParams
     * @return
     */
    @PUT(value = "comment/oneclear")
    Call<NoDataResult> deleteCommentAll(@Body OnlyTokenParams onlyTokenParams);

    /**
     * 进入认证接口
     *
     * @param onlyTokenParams
     * @return
     */
    @PUT(value = "passport/info")
    Call<VipUserInfoResult> getVipUserInfo(@Body OnlyTokenParams onlyTokenParams);

    /**
     * 会员费用
     *
     * @param onlyTokenParams
     * @return
     */
    @PUT(value = "vip/pass")
    Call<VipMealResult> getVipMealPass(@Body OnlyTokenParams onlyTokenParams);

    /**
     * 支付 阿里支付 和 微信支付 结果统一返回
     *
     * @param payParams
     * @return
     */
    @PUT(value = "order/pay")
    Call<PayResult> pay(@Body PayParams payParams);

    /**
     * 订单支付
     *
     * @param payOrderParams
     * @return
     */
    @PUT(value = "order/pay")
    Call<PayOrderResult> payOrder(@Body PayOrderParams payOrderParams);

    /**
     * 删除评论
     *
     * @param deleteCommentParams
     * @return
     */
    @PUT(value = "comment/clear")
    Call<NoDataResult> deleteComment(@Body DeleteCommentParams deleteCommentParams);

    /**
     * 个人认证记录
     *
     * @param onlyTokenParams
     * @return
     */
    @PUT(value = "record/vip")
    Call<OpenVipRecordResult> getOpenVipRecord(@Body OnlyTokenParams onlyTokenParams);

    /**
     * 商家菜单
     *
     * @param onlyTokenParams
     * @return
     */
    @PUT(value = "vip/shop")
    Call<VipMealResult> getVipMealShang(@Body OnlyTokenParams onlyTokenParams);

    /**
     * 获取一级行业
     *
     * @param noDataParams
     * @return
     */
    @PUT(value = "category/list")
    Call<LocationRangeBean> getIndustryCategory(@Body NoDataParams noDataParams);

    /**
     * 城市开通
     *
     * @param noDataParams
     * @return
     */
    @PUT(value = "area/getprovince")
    Call<GetOpenCityResult> getOpenProvince(@Body NoDataParams noDataParams);

    /**
     * 获取开通的城市
     *
     * @return
     */
    @PUT(value = "area/getcity")
    Call<GetOpenCityResult> getOpenCity(@Body GetOpenCityParams getOpenCityParams);

    /**
     * 地区代码
     *
     * @param getOpenCityParams
     * @return
     */
    @PUT(value = "area/getarea")
    Call<GetOpenCityResult> getOpenArea(@Body GetOpenCityParams getOpenCityParams);

    /**
     * 该地区是否有启动
     *
     * @param isCityOpenParams
     * @return
     */
    @PUT(value = "area/isfound")
    Call<IsCityOpenResult> isOpenCity(@Body IsCityOpenParams isCityOpenParams);

    /**
     * 获取行业列表
     *
     * @param industryListParams
     * @return
     */
    @PUT(value = "industry/list")
    Call<IndustryListResult> getIndustryList(@Body IndustryListParams industryListParams);


    /**
     * 认证删除动态
     *
     * @param deleteDynamicParams
     * @return
     */
    @PUT(value = "dynamic/edit")
    Call<DeleteDynamicResult> edit(@Body DeleteDynamicParams deleteDynamicParams);

    /**
     * 新增常用位置
     *
     * @param addCommonPositionParams
     * @return
     */
    @PUT(value = "location/create")
    Call<NoDataResult> addCommonPosition(@Body AddCommonPositionParams addCommonPositionParams);

    /**
     * 常用位置删除
     *
     * @param deleteCommonPositionParams
     * @return
     */
    @PUT(value = "location/delete")
    Call<NoDataResult> deleteCommonPosition(@Body DeleteCommonPositionParams deleteCommonPositionParams);

    /**
     * 常用位置编辑（备注）
     *
     * @param remarkCommonPositionParams
     * @return
     */
    @PUT(value = "location/edit")
    Call<NoDataResult> remarkCommonPosition(@Body RemarkCommonPositionParams remarkCommonPositionParams);

    /**
     * 常用位置列表
     *
     * @param onlyTokenParams
     * @return
     */
    @PUT(value = "location/list")
    Call<CommonPositionResult> getCommonPositionList(@Body OnlyTokenParams onlyTokenParams);

    /**
     * 显示历史城市
     *
     * @param noDataParams
     * @return
     */
    @PUT(value = "area/getfound")
    Call<SeeOpenedCityResult> seeOpenedCity(@Body NoDataParams noDataParams);

    /**
     * 会员进入附近人主页接口
     *
     * @param passportParams
     * @return
     */
    @PUT(value = "passport/index")
    Call<PassportResult> passport(@Body PassportParams passportParams);

    /**
     * 欢迎页图片列表
     *
     * @param welcomeImageParams
     * @return
     */
    @PUT(value = "banner/list")
    Call<WelcomeImageResult> getWelcomeImageList(@Body NoDataParams welcomeImageParams);

    /**
     * 标签列表
     *
     * @param onlyTokenParams
     * @return
     */
    @PUT(value = "tags/list")
    Call<LabelListResult> getLabelList(@Body OnlyTokenParams onlyTokenParams);

    /**
     * 智能推荐标签接口
     *
     * @param onlyTokenParams
     * @return
     */
    @PUT(value = "tags/recommend")
    Call<IntelligentRecommendationResult> getIntelligentRecommendationLabel(@Body OnlyTokenParams onlyTokenParams);

    /**
     * 新增标签
     *
     * @param addLabelParams
     * @return
     */
    @PUT(value = "tags/customize")
    Call<NoDataResult> addLabel(@Body AddLabelParams addLabelParams);


    /**
     * 关注
     *
     * @param attenttionParams
     * @return
     */
    @PUT(value = "attention/attention")
    Call<AttenttionResult> attention(@Body AttenttionParams attenttionParams);

    /**
     * 获取附近用户商家页面
     *
     * @param getIndexMapParams
     * @return
     */
    @PUT(value = "home/count")
    Call<HomeCountResult> homecount(@Body IndexMapParams getIndexMapParams);


    /**
     * 屏蔽标签
     *
     * @param shieldLabelParams
     * @return
     */
    @PUT(value = "shield/shield")
    Call<NoDataResult> shieldLabel(@Body ShieldLabelParams shieldLabelParams);

    /**
     * 取消屏蔽标签
     *
     * @param shieldLabelParams
     * @return
     */
    @PUT(value = "shield/cancel")
    Call<NoDataResult> cancelShieldLabel(@Body ShieldLabelParams shieldLabelParams);

    /**
     * 我屏蔽的用户列表
     *
     * @param onlyTokenParams
     * @return
     */
    @PUT(value = "shield/pass")
    Call<MyShieldUserResult> getMyShieldUserList(@Body OnlyTokenParams onlyTokenParams);

    /**
     * 我屏蔽的商家列表
     *
     * @param onlyTokenParams
     * @return
     */
    @PUT(value = "shield/shop")
    Call<MyShieldShangResult> getMyShieldShangList(@Body OnlyTokenParams onlyTokenParams);

    /**
     * 获取红点的数字
     *
     * @param onlyTokenParams
     * @return
     */
    @PUT(value = "notice/total")
    Call<GetMsgNumResult> getMsgNum(@Body OnlyTokenParams onlyTokenParams);

    /**
     * 关注商家列表
     *
     * @param onlyTokenParams
     * @return
     */
    @PUT(value = "attention/shop")
    Call<AttentionShangListResult> getAttentionShangList(@Body OnlyTokenParams onlyTokenParams);

    /**
     * 关注用户列表
     *
     * @param onlyTokenParams
     * @return
     */
    @PUT(value = "attention/pass")
    Call<AttentionUserListResult> getAttentionUserList(@Body OnlyTokenParams onlyTokenParams);

    /**
     * 粉丝商家列表
     *
     * @param onlyTokenParams
     * @return
     */
    @PUT(value = "fans/shop")
    Call<FansShangListResult> getFansShangList(@Body OnlyTokenParams onlyTokenParams);

    /**
     * 粉丝用户列表
     *
     * @param onlyTokenParams
     * @return
     */
    @PUT(value = "fans/pass")
    Call<FansUserListResult> getFansUserList(@Body OnlyTokenParams onlyTokenParams);

    /**
     * 黑名单商家列表
     *
     * @param onlyTokenParams
     * @return
     */
    @PUT(value = "blacklist/shop")
    Call<MyBlackListShangResult> getMyBlackShangList(@Body OnlyTokenParams onlyTokenParams);

    /**
     * 黑名单用户列表
     *
     * @param onlyTokenParams
     * @return
     */
    @PUT(value = "blacklist/pass")
    Call<MyBlackListUserResult> getMyBlackUserList(@Body OnlyTokenParams onlyTokenParams);

    /**
     * 拉黑
     *
     * @param blackUserParams
     * @return
     */
    @PUT(value = "blacklist/blacklist")
    Call<NoDataResult> blackUser(@Body BlackUserParams blackUserParams);

    /**
     * 取消拉黑
     *
     * @param cancelBlackParams
     * @return
     */
    @PUT(value = "blacklist/cancel")
    Call<NoDataResult> cancelBlackList(@Body CancelBlackParams cancelBlackParams);

    /**
     * 取消关注
     *
     * @param cancelAttentionParams
     * @return
     */
    @PUT(value = "attention/cancel")
    Call<CancelAttentionResult> cancelAttention(@Body CancelAttentionParams cancelAttentionParams);

    /**
     * 我的动态评论列表
     *
     * @param onlyTokenParams
     * @return
     */
    @PUT(value = "comment/notice")
    Call<CommentNoticeListResult> getCommentNoticeList(@Body OnlyTokenParams onlyTokenParams);

    /**
     * 转赠优惠劵
     *
     * @param transferParams
     * @return
     */
    @PUT(value = "mycoupon/transfer")
    Call<TransferResult> transfer(@Body TransferParams transferParams);

    /**
     * 接受优惠劵
     *
     * @param refuseParmas
     * @return
     */
    @PUT(value = "mycoupon/accept")
    Call<RefuseResult> accept(@Body RefuseParmas refuseParmas);

    /**
     * 拒绝接收优惠劵
     *
     * @param refuseParmas
     * @return
     */
    @PUT(value = "mycoupon/refuse")
    Call<RefuseResult> refuse(@Body RefuseParmas refuseParmas);

    /**
     * 删除优惠券
     *
     * @param deleteYhjParams
     * @return
     */
    @PUT(value = "mycoupon/delete")
    Call<DeleteYhjResult> delete(@Body DeleteYhjParams deleteYhjParams);

    /**
     * 核销优惠券
     *
     * @param verifYHJParams
     * @return
     */
    @PUT(value = "writeoff/verif")
    Call<VerifYHJResult> verifYHJ(@Body VerifYHJParams verifYHJParams);

    /**
     * 拿到支付码
     *
     * @param writeoffOrderParams
     * @return
     */
    @PUT(value = "writeoff/order")
    Call<WriteoffOrderResult> writeoff(@Body WriteoffOrderParams writeoffOrderParams);

    /**
     * 支付后不核销，调用接口核销
     *
     * @param writeoffParams
     * @return
     */
    @PUT(value = "writeoff/write")
    Call<WriteoffResult> writeoff(@Body WriteoffParams writeoffParams);

    /**
     * 我的动态评论记录
     *
     * @param recordParams
     * @return
     */
    @PUT(value = "reviewed/record")
    Call<RecordResult> record(@Body RecordParams recordParams);

    /**
     * 动态评论列表
     *
     * @param reviewaParams
     * @return
     */
    @PUT(value = "shop/reviewa")
    Call<ReviewaResult> reviewa(@Body ReviewaParams reviewaParams);

    /**
     * 我的动态评论列表
     *
     * @param reviewbParams
     * @return
     */
    @PUT(value = "shop/reviewb")
    Call<ReviewbResult> reviewb(@Body ReviewbParams reviewbParams);

    /**
     * 提交动态评论
     *
     * @param reviewcParams
     * @return
     */
    @PUT(value = "shop/reviewc")
    Call<ReviewcResult> reviewc(@Body ReviewcParams reviewcParams);

    /**
     * 提交动态评论
     *
     * @param reviewdParams
     * @return
     */
    @PUT(value = "shop/reviewd")
    Call<ReviewdResult> reviewd(@Body ReviewdParams reviewdParams);


    /**
     * 商家投诉举报
     *
     * @param reportParams
     * @return
     */
    @PUT(value = "report/create")
    Call<ReportResult> report(@Body ReportParams reportParams);

    /**
     * 是否是好友
     *
     * @param relatioinShipParams
     * @return
     */
    @PUT(value = "passport/relationship")
    Call<RelationShipResult> getRelationShip(@Body RelatioinShipParams relatioinShipParams);

    /**
     * 具体广告详情
     *
     * @param getAdvDetailsParams
     * @return
     */
    @PUT(value = "adv/detail")
    Call<GetAdvDetailsResult> getAdvDetails(@Body GetAdvDetailsParams getAdvDetailsParams);

    /**
     * 头部精选的优惠券列表
     *
     * @param shopIndexParams
     * @return
     */
    @PUT(value = "shop/index")
    Call<ShopIndexResult> shopIndex(@Body ShopIndexParams shopIndexParams);

    /**
     * 动态列表
     *
     * @param shopListParams
     * @return
     */
    @PUT(value = "shop/list")
    Call<ShopListResult> shoplist(@Body ShopListParams shopListParams);

    /**
     * 商圈动态详情
     *
     * @param shopdynamicDParams
     * @return
     */
    @PUT(value = "shopdynamic/detail")
    Call<ShopdynamicDResult> shopdynamicD(@Body ShopdynamicDParams shopdynamicDParams);

    /**
     * 商圈详情
     *
     * @param shopReViewParams
     * @return
     */
    @PUT(value = "shop/review")
    Call<ShopReViewResult> shopReView(@Body ShopReViewParams shopReViewParams);

    /**
     * 获取优惠券详情
     *
     * @param params
     */
    @PUT(value = "coupon/detail")
    Call<CouponDetailResult> couponDetail(@Body CouponDetailParams params);

    /**
     * 获取优惠券
     *
     * @param getYouhuijuanParams
     */
    @PUT(value = "coupon/get")
    Call<GetYouhuijuanResult> getYouhuijuan(@Body GetYouhuijuanParams getYouhuijuanParams);

    /**
     * 播放优惠券接口
     *
     * @param playCounponParams
     */
    @PUT(value = "mycoupon/detail")
    Call<PlayCounponResult> PlayCounpon(@Body PlayCounponParams playCounponParams);

    /**
     * 智能推荐回调
     *
     * @param dynamicParams
     */
    @PUT(value = "passport/dynamic")
    Call<DynamicResult> dynamic(@Body DynamicParams dynamicParams);

    /**
     * 我的动态列表回调
     *
     * @param onlyTokenParams
     */
    @PUT(value = "passport/mydynamicreview")
    Call<MyDynamicListResult> getMyDynamicListview(@Body OnlyTokenParams onlyTokenParams);

    /**
     * 我的动态详情
     *
     * @param readParams
     */
    @PUT(value = "dynamic/read")
    Call<ReadResult> read(@Body ReadParams readParams);

    /**
     * 创建订单
     *
     * @param createOrderParams
     */
    @PUT(value = "order/create")
    Call<CreateOrderResult> createOrder(@Body CreateOrderParams createOrderParams);


    /**
     * 获取私信列表
     *
     * @param onlyTokenParams
     */
    @PUT(value = "chat/list")
    Call<PrivateMsgResult> getPrivateMsgList(@Body OnlyTokenParams onlyTokenParams);

    /**
     * 获取私信通信记录
     *
     * @param privateMsgDetailParams
     */
    @PUT(value = "chat/body")
    Call<PrivateMsgDetailResult> getPrivateMsgDetail(@Body PrivateMsgDetailParams privateMsgDetailParams);


    /**
     * 私信已读
     *
     * @param privateMsgReadParams
     */
    @PUT(value = "chat/read")
    Call<NoDataResult> getPrivateMsgRead(@Body PrivateMsgReadParams privateMsgReadParams);

    /**
     * 商家动态未读列表提交
     *
     * @param unReadParams
     */
    @PUT(value = "dynamic/unread")
    Call<UnReadResult> unread(@Body UnReadParams unReadParams);

    /**
     * 全城
     *
     * @param allCityParams
     */
    @PUT(value = "area/cityall")
    Call<AllCityResult> allCity(@Body AllCityParams allCityParams);

}
