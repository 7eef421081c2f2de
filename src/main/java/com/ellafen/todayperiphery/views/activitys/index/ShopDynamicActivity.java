/*
 * Shows one shop post, fetched by detail_id, and lets the user like or dislike it, follow the
 * shop, mark it unread, comment on it, call, chat, navigate and share. initVariables reads the
 * intent extras. initViews then binds the views, sets up the image grid and the comment and
 * recommendation lists, and calls initData, which fetches the post, calls read on the first load
 * and passes the post bean to setData. setData seeds the flag and counter fields (is_likeup,
 * is_likedown, is_attention, like_up, like_down). The like, dislike and follow callbacks then keep
 * those fields in step, so the buttons can toggle without a full reload. Each Retrofit call here
 * sends the token from getToken, treats flag "0" as success and otherwise shows the server msg.
 * Most click actions first pass notYouke, which stops guest logins with a login prompt.
 */
package com.ellafen.todayperiphery.views.activitys.index;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.hellosliu.easyrecyclerview.EasyRecylerView;
import com.ellafen.myutils.base.custom.CustomBaseActivity;
import com.ellafen.myutils.http.RetrofitManger;
import com.ellafen.myutils.manager.DialogManager;
import com.ellafen.myutils.tool.DateUtil;
import com.ellafen.myutils.tool.DiaLogUtils;
import com.ellafen.myutils.widght.ContainsEmojiEditText;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.event.RefreshMarkTagEvent;
import com.ellafen.todayperiphery.domain.params.AttenttionParams;
import com.ellafen.todayperiphery.domain.params.CancelAttentionParams;
import com.ellafen.todayperiphery.domain.params.CreateCommentParams;
import com.ellafen.todayperiphery.domain.params.IndexDetailCNoLikeParams;
import com.ellafen.todayperiphery.domain.params.IndexDetailLikeCParams;
import com.ellafen.todayperiphery.domain.params.IndexDetailLikeParams;
import com.ellafen.todayperiphery.domain.params.IndexDetailNoLikeParams;
import com.ellafen.todayperiphery.domain.params.ReadParams;
import com.ellafen.todayperiphery.domain.params.ShopdynamicDParams;
import com.ellafen.todayperiphery.domain.params.UnReadParams;
import com.ellafen.todayperiphery.domain.result.AttenttionResult;
import com.ellafen.todayperiphery.domain.result.CancelAttentionResult;
import com.ellafen.todayperiphery.domain.result.CommentListResult;
import com.ellafen.todayperiphery.domain.result.CreateCommentResult;
import com.ellafen.todayperiphery.domain.result.IndexDetailCLikeResult;
import com.ellafen.todayperiphery.domain.result.IndexDetailCNoLikeResult;
import com.ellafen.todayperiphery.domain.result.IndexDetailLikeResult;
import com.ellafen.todayperiphery.domain.result.IndexDetailNoLikeResult;
import com.ellafen.todayperiphery.domain.result.ReadResult;
import com.ellafen.todayperiphery.domain.result.ShopdynamicDResult;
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

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @ Describe：店铺动态
 */

public class ShopDynamicActivity extends CustomBaseActivity {
    /**
     * Made visible when the privilege list contains "2"; a tap opens a RongIM private chat with
     * the post's pass user.
     */
    @BindView(R.id.btn_Customer_Service)
    LinearLayout btnCustomerService;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    /**
     * Hidden when relationship is "1"; its text, colour and background follow is_attention after
     * each load.
     */
    @BindView(R.id.btn_follow_status)
    TextView btn_follow_status;
    /**
     * Made visible when the privilege list contains "1"; setData gives it its own click listener
     * after a successful load.
     */
    @BindView(R.id.btn_Telephone)
    LinearLayout btn_Telephone;
    @BindView(R.id.tv_content)
    TextView tvContent;
    /**
     * Image grid of the post, fed with each image's B url by setData.
     */
    @BindView(R.id.mEasyRecylerView_content)
    EasyRecylerView mEasyRecylerViewContent;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    /**
     * Row that holds the telephone, customer service and navigation buttons; its visibility and
     * layout weight depend on the privilege list.
     */
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.btn_Navigation)
    LinearLayout btnNavigation;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_readnum)
    TextView tvReadnum;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_Fabulous)
    TextView tvFabulous;
    @BindView(R.id.tv_no_Fabulous)
    TextView tvNoFabulous;
    @BindView(R.id.iv_Fabulous)
    ImageView ivFabulous;
    @BindView(R.id.iv_no_Fabulous)
    ImageView ivNoFabulous;
    /**
     * Mark-unread button; read() sets its default look after the load and markUnread sets its
     * selected look.
     */
    @BindView(R.id.btn_sign)
    LinearLayout btn_sign;
    @BindView(R.id.tv_sign)
    TextView tvSign;
    @BindView(R.id.iv_sign)
    ImageView ivSign;
    @BindView(R.id.mEasyRecylerView_Recommend)
    EasyRecylerView mEasyRecylerViewRecommend;
    @BindView(R.id.mEasyRecylerView_comment)
    EasyRecylerView mEasyRecylerViewComment;
    /**
     * Comment input; its hint shows the reply target while replying and goes back to the default
     * after a send.
     */
    @BindView(R.id.tv_comment)
    ContainsEmojiEditText tvComment;
    @BindView(R.id.tv_user_status)
    TextView tvUserStatus;
    /**
     * Adapters are created in the init methods and filled from the network callbacks, so they must
     * exist before initData or getCommList run.
     */
    private DynamicLabelContentAdapter dynamicLabelContentAdapter;
    private DynamicLabelCommentAdapter dynamicLabelCommentAdapter;
    private ShopDetailRecommendAdapter shopDetailRecommendAdapter;
    @BindView(R.id.tv_titile)
    TextView tv_titile;
    private String dynamic_id;
    private String pass_id;
    /**
     * Holds the same detail_id extra; it is the post id sent by read, comment, like, dislike and
     * unread requests.
     */
    private String id;
    private String phone="";
    /**
     * Sent as c_reply. It starts at "1", becomes "2" when a comment row is tapped (from_id is then
     * set to that comment's author) and goes back to "1" after a successful send.
     */
    private String c_reply="1";
    private String from_id="";
    private String content="";
    /**
     * Stays "" until the first load; the follow click ignores "", so taps before the data arrives
     * do nothing.
     */
    private String is_attention="";
    private String is_read="";
    /**
     * Null or "" until setData fills them; the like and dislike clicks skip both cases.
     */
    private String is_likeup="";
    private String is_likedown="";
    private String detail_id;
    /**
     * Null until the first successful load; share and chat check for null before using it.
     */
    private ShopdynamicDResult.DataBean.ListBean bean;
    private String shop_id;
    private String url;
    /**
     * Counters are kept as strings and parsed with Integer.parseInt in the like callbacks; a parse
     * failure is caught and leaves the counters and UI unchanged.
     */
    private String like_up="";
    private String like_down="";
    /**
     * Share thumbnail filled by Glide in setData; it stays null until the image has loaded and is
     * passed to SharPopWindow as it is.
     */
    private Bitmap resource;
    private SharPopWindow sharPopWindow;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_shopdynamic;
    }

    @Override
    public void initVariables() {
        // The detail_id extra fills both id and detail_id, so the request and the actions address
        // the same post.
        Intent intent = getIntent();
        dynamic_id = intent.getStringExtra("dynamic_id");
        pass_id = intent.getStringExtra("pass_id");
        id = intent.getStringExtra("detail_id");
        detail_id = getIntent().getStringExtra("detail_id");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 256 is used both as the request code in the btn_comment case and as the result code
        // expected back; the composer returns its text in the "content" extra.
        if(requestCode == 256 && resultCode == 256){
            content = data.getStringExtra("content");
            tvComment.setText(content);
        }
    }

    /**
     * Reports the post as read, using the type from the loaded detail. On success it puts the sign
     * button in its default look and posts a RefreshMarkTagEvent, with this id, mark type "2" and
     * read "1", to EventBus subscribers. Network failure is ignored.
     */
    private void read(String type) {
        ReadParams params=new ReadParams();
        params.set_t(getToken());
        params.setType(type);
        params.setId(id);
        IndexReposition i = RetrofitManger.initRetrofit().create(IndexReposition.class);
        i.read(params).enqueue(new Callback<ReadResult>() {
            @Override
            public void onResponse(Call<ReadResult> call, Response<ReadResult> response) {
                ReadResult body = response.body();
                if(body==null) return;
                if(body.getFlag().equals("0")){
                    tvSign.setTextColor(Color.parseColor("#504f60"));
                    ivSign.setImageResource(R.mipmap.btn_icon_biaojiweidu_default3x);
                    RefreshMarkTagEvent event=new RefreshMarkTagEvent();
                    event.setDynamicId(id);
                    event.setMarkType("2");
                    event.setIsRead("1");
                    EventBus.getDefault().post(event);
                }else{
                    showToast(body.getMsg());
                }
            }

            @Override
            public void onFailure(Call<ReadResult> call, Throwable t) {

            }
        });
    }

    @Override
    public void initViews() {
        // Views must be bound before any init method touches them. The adapters are set up before
        // initData so its callback can fill them, and initComment starts the comment fetch
        // alongside the detail fetch.
        ButterKnife.bind(this);
        toolbarTitle.setText("");
        initIvContent();
        initComment();
        initRecommend();
        initData(true);
    }

    @Override
    public void loadData() {

    }
    private void initRecommend() {
        shopDetailRecommendAdapter = new ShopDetailRecommendAdapter(this);
        // Each list gets a new manager from getLinearLayoutManager, because a RecyclerView layout
        // manager can be attached to only one view.
        mEasyRecylerViewRecommend.setLayoutManager(getLinearLayoutManager());
        mEasyRecylerViewRecommend.setAdapter(shopDetailRecommendAdapter);

    }

    @NonNull
    private LinearLayoutManager getLinearLayoutManager() {
        // Vertical scrolling is switched off on the manager, so these lists do not scroll on their
        // own.
        return new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
    }

    private void initComment() {
        dynamicLabelCommentAdapter = new DynamicLabelCommentAdapter(this);
        mEasyRecylerViewComment.setLayoutManager(getLinearLayoutManager());
        mEasyRecylerViewComment.setAdapter(dynamicLabelCommentAdapter);
        // Tapping a comment turns the next send into a reply. The hint shows the author's
        // nickname, from_id takes the author's id and c_reply becomes "2". toggleSoftInput flips
        // the keyboard state, so it hides the keyboard if it is already showing.
        dynamicLabelCommentAdapter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(int position) {
                List<CommentListResult.DataBean> been =dynamicLabelCommentAdapter.getList();
                CommentListResult.DataBean.FromBean from = been.get(position).getFrom();
                tvComment.setHint("回复"+from.getNickname());
                from_id=from.getId();
                c_reply="2";
                InputMethodManager m = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                m.toggleSoftInput(0,
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
        getCommList();
    }

    private void initIvContent() {
        // Three columns with no vertical scrolling: five images, for example, fill two rows of
        // three and two.
        GridLayoutManager manager = new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        dynamicLabelContentAdapter = new DynamicLabelContentAdapter(this);
        mEasyRecylerViewContent.setLayoutManager(manager);
        mEasyRecylerViewContent.setAdapter(dynamicLabelContentAdapter);
    }
    /**
     * isread is true only for the first load from initViews; att reloads with false so a follow or
     * unfollow does not send read again. An empty body or a failed call leaves the screen as it
     * is.
     */
    private void initData(final boolean isread) {
        ShopdynamicDParams params=new ShopdynamicDParams();
        params.set_t(getToken());
        params.setId(detail_id);
        IndexReposition reposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
        reposition.shopdynamicD(params).enqueue(new Callback<ShopdynamicDResult>() {
            @Override
            public void onResponse(Call<ShopdynamicDResult> call, Response<ShopdynamicDResult> response) {
                ShopdynamicDResult body = response.body();
                if(null!=body){
                    if(body.getFlag().equals("0")){
                        // Stored for the click handlers (share, chat, navigation) as well as for
                        // setData.
                        bean = body.getData().getList();
                        if(isread)
                        read(bean.getType());
                        shop_id = body.getData().getList().getShop_id();
                        url = body.getData().getList().getUrl();
                        setData(body.getData().getList());
                        shopDetailRecommendAdapter.addData(body.getData().getRecommend());
                    }else{
                        showToast(body.getMsg());
                    }
                }

            }

            @Override
            public void onFailure(Call<ShopdynamicDResult> call, Throwable t) {
            }
        });
    }

    /**
     * The whole body is inside a try, so any exception, such as a null field or an empty image
     * list when url_type is "1", shows the load failure toast and leaves the remaining views
     * unset. The share thumbnail comes from the first image's B url when url_type is "1" and from
     * video_img otherwise.
     */
    private void setData(final ShopdynamicDResult.DataBean.ListBean result) {
        try {
            String url="";
            if(result.getUrl_type().equals("1")){
                ShopdynamicDResult.DataBean.ListBean.ImagesBean bean2 = result.getImages().get(0);
                url=bean2.getB();
            }else{
                url=result.getVideo_img();
            }
            // load at original size for the share thumbnail
            Glide.with(this).load(url)
                    .asBitmap()
                    .dontAnimate()
                    .into(new SimpleTarget<Bitmap>(SimpleTarget.SIZE_ORIGINAL,SimpleTarget.SIZE_ORIGINAL) {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                            // The bitmap is kept on the activity so a later share tap can pass it
                            // to SharPopWindow.
                            ShopDynamicActivity.this.resource=resource;
                        }
                    });
            // The post's tags fill the toolbar title, replacing the empty text set in initViews.
            toolbarTitle.setText(result.getTags());
            tv_titile.setText(result.getTitle());
            tvContent.setText(result.getContent());
            List<ShopdynamicDResult.DataBean.ListBean.ImagesBean> images = result.getImages();
            List<String> list=new ArrayList<>();
            for (int i=0;i<images.size();i++){
                ShopdynamicDResult.DataBean.ListBean.ImagesBean imagesBean = images.get(i);
                list.add(imagesBean.getB());
            }
            dynamicLabelContentAdapter.addData(list);
            Glide.with(this).load(result.getShop().getLogo()).into(ivAvatar);
            tvName.setText(result.getShop().getName());
            // Relationship "1" only hides the follow button; its style below is still applied from
            // is_attention.
            if(result.getRelationship().equals("1")){
                btn_follow_status.setVisibility(View.GONE);
            }
            if(result.getIs_attention().equals("1")){
                btn_follow_status.setText("已关注");
                btn_follow_status.setTextColor(Color.parseColor("#686868"));
                btn_follow_status.setBackground(getResources().getDrawable(R.mipmap.btn_bg_xiangqing_yiguanzhu3x));
            }else{
                btn_follow_status.setTextColor(Color.parseColor("#ffffff"));
                btn_follow_status.setBackground(getResources().getDrawable(R.mipmap.btn_bg_faxianhaoyou_jieshou3x));
                btn_follow_status.setText("关注");
            }
            // setOnClickListener replaces the listener ButterKnife put on this button, so after a
            // successful load taps open this shop-tel dialog instead of running the btn_Telephone
            // case in onViewClicked.
            btn_Telephone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An empty or null tel makes the tap do nothing.
                    if(result.getShop().getTel()!=null&&!result.getShop().getTel().equals("")){
                        final String phone=result.getShop().getTel();
                        DiaLogUtils.unloginDialog(ShopDynamicActivity.this, "是否进行拨号", phone,"确定", new DiaLogUtils.OnOKClickLisenter() {
                            @Override
                            public void OnClick() {
                                // ACTION_DIAL opens the dialer with the number filled in and does
                                // not place the call itself.
                                Uri uri = Uri.parse("tel:" + phone);
                                Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                                startActivity(intent);
                            }

                            @Override
                            public void dismiss() {

                            }
                        });
                    }

                }
            });
            // Addresses longer than 8 characters are cut to their first 8 plus "...": a
            // 10-character address shows 8 characters and the ellipsis, while one of exactly 8 is
            // shown whole.
            if(result.getAddress().length()>8){
                String substring = result.getAddress().substring(0, 8);
                tvAddress.setText(substring+"...");
            }else{
                tvAddress.setText(result.getAddress());
            }
            tvReadnum.setText(result.getBrowse()+"阅读");
            tvTime.setText(DateUtil.getTimeAgo2(result.getCreate_time()));
            tvFabulous.setText(result.getLike_up());
            tvNoFabulous.setText(result.getLike_down());
            // These fields seed the state that the like, dislike, follow and mark handlers later
            // update locally.
            is_read = result.getIs_read();
            is_likeup = result.getIs_likeup();
            is_likedown = result.getIs_likedown();
            is_attention = result.getIs_attention();
            like_up = result.getLike_up();
            like_down = result.getLike_down();
            // A null flag leaves the icon and colour as the layout defines them.
            if(is_likeup!=null){
                if(is_likeup.equals("1")){
                    ivFabulous.setImageResource(R.mipmap.btn_icon_zan_selected3x);
                    tvFabulous.setTextColor(Color.parseColor("#f85959"));
                }else{
                    tvFabulous.setTextColor(Color.parseColor("#333333"));
                    ivFabulous.setImageResource(R.mipmap.btn_icon_zan_default3x);
                }
            }
            if(is_likedown!=null){
                if(is_likedown.equals("1")){
                    ivNoFabulous.setImageResource(R.mipmap.btn_icon_cai_selected3x);
                    tvNoFabulous.setTextColor(Color.parseColor("#f85959"));
                }else{
                    tvNoFabulous.setTextColor(Color.parseColor("#333333"));
                    ivNoFabulous.setImageResource(R.mipmap.btn_icon_cai_default3x);
                }
            }
            // Each "1", "2" or "3" in the list shows the row together with the telephone, customer
            // service or navigation button; other values show nothing. An empty list leaves the
            // row as the layout defines it.
            List<String> privilege = result.getPrivilege();
            int length = privilege.size();
            if(length!=0){
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll.getLayoutParams();
                float weight = layoutParams.weight;
                for(int i=0;i<privilege.size();i++){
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
                // With a single entry, "" hides the row and any other value halves the row's
                // current weight (for example 2 becomes 1). With two or more entries, the weight
                // read above is applied again unchanged.
                if(privilege.size()==1){
                    String s = privilege.get(0);
                    if(s.equals("")){
                        ll.setVisibility(View.GONE);
                    }else{
                        ll.setVisibility(View.VISIBLE);
                        layoutParams.weight=weight/2;
                        ll.setLayoutParams(layoutParams);
                    }
                }else{
                    ll.setVisibility(View.VISIBLE);
                    layoutParams.weight=weight;
                    ll.setLayoutParams(layoutParams);
                }
            }
        }catch (Exception e){
            showToast("数据加载失败");
        }
    }
    @OnClick({R.id.back, R.id.btn_follow_status, R.id.iv_avatar, R.id.btn_Customer_Service, R.id.btn_Telephone, R.id.btn_Fabulous, R.id.btn_sign, R.id.btn_no_Fabulous,
            R.id.btn_comment, R.id.btn_send, R.id.btn_shar, R.id.btn_Navigation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_follow_status:
                // The notYouke check has no braces, so it covers the nested if: a guest gets the
                // login prompt and no follow request is sent.
                if(notYouke())
                if(!is_attention.equals("")){
                    att(is_attention);
                }
                break;
            case R.id.iv_avatar:
                if(notYouke()){
                    // Opens the shop page with shop_id under the "id" extra; shop_id is null until
                    // the detail has loaded.
                    Intent intent=new Intent(this,ShopInfoActivity.class);
                    intent.putExtra("id",shop_id);
                    startActivity(intent);
                }
                break;
            case R.id.btn_Customer_Service:
                if(notYouke()){
                    // Chat needs the loaded bean; an empty pass id or nickname returns without
                    // opening a chat.
                    if(bean!=null){
                        String userId = bean.getPass().getId();
                        String userName = bean.getPass().getNickname();
                        String userAvatar=bean.getPass().getAvatar();
                        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(userName))
                            return;
                        if (RongIM.getInstance() != null) {
                            // The chat target is stored in Remember so the provider can rebuild it
                            // later.
                            Remember.putString("rongtoid",userId);
                            Remember.putString("rongtoname",userName);
                            Remember.putString("rongtoavatar",userAvatar);
                            // The provider sets the current user from the stored rong* values and
                            // returns the stored target or the current user when asked for that id,
                            // and null for any other id. If building the target throws
                            // NullPointerException, it returns the current user instead. The true
                            // argument asks RongIM to cache what the provider returns.
                            RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
                                @Override
                                public UserInfo getUserInfo(String s) {
                                    UserInfo userInfo = new UserInfo(Remember.getString("rongid",""), Remember.getString("rongname",""), Uri.parse(Remember.getString("rongavatar","")));
                                    RongIM.getInstance().setCurrentUserInfo(userInfo);
                                    Uri uri = Uri.parse(Remember.getString("rongtoavatar",""));
                                    UserInfo toUserInfo;
                                    try{
                                        toUserInfo = new UserInfo(Remember.getString("rongtoid",""), Remember.getString("rongtoname",""), uri);
                                        RongIM.getInstance().refreshUserInfoCache(toUserInfo);
                                    }catch (NullPointerException e){
                                        toUserInfo = userInfo;
                                    }
                                    if (!toUserInfo.getUserId().equals(s)) {
                                        return userInfo.getUserId().equals(s) ? userInfo : null;
                                    }
                                    return toUserInfo;
                                }
                            }, true);
                            // Opens the conversation with the pass user's id and nickname, which
                            // the provider above resolves from the stored values.
                            RongIM.getInstance().startPrivateChat(this, userId, userName);
                        }
                    }

                }
                break;
            case R.id.btn_Telephone:
                if(notYouke()){
                    // This case uses the phone field and ACTION_CALL, which starts the call
                    // without a dialer step; it runs only while ButterKnife's listener is still on
                    // the button.
                    DiaLogUtils.unloginDialog(this, "是否进行拨号", phone,"确定", new DiaLogUtils.OnOKClickLisenter() {
                        @Override
                        public void OnClick() {
                            Uri uri = Uri.parse("tel:" +phone);
                            Intent intent = new Intent(Intent.ACTION_CALL, uri);
                            startActivity(intent);
                        }

                        @Override
                        public void dismiss() {

                        }
                    });
                }

                break;
            case R.id.btn_Fabulous:
                if(notYouke()){
                    // is_likeup decides in zan whether the tap adds or removes the like.
                    if(is_likeup!=null){
                        if(!is_likeup.equals("")){
                            zan(is_likeup);
                        }
                    }
                }
                break;

            case R.id.btn_sign:
                if(notYouke()){
                    // Only sends the unread mark; the button's look changes in the markUnread
                    // callback.
                    markUnread();
                }
                break;
            case R.id.btn_no_Fabulous:
                if(notYouke()){
                    if(is_likedown!=null){
                        if(!is_likedown.equals("")){
                            noZan(is_likedown);
                        }
                    }
                }
                break;
            case R.id.btn_comment:
                // While replying (c_reply "2") the hint, such as the reply prefix plus a nickname,
                // is passed to the composer as "content"; otherwise the extra is null. The text
                // comes back through onActivityResult.
                startActivityForResult(new Intent(this, SetCommentContentActivity.class).putExtra("content", c_reply.equals("2") ? tvComment.getHint().toString() : null), 256);
                break;
            case R.id.btn_send:
                if(notYouke()){
                    // Only an exactly empty text is rejected; text made only of spaces is sent.
                    if(tvComment.getText().toString().equals("")){
                        showToast("请添加评论内容");
                    }else{
                        // The loading dialog stays up until comm's callback dismisses it, on both
                        // success and failure.
                        DialogManager.showLoading(this);
                        DialogManager.setMsg("正在发送");
                        comm(c_reply,from_id);
                    }
                }
                break;
            case R.id.btn_shar:
                // Share needs the loaded bean; the url comes from the detail and the thumbnail may
                // still be null if Glide has not finished.
                if(bean==null) break;
                sharPopWindow = new SharPopWindow(this,this,url,"商家"+bean.getShop().getName()+"的主页，来看看他有什么优惠吧",resource);
                sharPopWindow.showAtLocation((View) findViewById(R.id.ll_layoutss),Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
                break;
            case R.id.btn_Navigation:
                if(notYouke()){
                    try{
                        // Tries a map-app URI built from the shop address and the post's lat/lng.
                        // If parsing or starting it throws, for example when no app handles the
                        // scheme, the catch opens NavigationActivity with the shop's own lat/lng.
                        Intent intent=Intent.getIntent("androidamap://viewMap?sourceApplication=今日周边&poiname="+Uri.encode(bean.getShop().getAddress())+"&lat="+bean.getLat()+"&lon="+bean.getLng()+"&dev=0");
                        startActivity(intent);
                    }catch (Exception e){
                        Intent intentss =new Intent(this,NavigationActivity.class);
                        intentss.putExtra("lat",bean.getShop().getLat());
                        intentss.putExtra("lng",bean.getShop().getLng());
                        startActivity(intentss);
                    }
                }
                break;
        }
    }
    /**
     * Sends the text now in tvComment for this post, with the given reply mode and from id. The
     * dialog is dismissed before the null check, so it closes even when the body is empty.
     */
    private void comm(String c_reply,String fromid) {
        CreateCommentParams params=new CreateCommentParams();
        params.set_t(getToken());
        params.setDynamic_id(id);
        params.setType("3");
        params.setC_reply(c_reply);
        params.setFrom_id(fromid);
        params.setContent(tvComment.getText().toString());
        IndexReposition i = RetrofitManger.initRetrofit().create(IndexReposition.class);
        i.createComment(params).enqueue(new Callback<CreateCommentResult>() {
            @Override
            public void onResponse(Call<CreateCommentResult> call, Response<CreateCommentResult> response) {
                CreateCommentResult body = response.body();
                DialogManager.dimissDialog();
                if(body==null) return;
                if(body.getFlag().equals("0")){
                    // The adapter is cleared before refetching, so the new list replaces the old
                    // rows instead of adding to them.
                    dynamicLabelCommentAdapter.clear();
                    tvComment.setText("");
                    // The reply state is reset so the next send is a plain comment again.
                    tvComment.setHint("评论");
                    ShopDynamicActivity.this.c_reply="1";
                    from_id="";
                    getCommList();
                }else{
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
     * Fetches the comments for this post through CommentUtils with type "3" and appends them to
     * the adapter; errors are ignored.
     */
    private void getCommList() {
        new CommentUtils(this, getToken(), new CommentUtils.OnCommentCallBack() {
            @Override
            public void onSuccess(List<CommentListResult.DataBean> dataBeen) {
                dynamicLabelCommentAdapter.addData(dataBeen);
            }

            @Override
            public void onError() {

            }
        }).onGetList("3",id);
    }

    /**
     * type is the current is_likeup: "0" sends a like through indexlike and any other value
     * removes it through indexClike. Both branches show the loading dialog, and each callback
     * dismisses it first.
     */
    private void zan(final String type) {
        if(type.equals("0")){
            DialogManager.showLoading(ShopDynamicActivity.this);
            IndexDetailLikeParams params=new IndexDetailLikeParams();
            params.setId(id);
            params.set_t(getToken());
            params.setType("3");
            IndexReposition i = RetrofitManger.initRetrofit().create(IndexReposition.class);
            i.indexlike(params).enqueue(new Callback<IndexDetailLikeResult>() {
                @Override
                public void onResponse(Call<IndexDetailLikeResult> call, Response<IndexDetailLikeResult> response) {
                    try {
                        DialogManager.dimissDialog();
                        IndexDetailLikeResult body = response.body();
                        // Both counters are parsed before the flag check, so a non-numeric count
                        // or a null body throws into the empty catch and skips all UI changes.
                        int i1 = Integer.parseInt(like_up);
                        int i2 = Integer.parseInt(like_down);
                        if(body.getFlag().equals("0")){
                        is_likeup="1";
                        // A like replaces an active dislike. With like_up "4", like_down "2" and
                        // is_likedown "1", the result is like_up "5", like_down "1" and
                        // is_likedown "0". A dislike count of 0 stays "0".
                        if(is_likedown.equals("1")){
                            if(i2!=0){
                                String s = (i2 - 1) + "";
                                like_down=s;
                            }else{
                                like_down="0";
                            }
                        }
                        String s = (i1 + 1) + "";
                        like_up=s;
                        tvNoFabulous.setText(like_down);
                        is_likedown="0";
                            tvFabulous.setText(like_up);
                            tvNoFabulous.setTextColor(Color.parseColor("#333333"));
                            ivNoFabulous.setImageResource(R.mipmap.btn_icon_cai_default3x);
                            tvFabulous.setTextColor(Color.parseColor("#f85959"));
                            ivFabulous.setImageResource(R.mipmap.btn_icon_zan_selected3x);
                        }else{
                            showToast(body.getMsg());
                        }
                    }catch (Exception e){
                    }
                }

                @Override
                public void onFailure(Call<IndexDetailLikeResult> call, Throwable t) {
                    DialogManager.dimissDialog();

                }
            });
        }else{
            DialogManager.showLoading(ShopDynamicActivity.this);
            IndexDetailLikeCParams params=new IndexDetailLikeCParams();
            params.setId(id);
            params.set_t(getToken());
            params.setType("3");
            IndexReposition i = RetrofitManger.initRetrofit().create(IndexReposition.class);
            i.indexClike(params).enqueue(new Callback<IndexDetailCLikeResult>() {
                @Override
                public void onResponse(Call<IndexDetailCLikeResult> call, Response<IndexDetailCLikeResult> response) {
                    IndexDetailCLikeResult body = response.body();
                    try {
                        DialogManager.dimissDialog();
                        if(body.getFlag().equals("0")){
                            // Removing the like subtracts one from like_up and restores the
                            // default icon; the dislike state is left alone.
                            is_likeup="0";
                            int i1 = Integer.parseInt(like_up);
                            String s = (i1 - 1) + "";
                            like_up=s;
                            tvFabulous.setText(like_up);
                            tvFabulous.setTextColor(Color.parseColor("#333333"));
                            ivFabulous.setImageResource(R.mipmap.btn_icon_zan_default3x);
                        }else{
                            showToast(body.getMsg());
                        }
                    }catch (Exception e){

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
     * Mirror of zan for dislikes: type is is_likedown, "0" adds a dislike through indexnolike and
     * any other value removes it through indexcnolike.
     */
    private void noZan(String type) {
        if(type.equals("0")){
            DialogManager.showLoading(ShopDynamicActivity.this);
            IndexDetailNoLikeParams params=new IndexDetailNoLikeParams();
            params.setId(id);
            params.set_t(getToken());
            params.setType("3");
            IndexReposition i = RetrofitManger.initRetrofit().create(IndexReposition.class);
            i.indexnolike(params).enqueue(new Callback<IndexDetailNoLikeResult>() {
                @Override
                public void onResponse(Call<IndexDetailNoLikeResult> call, Response<IndexDetailNoLikeResult> response) {
                    try{
                        DialogManager.dimissDialog();
                        IndexDetailNoLikeResult body = response.body();
                        int i1 = Integer.parseInt(like_down);
                        int i2 = Integer.parseInt(like_up);
                        if(body.getFlag().equals("0")){
                            String s2 = (i1+1) + "";
                            like_down=s2;
                            // A dislike replaces an active like. With like_down "0", like_up "3"
                            // and is_likeup "1", the result is like_down "1", like_up "2" and both
                            // flags swapped; a like count of 0 stays "0".
                            if(is_likeup.equals("1")){
                                if(i2!=0){
                                    String s = (i2 - 1) + "";
                                    like_up=s;
                                }else{
                                    like_up="0";
                                }
                            }
                            tvFabulous.setText(like_up);
                            is_likedown="1";
                            is_likeup="0";
                            tvNoFabulous.setTextColor(Color.parseColor("#f85959"));
                            tvNoFabulous.setText(like_down);
                            ivNoFabulous.setImageResource(R.mipmap.btn_icon_cai_selected3x);
                            tvFabulous.setTextColor(Color.parseColor("#333333"));
                            ivFabulous.setImageResource(R.mipmap.btn_icon_zan_default3x);
                        }else{
                            showToast(body.getMsg());
                        }
                    }catch (Exception e){

                    }

                }

                @Override
                public void onFailure(Call<IndexDetailNoLikeResult> call, Throwable t) {
                    DialogManager.dimissDialog();

                }
            });
        }else{
            DialogManager.showLoading(ShopDynamicActivity.this);
            IndexDetailCNoLikeParams params=new IndexDetailCNoLikeParams();
            params.setId(id);
            params.set_t(getToken());
            params.setType("3");
            IndexReposition i = RetrofitManger.initRetrofit().create(IndexReposition.class);
            i.indexcnolike(params).enqueue(new Callback<IndexDetailCNoLikeResult>() {
                @Override
                public void onResponse(Call<IndexDetailCNoLikeResult> call, Response<IndexDetailCNoLikeResult> response) {
                    try{
                        DialogManager.dimissDialog();
                        IndexDetailCNoLikeResult body = response.body();
                        // Parsed before the flag check, so bad input or a null body ends in the
                        // empty catch with no UI change.
                        int i1 = Integer.parseInt(like_down);
                        if(body.getFlag().equals("0")){
                            String s2 = (i1 - 1) + "";
                            like_down=s2;
                            is_likedown="0";
                            tvNoFabulous.setText(like_down);
                            tvNoFabulous.setTextColor(Color.parseColor("#333333"));
                            ivNoFabulous.setImageResource(R.mipmap.btn_icon_cai_default3x);
                        }else{
                            showToast(body.getMsg());
                        }
                    }catch (Exception e){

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
     * Marks the post unread with type "3". Success sets is_read to "1" and gives the sign button
     * its selected look, the reverse of what read() does on load; no event is posted here and
     * failures are ignored.
     */
    private void markUnread() {
        UnReadParams params=new UnReadParams();
        params.setType("3");
        params.set_t(getToken());
        params.setId(id);
        IndexReposition i = RetrofitManger.initRetrofit().create(IndexReposition.class);
        i.unread(params).enqueue(new Callback<UnReadResult>() {
            @Override
            public void onResponse(Call<UnReadResult> call, Response<UnReadResult> response) {
                UnReadResult body = response.body();
                if(body==null) return;
                if(body.getFlag().equals("0")){
                    is_read="1";
                    showToast("标记成功");
                    tvSign.setTextColor(Color.parseColor("#f85959"));
                    ivSign.setImageResource(R.mipmap.btn_icon_biaojiweidu_selected3x);
                }else{
                    showToast(body.getMsg());
                }
            }

            @Override
            public void onFailure(Call<UnReadResult> call, Throwable t) {

            }
        });
    }

    /**
     * The type is is_attention. "0" follows the shop and anything else unfollows. Type "2" with an
     * empty passid addresses the shop by shop_id. Success reloads the detail with isread false so the
     * button style follows the server.
     */
    private void att(String type) {
        if(type.equals("0")){
            AttenttionParams params=new AttenttionParams();
            params.set_t(getToken());
            params.setType("2");
            params.setPassid("");
            params.setShop_id(""+shop_id);
            IndexReposition i = RetrofitManger.initRetrofit().create(IndexReposition.class);
            i.attention(params).enqueue(new Callback<AttenttionResult>() {
                @Override
                public void onResponse(Call<AttenttionResult> call, Response<AttenttionResult> response) {
                    AttenttionResult body = response.body();
                    if(body==null) return;
                    if(body.getFlag().equals("0")){
                        showToast("关注成功");
                        is_attention="1";
                        // The reload with false restyles the follow button from the server's
                        // is_attention without sending read again.
                        initData(false);
                    }else{
                        showToast(body.getMsg());
                    }
                }

                @Override
                public void onFailure(Call<AttenttionResult> call, Throwable t) {

                }
            });
        }else{
            CancelAttentionParams params=new CancelAttentionParams();
            params.set_t(getToken());
            params.setType("2");
            params.setPassid("");
            params.setShop_id(""+shop_id);
            IndexReposition i = RetrofitManger.initRetrofit().create(IndexReposition.class);
            i.cancelAttention(params).enqueue(new Callback<CancelAttentionResult>() {
                @Override
                public void onResponse(Call<CancelAttentionResult> call, Response<CancelAttentionResult> response) {
                    CancelAttentionResult body = response.body();
                    if(body==null) return;
                    if(body.getFlag().equals("0")){
                        showToast("取消关注成功");
                        is_attention="0";
                        initData(false);
                    }else{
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
     * Returns false for a guest login, stored under youke_login, and shows a login dialog; OK
     * there finishes all activities, clears login_status and opens LoginOrRegistActivity, while
     * dismissing does nothing. Non-guests get true, with no dialog.
     */
    private boolean notYouke(){
        boolean youke = Remember.getBoolean("youke_login", false);
        if (youke){
            AgreementDialog.loginShow(this, new OnFloatingLayerClickLisenter() {
                @Override
                public void onOkClick() {
                    finishAllActivity();
                    Remember.putBoolean("login_status",false);
                    startActivity(new Intent(ShopDynamicActivity.this,LoginOrRegistActivity.class));
                }

                @Override
                public void onDismiss() {

                }
            });
        }
        return youke ?false:true;
    }
}
