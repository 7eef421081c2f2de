/*
 * Shows one coupon post in a fragment: it loads the post named by its "id" argument, fills the
 * shop, coupon-card and counter views, lists comments and recommendations, and lets the user claim
 * the coupon, follow the shop, like or dislike, mark the post unread, share, call, chat or
 * navigate. onViewCreated reads the id and starts the comment request, and loadData calls
 * initData(true), which stores the reply in bean, may report a read, and renders through setData.
 * Most click handlers send one request and, when the reply's flag is "0", change the state strings
 * (is_likeup, is_likedown, like_up, like_down, is_attention) and the views by hand. Those strings
 * therefore have to stay in step with what setData last showed. Most actions first call isyouke,
 * which opens a login prompt for guest sessions and makes the caller skip the action.
 */
package com.ellafen.todayperiphery.views.floatinglayer;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.hellosliu.easyrecyclerview.EasyRecylerView;
import com.ellafen.myutils.http.RetrofitManger;
import com.ellafen.myutils.manager.DialogManager;
import com.ellafen.myutils.tool.DateUtil;
import com.ellafen.myutils.tool.DiaLogUtils;
import com.ellafen.myutils.tool.Toaster;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.event.RefreshMarkTagEvent;
import com.ellafen.todayperiphery.domain.params.AttenttionParams;
import com.ellafen.todayperiphery.domain.params.CancelAttentionParams;
import com.ellafen.todayperiphery.domain.params.CouponDetailParams;
import com.ellafen.todayperiphery.domain.params.GetYouhuijuanParams;
import com.ellafen.todayperiphery.domain.params.IndexDetailCNoLikeParams;
import com.ellafen.todayperiphery.domain.params.IndexDetailLikeCParams;
import com.ellafen.todayperiphery.domain.params.IndexDetailLikeParams;
import com.ellafen.todayperiphery.domain.params.IndexDetailNoLikeParams;
import com.ellafen.todayperiphery.domain.params.ReadParams;
import com.ellafen.todayperiphery.domain.params.UnReadParams;
import com.ellafen.todayperiphery.domain.result.AttenttionResult;
import com.ellafen.todayperiphery.domain.result.CancelAttentionResult;
import com.ellafen.todayperiphery.domain.result.CommentListResult;
import com.ellafen.todayperiphery.domain.result.CouponDetailResult;
import com.ellafen.todayperiphery.domain.result.GetYouhuijuanResult;
import com.ellafen.todayperiphery.domain.result.IndexDetailCLikeResult;
import com.ellafen.todayperiphery.domain.result.IndexDetailCNoLikeResult;
import com.ellafen.todayperiphery.domain.result.IndexDetailLikeResult;
import com.ellafen.todayperiphery.domain.result.IndexDetailNoLikeResult;
import com.ellafen.todayperiphery.domain.result.ReadResult;
import com.ellafen.todayperiphery.domain.result.UnReadResult;
import com.ellafen.todayperiphery.reposition.IndexReposition;
import com.ellafen.todayperiphery.utils.CommentUtils;
import com.ellafen.todayperiphery.utils.OnClickListener;
import com.ellafen.todayperiphery.views.activitys.NavigationActivity;
import com.ellafen.todayperiphery.views.activitys.index.CouponDetailsActivity;
import com.ellafen.todayperiphery.views.activitys.index.DynamicLabelCommentAdapter;
import com.ellafen.todayperiphery.views.activitys.index.DynamicLabelContentAdapter;
import com.ellafen.todayperiphery.views.activitys.index.DynamicLabelRecommendAdapter;
import com.ellafen.todayperiphery.views.activitys.index.LoadFragment;
import com.ellafen.todayperiphery.views.activitys.index.ShopInfoActivity;
import com.ellafen.todayperiphery.views.activitys.loginregist.LoginOrRegistActivity;
import com.ellafen.todayperiphery.views.popwindow.SharPopWindow;
import com.tumblr.remember.Remember;

import de.greenrobot.event.EventBus;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A LoadFragment whose loadData hook starts the detail request. The views it touches are only
 * valid between onCreateView and onDestroyView, and every network callback writes to them.
 */
public class CouponDynamicDetailsDialog extends LoadFragment {

    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.btn_follow_status)
    TextView btn_follow_status;
    @BindView(R.id.tv_user_status)
    TextView tvUserStatus;
    @BindView(R.id.btn_Customer_Service)
    LinearLayout btnCustomerService;
    @BindView(R.id.btn_Telephone)
    LinearLayout btn_Telephone;
    @BindView(R.id.btn_Navigation)
    LinearLayout btnNavigation;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_readnum)
    TextView tvReadnum;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.iv_Fabulous)
    ImageView ivFabulous;
    @BindView(R.id.tv_Fabulous)
    TextView tvFabulous;
    @BindView(R.id.btn_Fabulous)
    LinearLayout btnFabulous;
    @BindView(R.id.iv_no_Fabulous)
    ImageView ivNoFabulous;
    @BindView(R.id.tv_no_Fabulous)
    TextView tvNoFabulous;
    @BindView(R.id.btn_no_Fabulous)
    LinearLayout btnNoFabulous;
    @BindView(R.id.tv_sign)
    TextView tvSign;
    @BindView(R.id.iv_sign)
    ImageView ivSign;
    @BindView(R.id.btn_sign)
    LinearLayout btn_sign;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.btn_send)
    TextView btnSend;
    @BindView(R.id.btn_shar)
    ImageView btnShar;
    @BindView(R.id.btn_comment)
    LinearLayout btnComment;
    @BindView(R.id.mEasyRecylerView_Recommend)
    EasyRecylerView mEasyRecylerViewRecommend;
    @BindView(R.id.mEasyRecylerView_comment)
    EasyRecylerView mEasyRecylerViewComment;
    /**
     * Returned by ButterKnife.bind. onDestroyView calls unbind on it, so it must be set before the
     * view is destroyed.
     */
    Unbinder unbinder;
    /**
     * This field and the coupon-card fields after it, up to tvTerm, plus tvDiscountRate, are not
     * bound by ButterKnife. onViewCreated looks them up with findViewById.
     */
    TextView btnUse;
    RelativeLayout ll_youhuijuan;
    LinearLayout layout_youhuijuan;
    TextView btn_zhuanzeng;
    ImageView ivDiscountType;
    TextView tvyhName;
    TextView tvBrief;
    TextView tvTerm;
    private DynamicLabelRecommendAdapter dynamicLabelRecommendAdapter;
    private DynamicLabelContentAdapter dynamicLabelContentAdapter;
    private String c_reply = "1";
    private String from_id = "";
    private DynamicLabelCommentAdapter dynamicLabelCommentAdapter;
    private String phone = "";
    /**
     * Filled from the "content" extra in onActivityResult and shown in tvComment.
     */
    private String content = "";
    /**
     * This fragment's "id" argument, set in onViewCreated. Every request and intent in the class
     * reads it from here.
     */
    private String id;
    /**
     * Holds the server's "0"/"1" flag as a string. It stays empty until setData runs, so the
     * follow handler checks for an empty value before it calls att.
     */
    private String is_attention = "";
    private String is_read = "";
    /**
     * The like and dislike flags in string form. setData copies them from the reply, and zan and
     * noZan rewrite them after each successful request, so the next tap picks the opposite
     * request.
     */
    private String is_likeup = "";
    private String is_likedown = "";
    /**
     * A static field, so every instance shares the view from the most recent newInstance call. The
     * share action passes it to SharPopWindow.
     */
    private static View bg;
    /**
     * Like and dislike counts as decimal strings. zan and noZan parse them with Integer.parseInt,
     * change them by one and write them back to the counters.
     */
    private String like_up = "";
    private String like_down = "";
    /**
     * The root inflated in onCreateView. The share action searches it for ll_container to anchor
     * the pop window.
     */
    private View view;
    /**
     * The detail object from the last successful initData. It stays null until then, which is why
     * claim, chat and share check it first.
     */
    private CouponDetailResult.DataBean.ListBean bean;

    TextView tvDiscountRate;
    /**
     * The shop id from setData. It goes into the shop-page intent and into the follow and unfollow
     * requests.
     */
    private String shop_id;
    private SharPopWindow popWindow;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.dialog_shop_coupon, container, false);
        // Injects every @BindView field and @OnClick method from the freshly inflated view. The
        // bound views exist only after this call.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The argument is put there by newInstance. The id is read before initComment because
        // getCommList sends it with the comment request.
        id = getArguments().getString("id");
        // Sets up the comment list and starts its request at once, so comments can arrive before
        // the detail does.
        initComment();
        initRecommend();
        // These coupon-card lookups come after the list setup. Nothing reads them until a network
        // callback runs setData.
        btn_zhuanzeng = view.findViewById(R.id.btn_zhuanzeng);
        ll_youhuijuan = view.findViewById(R.id.ll_youhuijuan);
        layout_youhuijuan = view.findViewById(R.id.layout_youhuijuan);
        ivDiscountType = view.findViewById(R.id.iv_Discount_type);
        tvyhName = view.findViewById(R.id.tv_yhname);
        tvBrief = view.findViewById(R.id.tv_brief);
        tvDiscountRate = view.findViewById(R.id.tv_Discount_rate);
        tvTerm = view.findViewById(R.id.tv_term);
        btnUse = view.findViewById(R.id.btn_Use);
        // Claiming needs bean from initData. If a tap comes before the detail arrives, a toast
        // reports that data is still loading and no request is sent.
        btnUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isyouke shows the login prompt itself, so the guest branch has nothing to do.
                if (isyouke()) {

                } else {
                    if (bean != null) {
                        getYouhuij(bean.getId(), "2",0);
                    } else {
                        Toaster.showToast(getContext(), "正在获取数据");
                    }
                }
            }
        });
    }

    @Override
    protected void loadData() {
        // Passes true so the first detail load also reports the post as read.
        initData(true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Reports the post as read, using the type taken from the detail reply. When the flag is "0"
     * it resets the sign button to its default look and posts a RefreshMarkTagEvent for this id,
     * so subscribers can update their read marks.
     */
    private void read(String type) {
        ReadParams readParams = new ReadParams();
        readParams.set_t(getToken());
        readParams.setType(type);
        readParams.setId(id);
        IndexReposition reposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
        reposition.read(readParams).enqueue(new Callback<ReadResult>() {
            @Override
            public void onResponse(Call<ReadResult> call, Response<ReadResult> response) {
                ReadResult result = response.body();
                // Retrofit gives a null body for non-success replies, so those end here with no
                // change.
                if (result == null) return;
                // This reply's flag is compared as a string, while the detail reply's flag in
                // initData is compared as an int.
                if (result.getFlag().equals("0")) {
                    tvSign.setTextColor(Color.parseColor("#504f60"));
                    ivSign.setImageResource(R.mipmap.btn_icon_biaojiweidu_default3x);
                    //已读未读状态
                    RefreshMarkTagEvent event = new RefreshMarkTagEvent();
                    event.setDynamicId(id);
                    // markUnread posts the same mark type "3", but with isRead "0".
                    event.setMarkType("3");
                    event.setIsRead("1");
                    EventBus.getDefault().post(event);
                } else {
                    showToast(result.getMsg());
                }
            }

            @Override
            public void onFailure(Call<ReadResult> call, Throwable t) {

            }
        });
    }

    /**
     * Claims the coupon whose id is passed in. Only the token and that id are put into the
     * request. On success it lowers bean's remaining count by one and relabels btn_zhuanzeng. For
     * example, num "5" becomes "4" and the label reads "剩余4张". That label format differs from the
     * "剩余数量" form that setData writes.
     */
    private void getYouhuij(String id, String type, int position) {
        GetYouhuijuanParams params = new GetYouhuijuanParams();
        params.set_t(getToken());
        params.setId(id);
        IndexReposition reposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
        reposition.getYouhuijuan(params).enqueue(new Callback<GetYouhuijuanResult>() {
            @Override
            public void onResponse(Call<GetYouhuijuanResult> call, Response<GetYouhuijuanResult> response) {
                GetYouhuijuanResult getYouhuijuanResult = response.body();
                if (getYouhuijuanResult == null) return;
                if (getYouhuijuanResult.getFlag().equals("0")) {

                    // bean is non-null here because the only caller checks it before sending. An
                    // empty num skips the decrement but still shows the success toast.
                    String num = bean.getNum();
                    if (!num.equals("")) {
                        int number = Integer.parseInt(num);
                        number--;
                        bean.setNum(number + "");
                        btn_zhuanzeng.setText("剩余" + bean.getNum()+"张");
                    }

                    Toaster.showToast(getContext(), "领取成功");
                } else {
                    Toaster.showToast(getContext(), getYouhuijuanResult.getMsg());
                }
            }

            @Override
            public void onFailure(Call<GetYouhuijuanResult> call, Throwable t) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife bindings. Callbacks that arrive after this point still reach the
        // view fields.
        unbinder.unbind();
    }


    @OnClick(R.id.btn_Use)
    public void onViewClicked() {

    }

    /**
     * Stores the given view in the static bg and puts the id into the arguments that onViewCreated
     * reads back.
     */
    public static CouponDynamicDetailsDialog newInstance(String id, View view) {
        bg = view;
        Bundle args = new Bundle();
        args.putString("id", id);
        CouponDynamicDetailsDialog fragment = new CouponDynamicDetailsDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The recommendation list gets its own non-scrolling layout manager. initData fills it through
     * addData after each successful detail load.
     */
    private void initRecommend() {
        dynamicLabelRecommendAdapter = new DynamicLabelRecommendAdapter(getContext());
        mEasyRecylerViewRecommend.setLayoutManager(getLinearLayoutManager());
        mEasyRecylerViewRecommend.setAdapter(dynamicLabelRecommendAdapter);
    }

    @NonNull
    private LinearLayoutManager getLinearLayoutManager() {
        return new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
    }

    /**
     * Builds the comment list, starts the fetch, and makes every comment row open
     * CouponDetailsActivity for this post. The tapped position is not passed on.
     */
    private void initComment() {
        dynamicLabelCommentAdapter = new DynamicLabelCommentAdapter(getContext());
        mEasyRecylerViewComment.setLayoutManager(getLinearLayoutManager());
        mEasyRecylerViewComment.setAdapter(dynamicLabelCommentAdapter);
        // The fetch is asynchronous, so the listener set below is in place before any rows are
        // added.
        getCommList();
        dynamicLabelCommentAdapter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(int position) {
                Intent intent = new Intent(getContext(), CouponDetailsActivity.class);
                intent.putExtra("detail_id", id);
                startActivity(intent);
            }
        });
    }


    /**
     * @param needRead 是否需要主动 read
     */
    private void initData(boolean needRead) {
        // Fetches the post by id. needRead is false for the reloads after follow or unfollow, so
        // those reloads do not report the read again.
        CouponDetailParams params = new CouponDetailParams();
        params.set_t(getToken());
        params.setId(id);
        IndexReposition reposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
        reposition.couponDetail(params).enqueue(new Callback<CouponDetailResult>() {
            @Override
            public void onResponse(Call<CouponDetailResult> call, Response<CouponDetailResult> response) {
                CouponDetailResult result = response.body();
                if (result != null) {
                    // A non-zero flag shows the server's message, and bean keeps its previous
                    // value.
                    if (result.getFlag() == (0)) {
                        // bean is assigned before setData because setData reads the coupon fields
                        // (validity, count, template image, type, policy) from bean rather than
                        // from its argument. Both refer to the same object here.
                        bean = result.getData().getList();
                        // Reads the type from the new bean, so the read request carries this
                        // post's type.
                        if (needRead)
                            read(bean.getType());

                        setData(result.getData().getList());
                        dynamicLabelRecommendAdapter.addData(result.getData().getRecommend());
                    } else {
                        Toaster.showToast(getContext(), result.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<CouponDetailResult> call, Throwable t) {

            }
        });
    }

    /**
     * Renders the detail into the views. The whole body sits in one try, so any exception, such as
     * a missing shop or an unparsable date, stops the rest of the rendering. Views already filled
     * keep their new values, and a toast asks the user to fetch again.
     */
    private void setData(final CouponDetailResult.DataBean.ListBean result) {
        try {
            shop_id = result.getShop_id();
            tvContent.setText(result.getTitle());
            Glide.with(this).load(result.getShop().getLogo()).into(ivAvatar);
            String name = "";
            // Shop names longer than five characters are cut to five plus "...". For example,
            // "ABCDEFG" becomes "ABCDE...".
            if (result.getShop().getName().length() > 5) {
                name = result.getShop().getName().substring(0, 5) + "...";
            } else {
                name = result.getShop().getName();
            }
            tvName.setText(name);
            // A relationship of "1" hides the follow button. Any other value shows it.
            if (result.getRelationship().equals("1")) {
                btn_follow_status.setVisibility(View.GONE);
            } else {
                btn_follow_status.setVisibility(View.VISIBLE);
            }
            // Shows the followed label and background for "1" and the follow label and background
            // for any other value.
            if (result.getIs_attention().equals("1")) {
                btn_follow_status.setText("已关注");
                btn_follow_status.setTextColor(Color.parseColor("#686868"));
                btn_follow_status.setBackground(getResources().getDrawable(R.mipmap.btn_bg_xiangqing_yiguanzhu3x));
            } else {
                btn_follow_status.setTextColor(Color.parseColor("#ffffff"));
                btn_follow_status.setBackground(getResources().getDrawable(R.mipmap.btn_bg_faxianhaoyou_jieshou3x));
                btn_follow_status.setText("关注");
            }

            // Setting this listener replaces the one ButterKnife installed on btn_Telephone. From
            // here on, taps use the shop's tel field and ACTION_CALL instead of the btn_Telephone
            // case in onViewClicked.
            btn_Telephone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A null or empty number leaves the tap with no effect.
                    if (result.getShop().getTel() == null || result.getShop().getTel().equals("")) {

                    } else {
                        final String phone = result.getShop().getTel();
                        DiaLogUtils.unloginDialog(getContext(),
                                "是否进行拨号",
                                phone,
                                "确定",
                                new DiaLogUtils.OnOKClickLisenter() {
                                    @Override
                                    public void OnClick() {
                                        Uri uri = Uri.parse("tel:" + phone);
                                        Intent intent = new Intent(Intent.ACTION_CALL, uri);
                                        startActivity(intent);

                                    }

                                    @Override
                                    public void dismiss() {

                                    }
                                });
                    }
                }
            });


            tvyhName.setText(result.getShop().getName());
            tvBrief.setText(result.getShop().getSlogan());
            // Appending "000" to the seconds value turns it into milliseconds before parsing. For
            // example, "1500000000" becomes 1500000000000.
            String start = DateUtil.formatCommentData(Long.parseLong(bean.getValid_start()+"000"));
            String end = DateUtil.formatCommentData(Long.parseLong(bean.getValid_end()+"000"));
            tvTerm.setText("有效期:"+start+"-"+end);
            // The remaining count is shown under a two-line label until a claim succeeds.
            btn_zhuanzeng.setText("剩余数量\n"+bean.getNum());
            // Glide decodes the template image to a bitmap asynchronously. The card background
            // changes only when the load finishes.
            Glide.with(getContext()).load(bean.getTpl().getImages().getM()).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    ll_youhuijuan.setBackground(new BitmapDrawable(resource));
                }
            });
            // A c_type of "1" shows a discount rate, such as "8.5" shown as "8.5折". "2" shows a
            // threshold and reduction, such as "满100减20". Any other value is treated as a flat
            // reduction, such as "立减10".
            if (bean.getC_type().equals("1")) {
                ivDiscountType.setImageResource(R.mipmap.icon_dazhequan3x);
                String discount = bean.getPolicy().getDiscount();
                tvDiscountRate.setText(discount+"折");
            } else if (bean.getC_type().equals("2")) {
                String full_price = bean.getPolicy().getFull_price();
                String less_price = bean.getPolicy().getLess_price();
                tvDiscountRate.setText("满"+full_price+"减"+less_price);
                ivDiscountType.setImageResource(R.mipmap.icon_manjianquan3x);
            } else {
                String dedu_price = bean.getPolicy().getDedu_price();
                tvDiscountRate.setText("立减"+dedu_price);
                ivDiscountType.setImageResource(R.mipmap.icon_daijinquan3x);
            }

            // Addresses longer than eight characters are cut to eight plus "...".
            if (result.getAddress().length() > 8) {
                String shortAddress = result.getAddress().substring(0, 8);
                tvAddress.setText(shortAddress + "...");
            } else {
                tvAddress.setText(result.getAddress());
            }
            tvReadnum.setText(result.getBrowse() + "阅读");
            tvTime.setText(DateUtil.getTimeAgo2(result.getCreate_time()));
            tvFabulous.setText(result.getLike_up());
            tvNoFabulous.setText(result.getLike_down());
            // Copies the reply's flags and counts into the fields that the like, dislike and
            // follow handlers read and rewrite.
            is_read = result.getIs_read();
            is_likeup = result.getIs_likeup();
            is_likedown = result.getIs_likedown();
            is_attention = result.getIs_attention();
            like_up = result.getLike_up();
            like_down = result.getLike_down();
            //0：否 1：是
            if (is_likeup != null) {
                if (is_likeup.equals("1")) {
                    ivFabulous.setImageResource(R.mipmap.btn_icon_zan_selected3x);
                    tvFabulous.setTextColor(Color.parseColor("#f85959"));
                } else {
                    tvFabulous.setTextColor(Color.parseColor("#333333"));
                    ivFabulous.setImageResource(R.mipmap.btn_icon_zan_default3x);
                }
            }

            if (is_likedown != null) {
                if (is_likedown.equals("1")) {
                    ivNoFabulous.setImageResource(R.mipmap.btn_icon_cai_selected3x);
                    tvNoFabulous.setTextColor(Color.parseColor("#f85959"));
                } else {
                    tvNoFabulous.setTextColor(Color.parseColor("#333333"));
                    ivNoFabulous.setImageResource(R.mipmap.btn_icon_cai_default3x);
                }
            }
            // Each entry turns on one contact button and the ll row: "1" telephone, "2" customer
            // service, "3" navigation. An empty list leaves ll and its weight untouched.
            List<String> privilege = result.getPrivilege();
            if (privilege.size() != 0) {
                LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) ll.getLayoutParams();
                // The weight is read before the loop so both branches below start from the
                // layout's current value.
                float l = linearLayoutParams.weight;
                for (int i = 0; i < privilege.size(); i++) {
                    String s = privilege.get(i);
                    if (s.equals("1")) {
                        ll.setVisibility(View.VISIBLE);
                        btn_Telephone.setVisibility(View.VISIBLE);
                    }
                    if (s.equals("2")) {
                        ll.setVisibility(View.VISIBLE);
                        btnCustomerService.setVisibility(View.VISIBLE);
                    }
                    if (s.equals("3")) {
                        ll.setVisibility(View.VISIBLE);
                        btnNavigation.setVisibility(View.VISIBLE);
                    }
                }
                // One entry that is an empty string hides the row. One real entry halves the
                // weight, for example from 2.0 to 1.0. Two or more entries write the weight back
                // unchanged.
                if (privilege.size() == 1) {
                    String s = privilege.get(0);
                    if (s.equals("")) {
                        ll.setVisibility(View.GONE);
                    } else {
                        ll.setVisibility(View.VISIBLE);
                        linearLayoutParams.weight = l / 2;
                        ll.setLayoutParams(linearLayoutParams);
                    }


                } else {
                    ll.setVisibility(View.VISIBLE);
                    linearLayoutParams.weight = l;
                    ll.setLayoutParams(linearLayoutParams);
                }
            }

        } catch ( Exception e ) {
            Toaster.showToast(getActivity(), "请重新获取数据");
        }
    }

    @OnClick({R.id.iv_avatar, R.id.btn_follow_status, R.id.btn_Customer_Service, R.id.btn_Telephone, R.id.btn_Fabulous, R.id.btn_sign, R.id.btn_no_Fabulous, R.id.btn_comment, R.id.btn_send, R.id.btn_shar, R.id.btn_Navigation})
    public void onViewClicked(View view) {
        switch ( view.getId() ) {
            // Opens the shop page with shop_id, which is still null if setData has not run.
            case R.id.iv_avatar://店铺信息
                if (!isyouke()) {
                    Intent intent = new Intent(getActivity(), ShopInfoActivity.class);
                    intent.putExtra("id", shop_id);
                    startActivity(intent);
                }
                break;
            case R.id.btn_follow_status:
                if (!isyouke()) {
                    // is_attention is empty before the detail loads, so a tap at that point does
                    // nothing.
                    if (!is_attention.equals("")) {
                        att(is_attention);
                    }
                }
                break;
            case R.id.btn_Customer_Service:
                if (isyouke()) {

                } else {
                    // The chat partner is the post's pass user. If bean is null or the id or name
                    // is empty, nothing happens.
                    if (bean != null) {
                        String userId = bean.getPass().getId();
                        String userName = bean.getPass().getNickname();
                        String userAvatar = bean.getPass().getAvatar();
                        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(userName) && RongIM.getInstance() != null) {
                            // The recipient is stored under the "rongto" keys so the provider
                            // below can return their info when RongIM asks for that id.
                            Remember.putString("rongtoid", userId);
                            Remember.putString("rongtoname", userName);
                            Remember.putString("rongtoavatar", userAvatar);
                            // The provider sets the current user from the "rong" keys and returns
                            // it when asked for its id. For the stored recipient's id it refreshes
                            // the cache with the recipient and returns the recipient's info; other
                            // ids get null.
                            RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
                                @Override
                                public UserInfo getUserInfo(String userId) {
                                    UserInfo info = new UserInfo(Remember.getString("rongid", ""), Remember.getString("rongname", ""), Uri.parse(Remember.getString("rongavatar", "")));//APP自身的信息；
                                    RongIM.getInstance().setCurrentUserInfo(info);
                                    if (info.getUserId().equals(userId)) {
                                        return info;
                                    }
                                    Uri uri = Uri.parse(Remember.getString("rongtoavatar", ""));
                                    try {
                                        info = new UserInfo(Remember.getString("rongtoid", ""), Remember.getString("rongtoname", ""), uri);
                                        RongIM.getInstance().refreshUserInfoCache(info);
                                    } catch ( NullPointerException e ) {

                                    }

                                    return info.getUserId().equals(userId) ? info : null;//根据 userId 去你的用户系统里查询对应的用户信息返回给融云 SDK。
                                }
                            }, true);
                            // Opens a private chat with the pass user. The provider above has to
                            // be registered first so the SDK can resolve both participants.
                            RongIM.getInstance().startPrivateChat(getActivity(), userId, userName);
                        }
                    }
                }
                break;
            case R.id.btn_Telephone:
                if (!isyouke()) {
                    // This case runs only while ButterKnife's listener is still on btn_Telephone,
                    // before setData replaces it. It reads the shop's phone field and uses
                    // ACTION_DIAL, which opens the dialer without placing the call.
                    DiaLogUtils.unloginDialog(getActivity(),
                            "是否进行拨号",
                            bean.getShop().getPhone(),
                            "确定",
                            new DiaLogUtils.OnOKClickLisenter() {
                                @Override
                                public void OnClick() {
                                    Uri uri = Uri.parse("tel:" + bean.getShop().getPhone());
                                    Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                                    startActivity(intent);
                                }

                                @Override
                                public void dismiss() {

                                }
                            });
                }
                break;
            case R.id.btn_Fabulous:
                if (!isyouke()) {
                    // zan sends a like when the flag is "0" and cancels the like otherwise. The
                    // empty check stops taps that come before setData.
                    if (is_likeup != null && !is_likeup.equals("")) {


                        zan(is_likeup);
                    }
                }
                break;
            case R.id.btn_sign:
                if (!isyouke()) {
                    // Sends the mark-unread request without checking is_read, so each tap sends a
                    // request.
                    markUnread();
                }
                break;
            case R.id.btn_no_Fabulous:
                if (!isyouke()) {
                    // Like the like button: "0" sends a dislike and any other value cancels it.
                    if (is_likedown != null && !is_likedown.equals("")) {
                        noZan(is_likedown);
                    }
                }
                break;
            case R.id.btn_comment:
                // The comment and send buttons both open CouponDetailsActivity for this post with
                // the same extra.
                Intent intent = new Intent(getContext(), CouponDetailsActivity.class);
                intent.putExtra("detail_id", id);
                startActivity(intent);
                break;
            case R.id.btn_send:
                Intent intents = new Intent(getContext(), CouponDetailsActivity.class);
                intents.putExtra("detail_id", id);
                startActivity(intents);
                break;
            case R.id.btn_shar:
                // bg must already be set by newInstance. The link comes from the detail reply.
                if (bean == null) break;
                popWindow = new SharPopWindow(getActivity(), bg, bean.getUrl(), "快来领取优惠券，线下消费享实惠", BitmapFactory.decodeResource(getResources(), R.mipmap.share_thumb));
                // Anchors the pop window to ll_container at the bottom centre of the window.
                popWindow.showAtLocation((View) this.view.findViewById(R.id.ll_container), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.btn_Navigation:
                if (!isyouke()) {
                    try {
                        // Builds a map-app URI with the post's coordinates and the encoded shop
                        // address. If parsing fails, or no activity handles the URI, the catch
                        // opens NavigationActivity with the shop's own coordinates instead.
                        Intent intent1 = Intent.getIntent("androidamap://viewMap?sourceApplication=" +
                                "今日周边" +
                                "&poiname=" + Uri.encode(bean.getShop().getAddress()) +
                                "&lat=" + bean.getLat()
                                + "&lon=" + bean.getLng()
                                + "&dev=" + 0);
                        startActivity(intent1);
                    } catch ( Exception e ) {
                        Intent intentq = new Intent(getActivity(), NavigationActivity.class);
                        intentq.putExtra("lat", bean.getShop().getLat());
                        intentq.putExtra("lng", bean.getShop().getLng());
                        startActivity(intentq);
                    }
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must be 256 before the returned "content"
        // extra is shown in tvComment.
        if (requestCode == 256) {
            if (resultCode == 256) {
                content = data.getStringExtra("content");
                tvComment.setText(content);
            }
        }
    }

    /**
     * Requests comments with type "4" for this post and appends each successful batch to the
     * comment adapter. Errors are ignored.
     */
    private void getCommList() {
        new CommentUtils(getActivity(), getToken(), new CommentUtils.OnCommentCallBack() {
            @Override
            public void onSuccess(List<CommentListResult.DataBean> dataBeen) {
                dynamicLabelCommentAdapter.addData(dataBeen);
            }

            @Override
            public void onError() {
            }
        }).onGetList("4", id);
    }

    /**
     * Likes or unlikes the post, depending on whether the flag passed in is "0". Each path shows a
     * loading dialog that its callback dismisses on both success and failure. Any exception inside
     * onResponse is swallowed, leaving the counters as they were.
     */
    private void zan(String type) {
        if (type.equals("0")) {
            DialogManager.showLoading(getActivity());
            IndexDetailLikeParams params = new IndexDetailLikeParams();
            params.setId(id);
            params.set_t(getToken());
            params.setType("4");
            IndexReposition reposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
            reposition.indexlike(params).enqueue(new Callback<IndexDetailLikeResult>() {
                @Override
                public void onResponse(Call<IndexDetailLikeResult> call, Response<IndexDetailLikeResult> response) {
                    try {
                        IndexDetailLikeResult indexDetailLikeResult = response.body();
                        DialogManager.dimissDialog();
                        if (indexDetailLikeResult.getFlag().equals("0")) {
                            // Liking also clears a dislike. For example, up "3", down "2" and
                            // is_likedown "1" become up "4" and down "1". A dislike count of 0
                            // stays "0".
                            is_likeup = "1";
                            int up = Integer.parseInt(like_up);
                            int down = Integer.parseInt(like_down);
                            if (is_likedown.equals("1")) {
                                if (down != 0) {
                                    like_down = down - 1 + "";
                                } else {
                                    like_down = "0";
                                }
                            }
                            like_up = up + 1 + "";
                            tvNoFabulous.setText(like_down);
                            is_likedown = "0";
                            tvFabulous.setText(like_up);

                            tvNoFabulous.setTextColor(Color.parseColor("#333333"));
                            ivNoFabulous.setImageResource(R.mipmap.btn_icon_cai_default3x);
                            tvFabulous.setTextColor(Color.parseColor("#f85959"));
                            ivFabulous.setImageResource(R.mipmap.btn_icon_zan_selected3x);
                        } else {
                            showToast(indexDetailLikeResult.getMsg());
                        }
                    } catch ( Exception e ) {

                    }
                }

                @Override
                public void onFailure(Call<IndexDetailLikeResult> call, Throwable t) {
                    DialogManager.dimissDialog();
                }
            });
        } else {
            DialogManager.showLoading(getActivity());
            IndexDetailLikeCParams params = new IndexDetailLikeCParams();
            params.setId(id);
            params.set_t(getToken());
            params.setType("4");
            IndexReposition reposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
            reposition.indexClike(params).enqueue(new Callback<IndexDetailCLikeResult>() {
                @Override
                public void onResponse(Call<IndexDetailCLikeResult> call, Response<IndexDetailCLikeResult> response) {
                    IndexDetailCLikeResult indexDetailCLikeResult = response.body();
                    try {
                        DialogManager.dimissDialog();
                        if (indexDetailCLikeResult.getFlag().equals("0")) {
                            // Cancelling a like lowers the count by one, for example "4" becomes
                            // "3", and restores the default icon. The dislike state is left as it
                            // is.
                            is_likeup = "0";
                            int up = Integer.parseInt(like_up);
                            like_up = up - 1 + "";
                            tvFabulous.setText(like_up);
                            tvFabulous.setTextColor(Color.parseColor("#333333"));
                            ivFabulous.setImageResource(R.mipmap.btn_icon_zan_default3x);
                        } else {
                            showToast(indexDetailCLikeResult.getMsg());
                        }
                    } catch ( Exception e ) {

                    }
                }

                @Override
                public void onFailure(Call<IndexDetailCLikeResult> call, Throwable t) {
                    DialogManager.dimissDialog();
                }
            });
        }
    }

    /**
     * Dislikes or un-dislikes the post, mirroring zan, with its own loading dialog and swallowed
     * exceptions.
     */
    private void noZan(String type) {
        if (type.equals("0")) {
            DialogManager.showLoading(getActivity());
            IndexDetailNoLikeParams params = new IndexDetailNoLikeParams();
            params.setId(id);
            params.set_t(getToken());
            params.setType("4");
            IndexReposition reposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
            reposition.indexnolike(params).enqueue(new Callback<IndexDetailNoLikeResult>() {
                @Override
                public void onResponse(Call<IndexDetailNoLikeResult> call, Response<IndexDetailNoLikeResult> response) {
                    try {
                        DialogManager.dimissDialog();
                        IndexDetailNoLikeResult result = response.body();
                        // Both counts are parsed before the flag check, so a non-numeric count
                        // ends the handler in the catch with no view change.
                        int down = Integer.parseInt(like_down);
                        int up = Integer.parseInt(like_up);
                        if (result.getFlag().equals("0")) {
                            // Disliking also clears a like. For example, down "1", up "5" and
                            // is_likeup "1" become down "2" and up "4". A like count of 0 stays
                            // "0".
                            like_down = down + 1 + "";
                            if (is_likeup.equals("1")) {
                                if (up != 0) {
                                    like_up = up - 1 + "";
                                } else {
                                    like_up = "0";
                                }
                            }
                            tvFabulous.setText(like_up);
                            is_likedown = "1";
                            is_likeup = "0";
                            tvNoFabulous.setTextColor(Color.parseColor("#f85959"));
                            tvNoFabulous.setText(like_down);
                            ivNoFabulous.setImageResource(R.mipmap.btn_icon_cai_selected3x);
                            tvFabulous.setTextColor(Color.parseColor("#333333"));
                            ivFabulous.setImageResource(R.mipmap.btn_icon_zan_default3x);

                        } else {
                            showToast(result.getMsg());
                        }
                    } catch ( Exception e ) {

                    }
                }

                @Override
                public void onFailure(Call<IndexDetailNoLikeResult> call, Throwable t) {
                    DialogManager.dimissDialog();
                }
            });
        } else {
            DialogManager.showLoading(getActivity());
            IndexDetailCNoLikeParams params = new IndexDetailCNoLikeParams();
            params.setId(id);
            params.set_t(getToken());
            params.setType("4");
            IndexReposition reposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
            reposition.indexcnolike(params).enqueue(new Callback<IndexDetailCNoLikeResult>() {
                @Override
                public void onResponse(Call<IndexDetailCNoLikeResult> call, Response<IndexDetailCNoLikeResult> response) {
                    try {
                        DialogManager.dimissDialog();
                        IndexDetailCNoLikeResult result = response.body();
                        int down = Integer.parseInt(like_down);
                        if (result.getFlag().equals("0")) {
                            // Cancelling a dislike lowers the count by one, for example "2"
                            // becomes "1", and restores the default dislike icon.
                            like_down = down - 1 + "";
                            is_likedown = "0";
                            tvNoFabulous.setText(like_down);
                            tvNoFabulous.setTextColor(Color.parseColor("#333333"));
                            ivNoFabulous.setImageResource(R.mipmap.btn_icon_cai_default3x);
                        } else {
                            showToast(result.getMsg());
                        }
                    } catch ( Exception e ) {

                    }
                }

                @Override
                public void onFailure(Call<IndexDetailCNoLikeResult> call, Throwable t) {
                    DialogManager.dimissDialog();
                }
            });
        }
    }

    /**
     * Sends the unread mark with a fixed type "4", unlike read, which uses the detail's type. On
     * success it switches the sign button to the selected look and posts the matching
     * RefreshMarkTagEvent.
     */
    private void markUnread() {
        UnReadParams params = new UnReadParams();
        params.setType("4");
        params.set_t(getToken());
        params.setId(id);
        IndexReposition reposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
        reposition.unread(params).enqueue(new Callback<UnReadResult>() {
            @Override
            public void onResponse(Call<UnReadResult> call, Response<UnReadResult> response) {
                UnReadResult result = response.body();
                if (result == null) return;
                if (result.getFlag().equals("0")) {
                    is_read = "1";
                    Toaster.showToast(getActivity(), "标记成功");
                    tvSign.setTextColor(Color.parseColor("#f85959"));
                    ivSign.setImageResource(R.mipmap.btn_icon_biaojiweidu_selected3x);
                    //已读未读状态
                    RefreshMarkTagEvent event = new RefreshMarkTagEvent();
                    event.setDynamicId(id);
                    event.setMarkType("3");
                    event.setIsRead("0");
                    EventBus.getDefault().post(event);
                } else {
                    Toaster.showToast(getContext(), result.getMsg());
                }
            }

            @Override
            public void onFailure(Call<UnReadResult> call, Throwable t) {

            }
        });
    }

    /**
     * Follows the shop when the flag passed in is "0" and unfollows it otherwise. Both paths send
     * type "2", an empty pass id and shop_id. On success they update is_attention and call
     * initData(false), so setData redraws the button from the server's reply without reporting the
     * read again.
     */
    private void att(String type) {
        if (type.equals("0")) {
            AttenttionParams params = new AttenttionParams();
            params.set_t(getToken());
            params.setType("2");
            params.setPassid("");
            params.setShop_id("" + shop_id);
            IndexReposition reposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
            reposition.attention(params).enqueue(new Callback<AttenttionResult>() {
                @Override
                public void onResponse(Call<AttenttionResult> call, Response<AttenttionResult> response) {
                    AttenttionResult result = response.body();
                    if (result == null) return;
                    if (result.getFlag().equals("0")) {
                        is_attention = "1";
                        Toaster.showToast(getActivity(), "关注成功");
                        initData(false);
                    } else {
                        Toaster.showToast(getContext(), result.getMsg());
                    }
                }

                @Override
                public void onFailure(Call<AttenttionResult> call, Throwable t) {

                }
            });
        } else {
            CancelAttentionParams params = new CancelAttentionParams();
            params.set_t(getToken());
            params.setType("2");
            params.setPassid("");
            params.setShop_id("" + shop_id);
            IndexReposition reposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
            reposition.cancelAttention(params).enqueue(new Callback<CancelAttentionResult>() {
                @Override
                public void onResponse(Call<CancelAttentionResult> call, Response<CancelAttentionResult> response) {
                    CancelAttentionResult result = response.body();
                    if (result == null) return;
                    if (result.getFlag().equals("0")) {
                        Toaster.showToast(getActivity(), "取消关注成功");
                        is_attention = "0";
                        initData(false);
                    } else {
                        Toaster.showToast(getContext(), result.getMsg());
                    }
                }

                @Override
                public void onFailure(Call<CancelAttentionResult> call, Throwable t) {

                }
            });
        }
    }

    /**
     * Reads the "youke_login" flag. When it is set, the method shows the login prompt and returns
     * true so the caller drops its action. Confirming the prompt closes the current activity,
     * clears "login_status" and opens the login screen.
     */
    private boolean isyouke() {
        boolean q = false;
        boolean youke = Remember.getBoolean("youke_login", false);
        if (youke) {
            AgreementDialog.loginShow(getActivity(), new OnFloatingLayerClickLisenter() {
                @Override
                public void onOkClick() {
                    getActivity().finish();
                    Remember.putBoolean("login_status", false);
                    startActivity(new Intent(getActivity(), LoginOrRegistActivity.class));
                }

                @Override
                public void onDismiss() {

                }
            });
            q = true;
        } else {
            q = false;
        }
        return q;
    }
}
