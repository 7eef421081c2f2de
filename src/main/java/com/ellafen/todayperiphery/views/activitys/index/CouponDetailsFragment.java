/*
 * Shows the details of one coupon and handles the user's actions on it. The detail id arrives in
 * the fragment arguments. onViewCreated wires the views, then initComment, initRecommend and
 * initData(true) start three loads in parallel. initData stores the coupon in bean and fills the
 * screen through setData, and the click handlers read bean. The handlers also read and update the
 * string fields that mirror server state: is_attention, is_likeup, is_likedown, like_up,
 * like_down, and c_reply/from_id for comment replies. Each request is a Retrofit call with the
 * user's token, and its callback updates the views on success or shows the server message.
 * isyouke() gates every action except writing a comment and sharing.
 */
package com.ellafen.todayperiphery.views.activitys.index;

import android.content.Context;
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
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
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
import com.ellafen.myutils.base.custom.CustomBaseFragment;
import com.ellafen.myutils.http.RetrofitManger;
import com.ellafen.myutils.manager.DialogManager;
import com.ellafen.myutils.tool.DateUtil;
import com.ellafen.myutils.tool.DiaLogUtils;
import com.ellafen.myutils.tool.Toaster;
import com.ellafen.myutils.widght.ContainsEmojiEditText;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.event.RefreshMarkTagEvent;
import com.ellafen.todayperiphery.domain.params.AttenttionParams;
import com.ellafen.todayperiphery.domain.params.CancelAttentionParams;
import com.ellafen.todayperiphery.domain.params.CouponDetailParams;
import com.ellafen.todayperiphery.domain.params.CreateCommentParams;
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
import com.ellafen.todayperiphery.domain.result.CreateCommentResult;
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
import com.ellafen.todayperiphery.views.activitys.loginregist.LoginOrRegistActivity;
import com.ellafen.todayperiphery.views.floatinglayer.AgreementDialog;
import com.ellafen.todayperiphery.views.floatinglayer.OnFloatingLayerClickLisenter;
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
 * Must be created through newInstance, because onViewCreated reads the "id" argument and would
 * fail with no arguments bundle.
 */
public class CouponDetailsFragment extends CustomBaseFragment {
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.btn_follow_status)
    TextView btn_follow_status;
    @BindView(R.id.btn_Telephone)
    LinearLayout btn_Telephone;
    /**
     * This field and the unannotated view fields below are not bound by ButterKnife; onViewCreated
     * assigns them with findViewById before anything uses them.
     */
    TextView btn_zhuanzeng;
    @BindView(R.id.tv_content)
    TextView tvContent;
    RelativeLayout ll_youhuijuan;
    ImageView ivDiscountType;
    TextView tvyhName;
    TextView tvBrief;
    TextView tvDiscountRate;
    TextView tvTerm;
    TextView btnUse;
    LinearLayout layout_youhuijuan;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_readnum)
    TextView tvReadnum;
    @BindView(R.id.btn_Navigation)
    LinearLayout btnNavigation;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.btn_Fabulous)
    LinearLayout btnFabulous;
    @BindView(R.id.iv_Fabulous)
    ImageView ivFabulous;
    @BindView(R.id.tv_Fabulous)
    TextView tvFabulous;
    @BindView(R.id.btn_no_Fabulous)
    LinearLayout btnNoFabulous;
    @BindView(R.id.iv_no_Fabulous)
    ImageView ivNoFabulous;
    @BindView(R.id.tv_no_Fabulous)
    TextView tvNoFabulous;
    @BindView(R.id.btn_comment)
    LinearLayout btnComment;
    @BindView(R.id.btn_Customer_Service)
    LinearLayout btnCustomerService;

    @BindView(R.id.tv_comment)
    ContainsEmojiEditText tvComment;
    @BindView(R.id.btn_send)
    TextView btnSend;
    @BindView(R.id.btn_shar)
    ImageView btnShar;
    @BindView(R.id.mEasyRecylerView_Recommend)
    EasyRecylerView mEasyRecylerViewRecommend;
    @BindView(R.id.iv_sign)
    ImageView ivSign;
    @BindView(R.id.tv_sign)
    TextView tvSign;
    @BindView(R.id.btn_sign)
    LinearLayout btn_sign;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.tv_user_status)
    TextView tvUserStatus;

    /**
     * The comment and recommend lists each get their own adapter, created in initComment and
     * initRecommend.
     */
    private DynamicLabelContentAdapter dynamicLabelContentAdapter;
    private DynamicLabelCommentAdapter dynamicLabelCommentAdapter;
    private DynamicLabelRecommendAdapter dynamicLabelRecommendAdapter;
    private View view;
    Unbinder unbinder;
    @BindView(R.id.mEasyRecylerView_comment)
    EasyRecylerView mEasyRecylerViewComment;
    /**
     * Reply mode for the next comment: "1" sends a top-level comment and "2" a reply to from_id. A
     * comment-row click sets "2", and a successful send resets it to "1".
     */
    private String c_reply="1";
    /**
     * Holds the id of the comment author being replied to. It is empty for top-level comments and
     * is set together with c_reply.
     */
    private String from_id="";
    private String id;
    private String phone="";
    private String content="";
    private String shop_id;
    /**
     * These flags stay "" until setData copies them from the server. The follow, like and dislike
     * handlers return early on "", so taps before the details load send nothing.
     */
    private String is_attention = "";
    private String is_read = "";
    private String is_likeup = "";
    private String is_likedown = "";
    /**
     * Like and dislike counts are kept as strings from the server. They are parsed with
     * Integer.parseInt on each toggle and written back after adjusting.
     */
    private String like_up = "";
    private String like_down = "";
    /**
     * The loaded coupon, set by initData. It is null until the first detail response arrives, and
     * the claim, chat, share and navigation handlers depend on it.
     */
    private CouponDetailResult.DataBean.ListBean bean;
    /**
     * The full-size bitmap of the coupon's "b" image, delivered asynchronously by Glide in
     * setData.
     */
    private Bitmap resource;
    private SharPopWindow popWindow;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated root is kept in the view field, so the share handler can later find the
        // popup anchor R.id.ll_container inside it.
        view = inflater.inflate(R.layout.fragment_coupon_details, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reads the id that newInstance stored under "id". Every request in this fragment sends
        // this value.
        id = getArguments().getString("id");
        // The view fields without @BindView are looked up here before initData starts. setData and
        // the claim button therefore find them assigned when the response arrives.
        btn_zhuanzeng =view.findViewById(R.id.btn_zhuanzeng);
        ll_youhuijuan = view.findViewById(R.id.ll_youhuijuan);
        layout_youhuijuan =view.findViewById(R.id.layout_youhuijuan);
        ivDiscountType =view.findViewById(R.id.iv_Discount_type);
        tvyhName =view.findViewById(R.id.tv_yhname);
        tvBrief =view.findViewById(R.id.tv_brief);
        tvDiscountRate =view.findViewById(R.id.tv_Discount_rate);
        tvTerm =view.findViewById(R.id.tv_term);
        btnUse =view.findViewById(R.id.btn_Use);
        // The claim button is wired by hand rather than through @OnClick. Guests get the login
        // prompt from isyouke(). If the details have not arrived yet, bean is null, so the tap
        // only shows a waiting toast instead of sending a request.
        btnUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!isyouke() ){
                    if(bean!=null){
                        getYouhuij(bean.getId(),"2",0);
                    }else {
                        Toaster.showToast(getContext(),"正在获取数据");
                    }
                }
            }
        });
        initComment();
        initRecommend();
        initData( true);
    }
    /**
     * Claims one coupon by sending the coupon id with the user's token. On success it updates the
     * remaining count kept in bean. Example: num "5" becomes "4", and btn_zhuanzeng then shows
     * 剩余4张.
     */
    private void getYouhuij(String id,String type,final int position) {
        GetYouhuijuanParams params = new GetYouhuijuanParams();
        params.set_t(getToken());
        params.setId(id);

        IndexReposition repository = RetrofitManger.initRetrofit().create(IndexReposition.class);
        repository.getYouhuijuan(params).enqueue(new Callback<GetYouhuijuanResult>() {
            @Override
            public void onResponse(Call<GetYouhuijuanResult> call, Response<GetYouhuijuanResult> response) {
                GetYouhuijuanResult body = response.body();
                // A null body, for example on an HTTP error status, ends the callback silently. A
                // network failure also ends silently, in onFailure.
                if(body==null) return;
                if(body.getFlag().equals("0")){
                    //成功
                    String num = bean.getNum();
                    // An empty num string is skipped instead of parsed, because
                    // Integer.parseInt("") would throw NumberFormatException.
                    if(!num.equals("")){
                        int anInt = Integer.parseInt(num);
                        anInt=anInt-1;
                        bean.setNum(anInt+"");
                        btn_zhuanzeng.setText("剩余"+bean.getNum()+"张");
                    }
                    Toaster.showToast(getContext(),"领取成功");
                }else {
                    Toaster.showToast(getContext(),body.getMsg());
                }
            }

            @Override
            public void onFailure(Call<GetYouhuijuanResult> call, Throwable t) {

            }
        });
    }

    /**
     * Packs the detail id into the arguments Bundle under "id", the key that onViewCreated reads
     * back.
     */
    public static CouponDetailsFragment newInstance(String detail_id) {
        Bundle args = new Bundle();
        args.putString("id", detail_id);
        CouponDetailsFragment fragment = new CouponDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding resets the ButterKnife-bound view fields. This is why several callbacks check
        // getView() before touching views when a response arrives after the view is gone.
        unbinder.unbind();
    }

    private void initRecommend() {
        dynamicLabelRecommendAdapter = new DynamicLabelRecommendAdapter(getContext());
        mEasyRecylerViewRecommend.setLayoutManager(getLinearLayoutManager());
        mEasyRecylerViewRecommend.setAdapter(dynamicLabelRecommendAdapter);
    }

    @NonNull
    private LinearLayoutManager getLinearLayoutManager() {
        // Vertical scrolling is turned off so the comment and recommend lists do not scroll on
        // their own. Each call returns a new instance because each list needs its own layout
        // manager.
        return new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
    }

    private void initComment() {
        dynamicLabelCommentAdapter = new DynamicLabelCommentAdapter(getContext());
        mEasyRecylerViewComment.setLayoutManager(getLinearLayoutManager());
        mEasyRecylerViewComment.setAdapter(dynamicLabelCommentAdapter);
        // Tapping a comment switches the input into reply mode. It shows the author's nickname in
        // the hint, records the author's id in from_id and sets c_reply to "2", so the next send
        // from comm() goes out as a reply.
        dynamicLabelCommentAdapter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(int position) {
                List<CommentListResult.DataBean> been = dynamicLabelCommentAdapter.getList();
                CommentListResult.DataBean.FromBean from = been.get(position).getFrom();
                tvComment.setHint("回复"+from.getNickname());
                from_id = from.getId();
                c_reply = "2";
                InputMethodManager m = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Toggles the soft keyboard so the user can type the reply straight away.
                m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
        getCommList();
    }

    /**
     * Reports the item as read using the type from the loaded coupon. On success it greys the mark
     * button and posts a RefreshMarkTagEvent through EventBus so subscribers can update this
     * item's mark.
     */
    private void read(String type) {
        ReadParams params = new ReadParams();
        params.set_t(getToken());
        params.setType(type);
        params.setId(id);
        IndexReposition repository = RetrofitManger.initRetrofit().create(IndexReposition.class);
        repository.read(params).enqueue(new Callback<ReadResult>() {
            @Override
            public void onResponse(Call<ReadResult> call, Response<ReadResult> response) {
                ReadResult body = response.body();
                // A response that arrives after the view is destroyed is dropped here. Without
                // this check, the unbound tvSign and ivSign would be null.
                if(body==null || getView()==null) return;
                if(body.getFlag().equals("0")){
                    //成功
                    tvSign.setTextColor(Color.parseColor("#504f60"));
                    ivSign.setImageResource(R.mipmap.btn_icon_biaojiweidu_default3x);
                    // The event carries this fragment's detail id, mark type "3" and isRead "1",
                    // which is how subscribers identify and update the item.
                    RefreshMarkTagEvent event = new RefreshMarkTagEvent();
                    event.setDynamicId(CouponDetailsFragment.this.id);
                    event.setMarkType("3");
                    event.setIsRead("1");
                    EventBus.getDefault().post(event);
                }else {
                    showToast(body.getMsg());
                }
            }

            @Override
            public void onFailure(Call<ReadResult> call, Throwable t) {

            }
        });
    }

    /**
     * When isread is true, the item is marked read as soon as its details arrive. att() reloads with
     * false, so refreshing after a follow change does not send another read request.
     */
    private void  initData(boolean isread){
        CouponDetailParams params = new CouponDetailParams();
        params.set_t(getToken());
        params.setId(id);
        IndexReposition reposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
        // On flag 0, bean is assigned before read() and setData run. The handlers that read bean
        // therefore see the new coupon as soon as the screen is filled.
        reposition.couponDetail(params).enqueue(new Callback<CouponDetailResult>() {
            @Override
            public void onResponse(Call<CouponDetailResult> call, Response<CouponDetailResult> response) {
                CouponDetailResult body = response.body();
                if(body!=null){
                    if(body.getFlag()==0){
                        //成功
                        bean = body.getData().getList();
                        if(isread){
                            read(bean.getType());
                        }
                        setData(body.getData().getList());
                        // The recommend list is filled from the same response as the details. The
                        // recommendations are added on each load, including the reloads that att()
                        // triggers.
                        dynamicLabelRecommendAdapter.addData(body.getData().getRecommend());
                    }else {
                        showToast(body.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<CouponDetailResult> call, Throwable t) {

            }
        });
    }

    private void setData(CouponDetailResult.DataBean.ListBean result) {

        try {
            // Loads the coupon's "b" image at original size into the resource field. Glide
            // delivers the bitmap later, so resource stays null until then.
            Glide.with(getActivity())
                    .load(result.getTpl().getImages().getB())
                    .asBitmap().dontAnimate().into(new SimpleTarget<Bitmap>(SimpleTarget.SIZE_ORIGINAL,SimpleTarget.SIZE_ORIGINAL) {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                    CouponDetailsFragment.this.resource = resource;
                }
            });
            shop_id =  result.getShop_id();
            tvContent.setText(result.getTitle());
            Glide.with(CouponDetailsFragment.this).load(result.getShop().getLogo()).into(ivAvatar);
            String name;
            // Shop names longer than 5 characters are cut. Example: a 7-character name shows its
            // first 5 characters followed by "...".
            if(result.getShop().getName().length()>5 ){
                name = result.getShop().getName().substring(0, 5)+"...";
            }else {
                name= result.getShop().getName();
            }
            tvName.setText(name);
            //判断是否是商家
            if(result.getRelationship().equals("1")){
                // A relationship of "1" hides the follow button. Any other value shows it, and the
                // next block styles it from is_attention.
                btn_follow_status.setVisibility(View.GONE);
            }else {
                btn_follow_status.setVisibility(View.VISIBLE);
            }
            //判断是否关注
            if(result.getIs_attention().equals("1") ){
                btn_follow_status.setText("已关注");
                btn_follow_status.setTextColor(Color.parseColor("#686868"));
                btn_follow_status.setBackground(getResources().getDrawable(R.mipmap.btn_bg_xiangqing_yiguanzhu3x));
            }else {
                btn_follow_status.setTextColor(Color.parseColor("#ffffff"));
                btn_follow_status.setBackground(getResources().getDrawable(R.mipmap.btn_bg_faxianhaoyou_jieshou3x));
                btn_follow_status.setText("关注");
            }
            // This call replaces the click listener that ButterKnife attached to btn_Telephone.
            // Once the details load, taps come here and never reach the btn_Telephone case in
            // onViewClicked. A null or empty tel does nothing.
            btn_Telephone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(result.getShop().getTel()!=null&&!result.getShop().getTel().equals("") ){
                        String phone = result.getShop().getTel();
                        // The dialog shows the number. Only its confirm callback places the call,
                        // and dismissing the dialog does nothing.
                        DiaLogUtils.unloginDialog(getContext(), "是否进行拨号",phone, "确定", new DiaLogUtils.OnOKClickLisenter() {
                            @Override
                            public void OnClick() {
                                Uri uri = Uri.parse("tel:"+phone);
                                // ACTION_CALL places the call directly, which Android allows only
                                // with the CALL_PHONE permission. The onViewClicked branch uses
                                // ACTION_DIAL instead, which only opens the dialer.
                                Intent intent = new Intent(Intent.ACTION_CALL,uri);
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
            // Appending "000" multiplies the value by 1000, treating it as seconds. Example:
            // "1500000000" becomes the millisecond Long 1500000000000, which is then passed to
            // DateUtil.formatCommentData.
            String start = DateUtil.formatCommentData(Long.parseLong(bean.getValid_start()+"000"));
            String end = DateUtil.formatCommentData(Long.parseLong(bean.getValid_end()+"000"));
            tvTerm.setText("有效期:"+start+"-"+end);
            // Shows the remaining count from bean. getYouhuij later overwrites this label with its
            // own format after each successful claim.
            btn_zhuanzeng.setText("剩余数量\n" +
                    bean.getNum() );

            // Glide loads the "m" image in the background and sets it as the coupon card
            // background when it arrives. The rest of setData carries on without waiting.
            Glide.with(getContext()).load(bean.getTpl().getImages().getM()).asBitmap().into(new SimpleTarget<Bitmap>() {

                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    ll_youhuijuan.setBackground(new BitmapDrawable(resource));
                }
            });
            // c_type "1" shows a discount rate with the 折 suffix, for example "8" becomes "8折".
            if(bean.getC_type().equals("1")){
                ivDiscountType.setImageResource(R.mipmap.icon_dazhequan3x);
                String discount = bean.getPolicy().getDiscount();
                tvDiscountRate.setText(""+discount+"折");
            }else if(bean.getC_type().equals("2")){
                String full_price = bean.getPolicy().getFull_price();
                String less_price = bean.getPolicy().getLess_price();
                tvDiscountRate.setText("满"+full_price+"减"+less_price);
                ivDiscountType.setImageResource(R.mipmap.icon_manjianquan3x);
            }else {

                // Any other c_type, including an unexpected one, is shown as a flat deduction
                // using dedu_price.
                String dedu_price = bean.getPolicy().getDedu_price();
                tvDiscountRate.setText("立减"+dedu_price);
                ivDiscountType.setImageResource(R.mipmap.icon_daijinquan3x);
            }
            // Addresses longer than 8 characters keep their first 8 and get "...", the same way
            // the shop name is cut at 5.
            if(result.getAddress().length()>8){
                String s = result.getAddress().substring(0, 8);
                tvAddress.setText(s+"...");
            }else {
                tvAddress.setText(result.getAddress());
            }
            tvReadnum.setText(result.getBrowse()+"阅读");

            tvTime.setText(DateUtil.getTimeAgo2( result.getCreate_time()));
            tvFabulous.setText(result.getLike_up());
            tvNoFabulous.setText(result.getLike_down());

            // The server values are copied into fields here. The later like, dislike and follow
            // handlers work from these copies and not from bean.
            is_read = result.getIs_read();
            is_likeup = result.getIs_likeup();
            is_likedown = result.getIs_likedown();
            is_attention = result.getIs_attention();
            like_up = result.getLike_up();
            like_down = result.getLike_down();

            // A null flag leaves the like icon as it is. The like click handler also returns on
            // null, so no request is sent without this state.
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

            // Each privilege code reveals one action in the ll row: "1" the telephone button, "2"
            // customer service, "3" navigation. Other codes are ignored, and an empty list leaves
            // ll and its weight untouched.
            List<String> privilege = result.getPrivilege();

            // The weight is read from the current layout params before the loop. It is either
            // halved or written back unchanged, depending on how many privileges there are.
            if(privilege.size()!=0){
                //设置权重
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll.getLayoutParams();
                float weight = layoutParams.weight;
                //遍历权限
                for (int i = 0; i < privilege.size(); i++) {
                    String s = privilege.get(i);
                    if(s.equals("1")){
                        ll.setVisibility(View.VISIBLE);
                        btn_Telephone.setVisibility(View.VISIBLE);
                    }
                    if(s.equals("2")){
                        ll.setVisibility(View.VISIBLE);
                        btnCustomerService.setVisibility(View.VISIBLE);
                    }
                    if(s.equals("3")){
                        ll.setVisibility(View.VISIBLE);
                        btnNavigation.setVisibility(View.VISIBLE);
                    }
                }
                //如果只有一个权限的话 修改权重
                if(privilege.size()==1){
                    // With a single privilege, "" hides the row. Any other value halves the row's
                    // weight, for example 2.0 becomes 1.0. With two or more privileges, the weight
                    // is written back unchanged.
                    String s = privilege.get(0);
                    if(s.equals("")){
                        ll.setVisibility(View.GONE);
                    }else {
                        ll.setVisibility(View.VISIBLE);
                        layoutParams.weight = weight /2;
                        ll.setLayoutParams(layoutParams);
                    }
                }else {
                    ll.setVisibility(View.VISIBLE);
                    layoutParams.weight = weight;
                    ll.setLayoutParams(layoutParams);
                }
            }

        } catch (Exception e) {
            // Any exception while filling the views, for example a null shop or a non-numeric
            // timestamp, stops setData at that point and shows a reload toast. The inner catch
            // discards an exception thrown by showToast itself.
            try {
                showToast("请重新获取数据");
            }catch (Exception es){

            }
        }
    }

    /**
     * ButterKnife binds this handler to all the listed ids. btn_Telephone stops reaching it once
     * setData installs its own listener on that button.
     */
    @OnClick({R.id.iv_avatar, R.id.btn_follow_status,R.id.btn_Customer_Service, R.id.btn_Telephone, R.id.btn_Fabulous, R.id.btn_no_Fabulous, R.id.btn_comment, R.id.btn_send, R.id.btn_shar, R.id.btn_sign,R.id.btn_Navigation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_avatar:
                if(!isyouke()){
                    Intent intentss = new Intent(getActivity(),ShopInfoActivity.class);
                    intentss.putExtra("id" ,shop_id);
                    startActivity(intentss);
                }
                break;
            case R.id.btn_follow_status:
                if(!isyouke()){
                    // is_attention is "" until setData has run, so a tap before the details load
                    // sends no follow request.
                    if(is_attention.equals("")){
                        return;
                    }
                    // att() sends a follow when the value is "0" and an unfollow for any other
                    // value. After success it reloads the details to restyle the button.
                    att(is_attention);
                }
                break;
            case R.id.btn_Customer_Service://点击了客服
                if(!isyouke()) {
                    // Opens a private chat with the coupon's pass user. It returns without action
                    // if the details are not loaded, if that user's id or nickname is empty, or if
                    // RongIM has no instance.
                    if(bean==null) return;
                    String userId = bean.getPass().getId();
                    String userName = bean.getPass().getNickname();
                    String userAvatar = bean.getPass().getAvatar();

                    if (TextUtils.isEmpty(userId)|| TextUtils.isEmpty(userName)) return;
                    if ( RongIM.getInstance() == null)
                        return;
                    // The target's id, name and avatar are stored under the rongto* keys because
                    // the user info provider below reads them from there each time it is called.
                    Remember.putString("rongtoid", userId);
                    Remember.putString("rongtoname", userName);

                    Remember.putString("rongtoavatar", userAvatar);
                    // The provider sets the current user's own info and refreshes the target's
                    // cache entry every time it is asked. It returns the target or the current
                    // user when asked for that id, and null for any other id.
                    RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
                        @Override
                        public UserInfo getUserInfo(String s) {


                            UserInfo userInfo = new UserInfo(Remember.getString("rongid", ""), Remember.getString("rongname", ""),Uri.parse(Remember.getString("rongavatar", "")));
                            RongIM.getInstance().setCurrentUserInfo(userInfo);
                            Uri uri = Uri.parse(Remember.getString("rongtoavatar", ""));
                            UserInfo member;
                            try {
                                member = new UserInfo(Remember.getString("rongtoid", ""), Remember.getString("rongtoname", ""), uri);
                                RongIM.getInstance().refreshUserInfoCache(member);

                            } catch (NullPointerException e) {
                                member = userInfo;
                            }
                            if (!member.getUserId().equals(s)) {
                                return userInfo.getUserId().equals(s) ? userInfo : null;
                            }
                            return member;

                        }
                    }, true);

                    // Starts the chat only after the provider is registered, so the chat screen
                    // can resolve both users' names and avatars.
                    RongIM.getInstance().startPrivateChat(getActivity(), userId, userName);

                }
                break;
            case R.id.btn_Telephone://点击了电话
                //跳转电话功能
                if(!isyouke()){
                    // This branch uses the shop's phone field rather than the tel field used by
                    // the listener in setData. It opens the dialer without placing the call.
                    DiaLogUtils.unloginDialog(getActivity(), "是否进行拨号",bean.getShop().getPhone(), "确定", new DiaLogUtils.OnOKClickLisenter() {
                        @Override
                        public void OnClick() {
                            Uri uri = Uri.parse("tel:"+ bean.getShop().getPhone() );
                            Intent intent = new Intent(Intent.ACTION_DIAL,uri);
                            startActivity(intent);
                        }

                        @Override
                        public void dismiss() {

                        }
                    });
                }
                break;
            case R.id.btn_Fabulous://点击了点赞
                if (!isyouke()) {
                    // Null and "" both mean no like state is known yet, so nothing is sent.
                    if (is_likeup == null) {
                        return;
                    }
                    if (is_likeup.equals("")) {
                        return;
                    }
                    // zan() sends a like when is_likeup is "0" and removes the like otherwise.
                    zan(is_likeup);
                }
                break;
            // Marking here calls markUnread, which sends an unread request and sets is_read to "1".
            // Unlike read(), it posts no event.
            case R.id.btn_sign://点击了标为已读
                if (!isyouke()) {
                    CouponDetailsFragment.this.markUnread();
                }
                break;
            case R.id.btn_no_Fabulous:
                if (!isyouke()) {
                    //判断状态
                    if (is_likedown == null) {
                        return;
                    }
                    if (is_likedown.equals("")) {
                        return;
                    }
                    // noZan() sends a dislike when is_likedown is "0" and removes the dislike
                    // otherwise.
                    noZan(is_likedown);
                }

                break;
            case R.id.btn_comment:
                // Opens the full-screen comment editor with request code 256. In reply mode it
                // passes the current hint as "content"; otherwise it passes null. The result comes
                // back through onActivityResult.
                startActivityForResult(new Intent(getActivity(), SetCommentContentActivity.class).putExtra("content", c_reply.equals("2") ? tvComment.getHint().toString() : null), 256);
                break;
            case R.id.btn_send:// 点击发送评论

                if (!isyouke()) {
                    // An empty comment is rejected before the loading dialog opens. comm() closes
                    // that dialog in both its response and its failure callbacks.
                    if (tvComment.getText().toString().equals("")) {
                        showToast("请添加评论内容");
                        return;
                    }
                    DialogManager.showLoading(getActivity());
                    DialogManager.setMsg("正在发送");
                    comm( c_reply,from_id);
                }
                break;
            case R.id.btn_shar://点击了分享
                Log.e("===========", "传的bitmap:" + resource);
                // bean.getUrl() throws NullPointerException until the details load. The catch
                // turns this into a still-loading toast instead of a crash.
                try {
                    // The popup gets the coupon URL, a fixed share text and the share_thumb
                    // thumbnail decoded from resources, and is shown at the bottom centre of
                    // ll_container.
                    popWindow = new SharPopWindow(getActivity(), getActivity(), bean.getUrl() ,"快来领取优惠券，线下消费享实惠",BitmapFactory.decodeResource(getResources(),R.mipmap.share_thumb));
                    popWindow.showAtLocation((View) this.view.findViewById(R.id.ll_container), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }catch (NullPointerException e){
                    showToast("数据正在加载中");
                }
                break;
            case R.id.btn_Navigation:
                if(!isyouke()){
                    try {
                        // Tries the external map app through its URI scheme, using the coupon's
                        // lat/lng and the shop address. Intent.getIntent can throw on a malformed
                        // URI, and startActivity throws when no app handles the scheme.
                        Intent intent = Intent.getIntent("androidamap://viewMap?sourceApplication="+"今日周边"+"&poiname="+Uri.encode(bean.getShop().getAddress())+"&lat="+bean.getLat() +"&lon="+bean.getLng()+"&dev=0");
                        startActivity(intent);
                    }catch (Exception e) {
                        // If the map app call fails, this fallback opens the in-app
                        // NavigationActivity with the shop's lat/lng instead.
                        Intent intentq = new Intent(getActivity(), NavigationActivity.class);
                        intentq.putExtra("lat",bean.getShop().getLat());
                        intentq.putExtra("lng",bean.getShop().getLng());
                        startActivity(intentq);
                    }
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {//请求码：256 返回码：256
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 256 with result code 256 is handled. The editor's "content" text
        // replaces the input, ready for btn_send.
        if(requestCode == 256 && resultCode == 256){
            //获取传递进来的 content
            content = data.getStringExtra("content");
            //根据字符串 为 editext 赋值
            tvComment.setText(content);
        }
    }

    /**
     * Posts the comment text with type "4". For a top-level comment, c_reply is "1" and fromid is
     * empty; for a reply, c_reply is "2" and fromid is the author id set by a comment-row click.
     */
    private void comm(String c_reply,String fromid ) {
        CreateCommentParams params = new CreateCommentParams();
        params.set_t(getToken());
        params.setDynamic_id(id);
        params.setType("4");
        params.setC_reply(c_reply);
        params.setFrom_id(fromid);
        params.setContent( tvComment.getText().toString());

        IndexReposition repository = RetrofitManger.initRetrofit().create(IndexReposition.class);
        repository.createComment(params).enqueue(new Callback<CreateCommentResult>() {
            @Override
            public void onResponse(Call<CreateCommentResult> call, Response<CreateCommentResult> response) {
                CreateCommentResult body = response.body();
                // The loading dialog is closed before the null and getView() checks, so it never
                // stays open after a response.
                DialogManager.dimissDialog();
                if (body == null || getView() == null) return;
                // On success the adapter is emptied and the input is reset to top-level mode. Then
                // getCommList refills the list from the server, so the new comment appears in its
                // server position.
                if (body.getFlag().equals("0")) {
                    //清空列表
                    dynamicLabelCommentAdapter.clear();
                    //清空输入框
                    tvComment.setText("");
                    tvComment.setHint("评论");
                    CouponDetailsFragment.this.c_reply = "1";
                    from_id = "";
                    //重新获取数据
                    getCommList();
                } else {
                    showToast(body.getMsg());
                }
            }

            @Override
            public void onFailure(Call<CreateCommentResult> call, Throwable t) {
                DialogManager.dimissDialog();
            }
        });
    }

    /**
     * Fetches the comments for type "4" and this id through CommentUtils, and passes the result to
     * the comment adapter's addData. Errors are ignored.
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
     * Toggles the like. Type "0" sends a like; any other value cancels the like. Both branches
     * send type "4" with the detail id and show a loading dialog until the callback.
     */
    private void zan(String type) {
        if (type.equals("0")) {
            DialogManager.showLoading(getActivity());
            IndexDetailLikeParams params = new IndexDetailLikeParams();
            params.setId(id);
            params.set_t(getToken());
            params.setType("4");
            IndexReposition repository = RetrofitManger.initRetrofit().create(IndexReposition.class);
            repository.indexlike(params).enqueue(new Callback<IndexDetailLikeResult>() {
                @Override
                public void onResponse(Call<IndexDetailLikeResult> call, Response<IndexDetailLikeResult> response) {
                        // Everything runs inside a try, so a null body or a non-numeric count ends
                        // the callback silently. The dialog is dismissed first, so it still
                        // closes.
                        try {
                            IndexDetailLikeResult body = response.body();
                            DialogManager.dimissDialog();

                            if (body.getFlag().equals("0")) {
                                is_likeup = "1";
                                //数量++
                                int like_up1 = Integer.parseInt(like_up);
                                int like_down1 = Integer.parseInt(like_down);

                                // Liking replaces an existing dislike. Example: like_up "10",
                                // like_down "3", is_likedown "1" gives like_down "2" and like_up
                                // "11". A dislike count already at 0 stays at 0.
                                if (is_likedown.equals("1")) {
                                    if(like_down1 != 0){
                                        like_down = (like_down1 - 1) + "";
                                    }else {
                                        like_down= 0 + "";
                                    }

                                }
                                like_up = (like_up1 + 1) + "";

                                tvNoFabulous.setText(like_down);
                                // is_likedown is cleared in every successful like, whether or not
                                // a dislike existed, so the two states are never both "1".
                                is_likedown = "0";
                                tvFabulous.setText(like_up);
                                tvNoFabulous.setTextColor(Color.parseColor("#333333"));
                                ivNoFabulous.setImageResource(R.mipmap.btn_icon_cai_default3x);
                                tvFabulous.setTextColor(Color.parseColor("#f85959"));
                                ivFabulous.setImageResource(R.mipmap.btn_icon_zan_selected3x);
                            } else {
                                showToast(body.getMsg());
                            }
                        }catch (Exception e){

                        }
                }

                @Override
                public void onFailure(Call<IndexDetailLikeResult> call, Throwable t) {
                    DialogManager.dimissDialog();
                    showToast("网络异常");
                }
            });
        } else {
            //取消点赞
            DialogManager.showLoading(getActivity());
            IndexDetailLikeCParams params = new IndexDetailLikeCParams();
            params.setId(id);
            params.set_t(getToken());
            params.setType("4");
            IndexReposition repository = RetrofitManger.initRetrofit().create(IndexReposition.class);
            repository.indexClike(params).enqueue(new Callback<IndexDetailCLikeResult>() {
                @Override
                public void onResponse(Call<IndexDetailCLikeResult> call, Response<IndexDetailCLikeResult> response) {
                            IndexDetailCLikeResult body = response.body();
                        try {
                            DialogManager.dimissDialog();
                            if (body.getFlag().equals("0")) {
                                is_likeup = "0";
                                //数量--
                                int like_num = Integer.parseInt(like_up);
                                // Cancelling a like decrements the count, for example "11" becomes
                                // "10", and restores the default icon. The dislike state is not
                                // touched.
                                like_up = (like_num - 1) + "";
                                tvFabulous.setText(like_up + "");
                                tvFabulous.setTextColor(Color.parseColor("#333333"));
                                ivFabulous.setImageResource(R.mipmap.btn_icon_zan_default3x);

                            } else {
                                showToast(body.getMsg());
                            }
                        }catch (Exception e){

                        }
                }

                @Override
                public void onFailure(Call<IndexDetailCLikeResult> call, Throwable t) {
                    DialogManager.dimissDialog();
                    showToast("网络异常");
                }
            });
        }
    }

    /**
     * Toggles the dislike, mirroring zan(). Type "0" sends a dislike; any other value cancels the
     * dislike. Both branches use type "4".
     */
    private void noZan(String type) {
        if (type.equals("0")) {
            DialogManager.showLoading(getActivity());
            //点踩
            IndexDetailNoLikeParams params = new IndexDetailNoLikeParams();
            params.setId(id);
            params.set_t(getToken());
            params.setType("4");
            IndexReposition repository = RetrofitManger.initRetrofit().create(IndexReposition.class);
            repository.indexnolike(params).enqueue(new Callback<IndexDetailNoLikeResult>() {
                @Override
                public void onResponse(Call<IndexDetailNoLikeResult> call, Response<IndexDetailNoLikeResult> response) {

                            // Both counts are parsed before the flag check. A non-numeric count
                            // therefore ends the callback silently, even when the server reports
                            // an error message.
                            try {
                                DialogManager.dimissDialog();
                                IndexDetailNoLikeResult body = response.body();
                                //数量++
                                int like_down1 = Integer.parseInt(like_down);
                                int like_up1 = Integer.parseInt(like_up);

                                if (body.getFlag().equals("0")) {
                                    like_down = (like_down1 + 1) + "";
                                    // Disliking replaces an existing like. Example: like_down "3",
                                    // like_up "11", is_likeup "1" gives like_down "4" and like_up
                                    // "10". A like count of 0 stays at 0.
                                    if (is_likeup.equals("1")) {
                                        if(like_up1 != 0){
                                            like_up = (like_up1 - 1) + "";
                                        }else {
                                            like_up = 0+"";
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
                                    showToast(body.getMsg());
                                }
                            }catch (Exception e){

                            }
                }

                @Override
                public void onFailure(Call<IndexDetailNoLikeResult> call, Throwable t) {
                    DialogManager.dimissDialog();
                    showToast("网络异常");
                }
            });

        } else {
            DialogManager.showLoading(getActivity());
            //取消点踩
            IndexDetailCNoLikeParams params = new IndexDetailCNoLikeParams();
            params.setId(id);
            params.set_t(getToken());
            params.setType("4");
            IndexReposition repository = RetrofitManger.initRetrofit().create(IndexReposition.class);
            repository.indexcnolike(params).enqueue(new Callback<IndexDetailCNoLikeResult>() {
                @Override
                public void onResponse(Call<IndexDetailCNoLikeResult> call, Response<IndexDetailCNoLikeResult> response) {
                    try {
                            DialogManager.dimissDialog();
                        IndexDetailCNoLikeResult body = response.body();
                        // Cancelling a dislike decrements the count, for example "4" becomes "3",
                        // and restores the default dislike icon.
                        int like_down2 = Integer.parseInt(like_down);

                        if (body.getFlag().equals("0")) {
                            //数量--
                            like_down = (like_down2 - 1) + "";
                            is_likedown = "0";
                            tvNoFabulous.setText(like_down);
                            tvNoFabulous.setTextColor(Color.parseColor("#333333"));
                            ivNoFabulous.setImageResource(R.mipmap.btn_icon_cai_default3x);
                        } else {
                            showToast(body.getMsg());
                        }
                        }catch (Exception e){

                        }
                }
                @Override
                public void onFailure(Call<IndexDetailCNoLikeResult> call, Throwable t) {
                    DialogManager.dimissDialog();
                    showToast("网络异常");
                }
            });
        }
    }

    /**
     * Sends the unread request with type "4" and the detail id. It is the only request here that
     * changes is_read after the details are loaded.
     */
    private void markUnread() {
        UnReadParams params = new UnReadParams();
        params.setType("4");
        params.set_t(getToken());
        params.setId(id);
        IndexReposition repository = RetrofitManger.initRetrofit().create(IndexReposition.class);
        repository.unread(params).enqueue(new Callback<UnReadResult>() {
            @Override
            public void onResponse(Call<UnReadResult> call, Response<UnReadResult> response) {
                UnReadResult body = response.body();
                // Responses after the view is destroyed are ignored, like in read().
                if (body == null || getView() == null) return;
                if (body.getFlag().equals("0")) {
                    is_read = "1";
                    tvSign.setTextColor(Color.parseColor("#f85959"));
                    ivSign.setImageResource(R.mipmap.btn_icon_biaojiweidu_selected3x);
                    Toaster.showToast(getActivity(), "标记成功");
                } else {
                    showToast(body.getMsg());
                }
            }

            @Override
            public void onFailure(Call<UnReadResult> call, Throwable t) {

            }
        });
    }

    /**
     * Follows the coupon's shop when type is "0" and unfollows it otherwise. Both requests send
     * type "2", an empty passid and the shop_id set in setData. shop_id is null until the details
     * load.
     */
    private void att(String type) {
        if (type.equals("0")) {//关注 取消关注
            AttenttionParams params = new AttenttionParams();
            params.set_t(getToken());
            params.setType("2");
            params.setPassid("");
            params.setShop_id(shop_id+"");
            IndexReposition repository = RetrofitManger.initRetrofit().create(IndexReposition.class);
            repository.attention(params).enqueue(new Callback<AttenttionResult>() {
                @Override
                public void onResponse(Call<AttenttionResult> call, Response<AttenttionResult> response) {
                    AttenttionResult body = response.body();
                    if (body == null) return;
                    if (body.getFlag().equals("0")) {
                        showToast("关注成功");
                        is_attention = "1";
                        // Reloading with false refreshes the follow button from the server without
                        // sending another read request.
                        initData(false);
                    } else {
                        showToast(body.getMsg());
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
            params.setShop_id(shop_id+"");
            IndexReposition repository = RetrofitManger.initRetrofit().create(IndexReposition.class);
            repository.cancelAttention(params).enqueue(new Callback<CancelAttentionResult>() {
                @Override
                public void onResponse(Call<CancelAttentionResult> call, Response<CancelAttentionResult> response) {
                    CancelAttentionResult body = response.body();
                    if (body == null) return;
                    if (body.getFlag().equals("0")) {
                        showToast("取消关注成功");
                        is_attention = "0";
                        // The unfollow success path also reloads the details, with false, so the
                        // button style comes from the server's is_attention.
                        initData(false);
                    } else {
                        showToast(body.getMsg());
                    }
                }

                @Override
                public void onFailure(Call<CancelAttentionResult> call, Throwable t) {

                }
            });

        }
    }


    /**
     * Returns the stored guest flag. When it is true, the login dialog is shown as a side effect,
     * and callers skip their action on true.
     */
    private boolean isyouke() {
        boolean youke_login = Remember.getBoolean("youke_login", false);
        if (youke_login) {//是游客
            // Confirming the dialog finishes the current activity, sets login_status to false and
            // opens the login screen. Dismissing it does nothing.
            AgreementDialog.loginShow(getActivity(), new OnFloatingLayerClickLisenter() {
                @Override
                public void onOkClick() {
                    //关闭当前
                    getActivity().finish();
                    //跳转到登陆页面
                    Remember.putBoolean("login_status",false);
                    startActivity(new Intent(getActivity(), LoginOrRegistActivity.class));
                }

                @Override
                public void onDismiss() {

                }

            });
        }
        // The flag is returned right away, without waiting for the dialog, so a guest's tap never
        // reaches the network.
        return youke_login;
    }


}
