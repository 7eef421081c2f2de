/*
 * Shows one post loaded by the "id" intent extra. A detail request fills the author header, the
 * image grid or video player, the counters, the follow button, the contact bar and the
 * recommendation list, and then triggers the comment list load. Like, dislike, follow, mark,
 * comment and withdraw/delete actions each send one request through IndexReposition. When the
 * reply flag is "0", most of them patch the activity's string fields and the matching views
 * locally; follow instead reloads the whole detail. Most actions depend on fields filled by a
 * successful detail response (type, userid, bean, phone, resource), and notYouke gates every
 * action except back and share.
 */
package com.ellafen.todayperiphery.views.activitys.index;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.hellosliu.easyrecyclerview.EasyRecylerView;
import com.ellafen.myutils.base.custom.CustomBaseActivity;
import com.ellafen.myutils.http.RetrofitManger;
import com.ellafen.myutils.manager.DialogManager;
import com.ellafen.myutils.tool.DateUtil;
import com.ellafen.myutils.tool.DiaLogUtils;
import com.ellafen.myutils.widght.ContainsEmojiEditText;
import com.ellafen.myutils.widght.StrokeCircularImageView;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.event.DeleteMsg;
import com.ellafen.todayperiphery.domain.event.RefreshMarkTagEvent;
import com.ellafen.todayperiphery.domain.params.AttenttionParams;
import com.ellafen.todayperiphery.domain.params.CancelAttentionParams;
import com.ellafen.todayperiphery.domain.params.CreateCommentParams;
import com.ellafen.todayperiphery.domain.params.DeleteDynamicParams;
import com.ellafen.todayperiphery.domain.params.IndexDetailCNoLikeParams;
import com.ellafen.todayperiphery.domain.params.IndexDetailLikeCParams;
import com.ellafen.todayperiphery.domain.params.IndexDetailLikeParams;
import com.ellafen.todayperiphery.domain.params.IndexDetailNoLikeParams;
import com.ellafen.todayperiphery.domain.params.IndexDetailParams;
import com.ellafen.todayperiphery.domain.params.ReadParams;
import com.ellafen.todayperiphery.domain.params.UnReadParams;
import com.ellafen.todayperiphery.domain.result.AttenttionResult;
import com.ellafen.todayperiphery.domain.result.CancelAttentionResult;
import com.ellafen.todayperiphery.domain.result.CommentListResult;
import com.ellafen.todayperiphery.domain.result.CouponDetailResult;
import com.ellafen.todayperiphery.domain.result.CreateCommentResult;
import com.ellafen.todayperiphery.domain.result.DeleteDynamicResult;
import com.ellafen.todayperiphery.domain.result.IndexDetailCLikeResult;
import com.ellafen.todayperiphery.domain.result.IndexDetailCNoLikeResult;
import com.ellafen.todayperiphery.domain.result.IndexDetailLikeResult;
import com.ellafen.todayperiphery.domain.result.IndexDetailNoLikeResult;
import com.ellafen.todayperiphery.domain.result.IndexDetailResult;
import com.ellafen.todayperiphery.domain.result.ReadResult;
import com.ellafen.todayperiphery.domain.result.UnReadResult;
import com.ellafen.todayperiphery.reposition.IndexReposition;
import com.ellafen.todayperiphery.utils.CommentUtils;
import com.ellafen.todayperiphery.utils.OnClickListener;
import com.ellafen.todayperiphery.views.activitys.loginregist.LoginOrRegistActivity;
import com.ellafen.todayperiphery.views.activitys.user.UserInfoActivity;
import com.ellafen.todayperiphery.views.floatinglayer.AgreementDialog;
import com.ellafen.todayperiphery.views.floatinglayer.OnFloatingLayerClickLisenter;
import com.ellafen.todayperiphery.views.popwindow.FriendsSettingPopWindow;
import com.ellafen.todayperiphery.views.popwindow.SharPopWindow;
import com.tumblr.remember.Remember;

import de.greenrobot.event.EventBus;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 动态标签
 */

public class DynamicLabelActivity extends CustomBaseActivity {
    /**
     * Player used instead of the image grid whenever the post's url_type is not "1"; initData
     * switches visibility between the two.
     */
    @BindView(R.id.vido)
    JCVideoPlayerStandard video;
    /**
     * Menu icon made visible only when relationship is "1"; its click opens
     * FriendsSettingPopWindow, which leads to delete().
     */
    @BindView(R.id.right)
    ImageView right;
    @BindView(R.id.iv_avatar)
    StrokeCircularImageView ivAvatar;
    /**
     * Adapter for the three-column image grid; initData clears it and refills it with the "b" url
     * of each image on every successful load.
     */
    private DynamicLabelContentAdapter dynamicLabelContentAdapter;
    @BindView(R.id.tv_name)
    TextView tvName;
    /**
     * Image grid bound to dynamicLabelContentAdapter, laid out by the non-scrolling
     * GridLayoutManager from initIvContent.
     */
    @BindView(R.id.mEasyRecylerView_content)
    EasyRecylerView mEasyRecylerViewContent;
    /**
     * Comment list; getCommList appends into its adapter and comm clears it before refetching.
     */
    @BindView(R.id.mEasyRecylerView_comment)
    EasyRecylerView mEasyRecylerViewComment;
    @BindView(R.id.tv_user_status)
    TextView tvUserStatus;
    @BindView(R.id.btn_follow_status)
    TextView btnFollowStatus;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_readnum)
    TextView tvReadnum;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_Fabulous)
    TextView tvFabulous;
    @BindView(R.id.tv_no_Fabulous)
    TextView tvNoFabulous;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    /**
     * Recommendation list, filled from the detail response after a JSON conversion to
     * CouponDetailResult's recommend type.
     */
    @BindView(R.id.mEasyRecylerView_Recommend)
    EasyRecylerView mEasyRecylerViewRecommend;
    private DynamicLabelCommentAdapter dynamicLabelCommentAdapter;
    private DynamicLabelRecommendAdapter dynamicLabelRecommendAdapter;
    @BindView(R.id.ll_layout)
    RelativeLayout ll_layout;
    /**
     * Author id taken from the detail's pass object; used by the avatar click and by both follow
     * requests, and null until the first load succeeds.
     */
    private String userid;
    /**
     * Author phone from the detail response, shown in the call dialog and dialed as a tel: uri.
     */
    private String phone;
    @BindView(R.id.btn_Telephone)
    LinearLayout btn_Telephone;
    @BindView(R.id.btn_Customer_Service)
    LinearLayout btn_Customer_Service;
    @BindView(R.id.iv_Fabulous)
    ImageView ivFabulous;
    @BindView(R.id.iv_no_Fabulous)
    ImageView ivNoFabulous;

    @BindView(R.id.tv_comment)
    ContainsEmojiEditText tvComment;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    /**
     * Like count kept as a decimal string; zan and noZan parse it with Integer.parseInt, adjust it
     * by one and write it back to tvFabulous.
     */
    private String like_up;
    /**
     * Post type from the detail response, sent with delete, like and dislike requests; null before
     * the first successful load.
     */
    private String type;
    private String like_down;
    /**
     * "0" makes zan send a like request; any other value makes it send the cancel-like request.
     */
    private String is_likeup;
    /**
     * "0" makes noZan send a dislike request; any other value makes it send the cancel-dislike
     * request.
     */
    private String is_likedown;
    /**
     * Reply mode sent with each comment: "1" by default, switched to "2" when a comment row is
     * tapped, and reset to "1" after a successful send.
     */
    private String c_reply = "1";
    /**
     * Id of the comment author being replied to; set by a comment-row tap and cleared after a
     * successful send, so plain comments carry an empty string.
     */
    private String from_id = "";
    /**
     * Text returned through onActivityResult and copied into the comment box.
     */
    private String content = "";
    private SharPopWindow sharPopWindow;
    /**
     * The detail's url value, handed to SharPopWindow as the link to share.
     */
    private String shareUrl;
    private String dynamic_id;//动态id
    private String pass_id;//他的id
    /**
     * Post id from the "id" extra; every request in this activity sends it, and it keys the
     * comment list and the RefreshMarkTagEvent.
     */
    private String id;
    @BindView(R.id.iv_sign)
    ImageView ivSign;
    /**
     * Read state from the detail response; markUnread sets it to "1" on success.
     */
    private String is_read;
    /**
     * Follow state from the detail response: "0" makes att send a follow request, anything else
     * sends the cancel request.
     */
    private String is_attention;
    /**
     * Share thumbnail delivered asynchronously by Glide; the share button does nothing until it is
     * non-null.
     */
    private Bitmap resource;
    /**
     * The detail's list bean, kept for the customer-service chat; null until a load succeeds,
     * which makes that button a no-op.
     */
    private IndexDetailResult.DataBean.ListBean bean;
    @BindView(R.id.ll)
    LinearLayout ll;
    /**
     * -1 marks "not yet captured". The first configured load stores ll's layout weight, so later
     * reloads after a follow compute from that first weight rather than from an already halved
     * one.
     */
    private float llWeight = -1;
    @BindView(R.id.line)
    View line;
    private FriendsSettingPopWindow popWindow;
    @BindView(R.id.tv_sign)
    TextView tvSign;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_dynamiclabel;
    }

    /**
     * initData sends id, so these extras must be read before initViews starts the first load.
     */
    @Override
    public void initVariables() {
        Intent intent = getIntent();
        dynamic_id = intent.getStringExtra("dynamic_id");
        pass_id = intent.getStringExtra("pass_id");
        id = intent.getStringExtra("id");
    }

    @Override
    public void initViews() {
        // Views are bound here, so none of the @BindView fields may be used before this call.
        ButterKnife.bind(this);
        toolbarTitle.setText("动态标签");
        initIvContent();
        initComment();
        initRecommend();
        // true asks initData to also send the read request; the reloads after a follow pass false,
        // so read is sent once per screen.
        initData(true);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position 0 sends status "1", which toasts 已撤回 on success; any other position
                // sends "99", which toasts 已删除. type and id come from the loaded detail, so an
                // early tap sends a null type.
                popWindow = new FriendsSettingPopWindow(DynamicLabelActivity.this, DynamicLabelActivity.this, new OnClickListener() {
                    @Override
                    public void onClick(int position) {
                        if (position == 0) {
                            delete(type, id, "1");
                        } else {
                            delete(type, id, "99");
                        }
                    }
                });
                // The window is anchored to the bottom centre of ll_layoutss, the same anchor the
                // share window uses.
                popWindow.showAtLocation((View) findViewById(R.id.ll_layoutss), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
    }

    /**
     * Sends the edit request with the token read directly from Remember's "token_value" key. On
     * flag "0" it toasts by status, posts DeleteMsg on EventBus for any subscriber to drop the
     * post, and finishes this screen. Any other flag shows the server message, and a transport
     * failure has an empty handler.
     */
    private void delete(String type, String id, final String status) {
        DeleteDynamicParams params = new DeleteDynamicParams();
        String token = Remember.getString("token_value", "");
        params.set_t(token);
        params.setType(type);
        params.setId(id);
        params.setStatus(status);
        IndexReposition indexReposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
        indexReposition.edit(params).enqueue(new Callback<DeleteDynamicResult>() {
            @Override
            public void onResponse(Call<DeleteDynamicResult> call, Response<DeleteDynamicResult> response) {
                DeleteDynamicResult deleteDynamicResult = response.body();
                if (deleteDynamicResult.getFlag().equals("0")) {
                    if (status.equals("1")) {
                        showToast("已撤回");
                    } else {
                        showToast("已删除");
                    }

                    // Posted before finish so subscribers hear about the change while this
                    // activity is still closing.
                    EventBus.getDefault().post(new DeleteMsg());
                    finish();
                } else {
                    showToast(deleteDynamicResult.getMsg());
                }
            }

            @Override
            public void onFailure(Call<DeleteDynamicResult> call, Throwable t) {
            }
        });
    }

    /**
     * The recommendation list uses the non-scrolling vertical manager, so the list itself never
     * scrolls vertically.
     */
    private void initRecommend() {
        dynamicLabelRecommendAdapter = new DynamicLabelRecommendAdapter(this);
        mEasyRecylerViewRecommend.setLayoutManager(getLinearLayoutManager());
        mEasyRecylerViewRecommend.setAdapter(dynamicLabelRecommendAdapter);
    }


    /**
     * Each call builds a new manager because a RecyclerView needs its own LayoutManager instance.
     * canScrollVertically returns false, so the attached list never scrolls vertically by itself.
     */
    @NonNull
    private LinearLayoutManager getLinearLayoutManager() {
        return new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
    }


    /**
     * A tap on a comment row switches the composer to reply mode: the hint names the comment's
     * author, from_id takes that author's id, c_reply becomes "2", and the keyboard is toggled.
     * The mode stays until comm succeeds.
     */
    private void initComment() {
        dynamicLabelCommentAdapter = new DynamicLabelCommentAdapter(this);
        mEasyRecylerViewComment.setLayoutManager(getLinearLayoutManager());
        mEasyRecylerViewComment.setAdapter(dynamicLabelCommentAdapter);
        dynamicLabelCommentAdapter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(int position) {
                // The tapped position indexes the adapter's current list, so it must match the
                // rows last added by getCommList.
                List<CommentListResult.DataBean> been = dynamicLabelCommentAdapter.getList();
                CommentListResult.DataBean.FromBean from = been.get(position).getFrom();
                tvComment.setHint("回复" + from.getNickname());
                from_id = from.getId();
                c_reply = "2";
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput flips the keyboard state, so if the keyboard is already open,
                // this tap closes it.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
    }


    /**
     * Three-column grid whose manager refuses vertical scrolling, like the two lists built by
     * getLinearLayoutManager.
     */
    private void initIvContent() {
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
     * Left empty; all loading starts from initViews through initData.
     */
    @Override
    public void loadData() {

    }


    /**
     * One handler for all bound buttons. Every branch except back and share first calls notYouke,
     * which returns false and shows a login dialog for visitor sessions.
     */
    @OnClick({R.id.back, R.id.iv_avatar, R.id.btn_follow_status, R.id.btn_Customer_Service, R.id.btn_Telephone, R.id.btn_Fabulous, R.id.btn_sign, R.id.btn_no_Fabulous, R.id.btn_send, R.id.btn_shar, R.id.btn_Navigation})

    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            // userid is set only after a successful load, so an earlier tap passes a null "id"
            // extra.
            case R.id.iv_avatar://跳转到他人信息
                if (notYouke()) {
                    Intent intent = new Intent(DynamicLabelActivity.this, UserInfoActivity.class);
                    intent.putExtra("id", userid);
                    startActivity(intent);
                }
                break;
            case R.id.btn_follow_status:
                if (notYouke()) {
                    // Passes the current follow state; att picks follow or cancel from it.
                    att(is_attention);
                }
                break;
            case R.id.btn_Customer_Service:
                if (notYouke()) {
                    // Without a loaded bean there is no peer to chat with, so the click does
                    // nothing.
                    if (bean != null) {
                        final String userId = bean.getPassid();
                        final String userName = bean.getPass().getNickname();
                        final String userAvatar = bean.getPass().getAvatar();
                        // Both id and nickname must be non-empty; an empty avatar is still allowed
                        // and is parsed as an empty uri below.
                        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(userName)) {
                            if (RongIM.getInstance() != null) {
                                // The peer is stored before the provider is registered, so the
                                // first lookup the chat makes can read these keys.
                                Remember.putString("rongtoid", userId);
                                Remember.putString("rongtoname", userName);
                                Remember.putString("rongtoavatar", userAvatar);
                                // The provider answers the current user's own id and the peer
                                // stored under "rongto*"; other ids get null. Because it rereads
                                // those keys on every call, the most recent chat target wins. The
                                // current user's info is refreshed from the "rong*" keys on each
                                // lookup.
                                RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
                                    @Override
                                    public UserInfo getUserInfo(String userid) {
                                        String myid = Remember.getString("rongid", "");
                                        String myName = Remember.getString("rongname", "");
                                        String myavatar = Remember.getString("rongavatar", "");
                                        Uri myUri = Uri.parse(myavatar);
                                        UserInfo myInfo = new UserInfo(myid, myName, myUri);
                                        RongIM.getInstance().setCurrentUserInfo(myInfo);
                                        if (myid.equals(userid)) {
                                            return myInfo;
                                        }
                                        String rongtoavatar = Remember.getString("rongtoavatar", "");
                                        Uri rongtoUri = Uri.parse(rongtoavatar);
                                        // A NullPointerException while building or caching the
                                        // peer info makes the lookup return null, so the chat
                                        // shows no info for that id.
                                        try {
                                            UserInfo userInfo = new UserInfo(Remember.getString("rongtoid", ""), Remember.getString("rongtoname", ""), rongtoUri);
                                            RongIM.getInstance().refreshUserInfoCache(userInfo);
                                            return userInfo.getUserId().equals(userid) ? userInfo : null;
                                        } catch (NullPointerException e) {
                                            return null;
                                        }

                                    }
                                }, true);
                                // The chat opens with the id and nickname read from the bean,
                                // after the provider can already answer for that id.
                                RongIM.getInstance().startPrivateChat(DynamicLabelActivity.this, userId, userName);
                            }
                        }
                    }
                }
                break;
            case R.id.btn_Telephone:
                if (notYouke()) {
                    // The confirm dialog shows the author's phone; OK dials it and dismissal does
                    // nothing.
                    DiaLogUtils.unloginDialog(DynamicLabelActivity.this, "是否进行拨号", phone, "确定", new DiaLogUtils.OnOKClickLisenter() {
                        @Override
                        public void OnClick() {
                            // The uri is "tel:" plus the raw phone, e.g. phone 12345 gives
                            // tel:12345. ACTION_CALL places the call directly instead of opening
                            // the dialer.
                            Uri uri = Uri.parse("tel:" + phone);
                            Intent intent = new Intent(Intent.ACTION_CALL, uri);
                            startActivity(intent);
                        }

                        @Override
                        public void dismiss() {

                        }
                    });
                }
                break;
            case R.id.btn_Fabulous://点赞
                if (notYouke()) {
                    // is_likeup is set by the first successful load, so zan decides between like
                    // and cancel from the state shown on screen.
                    zan(is_likeup);
                }
                break;
            case R.id.btn_sign:
                if (notYouke()) {
                    // Marks the post through the unread endpoint; the sign icon turns red on
                    // success.
                    markUnread();
                }
                break;
            case R.id.btn_no_Fabulous:
                if (notYouke()) {
                    // Passes the current dislike state; noZan picks dislike or cancel from it.
                    noZan(is_likedown);
                }
                break;
            case R.id.btn_send:
                if (notYouke()) {
                    // Only an exactly empty box is rejected; whitespace-only text is still sent.
                    if (tvComment.getText().toString().equals("")) {
                        showToast("请添加评论内容");
                    } else {
                        // comm dismisses this dialog in both its response and failure handlers.
                        DialogManager.showLoading(this);
                        DialogManager.setMsg("正在发送");
                        // Sends with the current reply mode, so a tapped comment turns this send
                        // into a reply to that comment's author.
                        comm(c_reply, from_id);
                    }
                }
                break;
            case R.id.btn_shar:
                // The share window needs the thumbnail bitmap, so a tap before Glide has delivered
                // it is ignored.
                if (resource != null) {
                    sharPopWindow = new SharPopWindow(this, this, shareUrl, "快看看发生在你身边的新鲜事吧", resource);
                    sharPopWindow.showAtLocation((View) findViewById(R.id.ll_layoutss), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
                break;
        }
    }

    /**
     * Loads the post detail and fills the whole screen. On flag "0" it saves the state fields,
     * sets every view, feeds the recommendations and then calls getCommList. Any exception thrown
     * inside onResponse, including a null body or a missing field, dismisses the dialog and toasts
     * 数据加载失败, leaving views filled up to that point. isread is true only for the first load.
     */
    private void initData(final boolean isread) {
        DialogManager.showLoading(this);
        DialogManager.setMsg("正在加载...");
        IndexDetailParams params = new IndexDetailParams();
        params.set_t(getToken());
        params.setId(id);
        IndexReposition indexReposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
        indexReposition.detail(params).enqueue(new Callback<IndexDetailResult>() {
            @Override
            public void onResponse(Call<IndexDetailResult> call, Response<IndexDetailResult> response) {
                try {
                    IndexDetailResult indexDetailResult = response.body();
                    if (indexDetailResult.getFlag().equals("0")) {
                        if (isread) {
                            // The read request uses the type from this response, since the type
                            // field is not assigned until a few lines below.
                            read(indexDetailResult.getData().getList().getType());
                        }
                        bean = indexDetailResult.getData().getList();
                        String url;
                        // For url_type "1" the first image's "b" url becomes the share thumbnail;
                        // otherwise the video cover is used. An image post with no images throws
                        // here and ends in the catch.
                        if ("1".equals(bean.getUrl_type())) {
                            url = bean.getImages().get(0).getB();
                        } else {
                            url = bean.getVideo_img();
                        }
                        // Saved for the delete, like and dislike requests, which all send it.
                        type = bean.getType();
                        // 原始尺寸加载分享用的缩略图
                        Glide.with(DynamicLabelActivity.this).load(url).asBitmap().dontAnimate().into(new SimpleTarget<Bitmap>(SimpleTarget.SIZE_ORIGINAL, SimpleTarget.SIZE_ORIGINAL) {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                                // The bitmap arrives after onResponse has returned, so share stays
                                // unavailable until this callback runs.
                                DynamicLabelActivity.this.resource = resource;
                                Log.e("========", "bitmap:" + resource);
                            }
                        });
                        DialogManager.dimissDialog();
                        // The content layout is revealed only on a successful load, so failures
                        // leave the page hidden behind the toast.
                        ll_layout.setVisibility(View.VISIBLE);
                        userid = indexDetailResult.getData().getList().getPass().getId();
                        // The toolbar title set in initViews is replaced by the post's tags.
                        toolbarTitle.setText(indexDetailResult.getData().getList().getTags());
                        shareUrl = indexDetailResult.getData().getList().getUrl();
                        // Collects the "b" url of each image; a null image list leaves it empty.
                        List<String> list = new ArrayList<>();
                        List<IndexDetailResult.DataBean.ListBean.ImagesBean> images = indexDetailResult.getData().getList().getImages();
                        if (images != null) {
                            for (int i = 0; i < images.size(); i++) {
                                list.add(images.get(i).getB());
                            }
                        }
                        if (indexDetailResult.getData().getList().getUrl_type().equals("1")) {
                            mEasyRecylerViewContent.setVisibility(View.VISIBLE);
                            video.setVisibility(View.GONE);
                            // Clearing first keeps a reload from duplicating the grid.
                            dynamicLabelContentAdapter.clear();
                            dynamicLabelContentAdapter.addData(list);
                        } else {
                            String videopath = indexDetailResult.getData().getList().getVideo();
                            mEasyRecylerViewContent.setVisibility(View.GONE);
                            video.setVisibility(View.VISIBLE);
                            video.setUp(videopath, 0, "");
                            video.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            Glide.with(DynamicLabelActivity.this).load(indexDetailResult.getData().getList().getVideo_img()).into(video.thumbImageView);
                        }
                        // An empty avatar string skips the Glide load and keeps whatever ivAvatar
                        // already shows.
                        if (!indexDetailResult.getData().getList().getPass().getAvatar().equals("")) {
                            Glide.with(DynamicLabelActivity.this).load(indexDetailResult.getData().getList().getPass().getAvatar()).into(ivAvatar);
                        }
                        phone = indexDetailResult.getData().getList().getPass().getPhone();
                        tvName.setText(indexDetailResult.getData().getList().getPass().getNickname());
                        // Relationship "2" shows (相互关注), "3" shows (关注), "4" shows (粉丝), and any
                        // other value clears the label.
                        String s = indexDetailResult.getData().getList().getRelationship();
                        if (s.equals("2")) {
                            tvUserStatus.setText("(相互关注)");
                        } else if (s.equals("3")) {
                            tvUserStatus.setText("(关注)");
                        } else if (s.equals("4")) {
                            tvUserStatus.setText("(粉丝)");
                        } else {
                            tvUserStatus.setText("");
                        }
                        tvUserStatus.setVisibility(View.VISIBLE);
                        is_attention = indexDetailResult.getData().getList().getIs_attention();
                        // Relationship "1" hides the follow button and clears the label set just
                        // above; the same value later reveals the menu icon.
                        if (indexDetailResult.getData().getList().getRelationship().equals("1")) {
                            btnFollowStatus.setVisibility(View.GONE);
                            tvUserStatus.setText("");
                        } else {
                            btnFollowStatus.setVisibility(View.VISIBLE);
                        }
                        // "1" gives the grey followed style and any other value the white-text
                        // follow style, so the button always matches is_attention after a reload.
                        if (is_attention.equals("1")) {
                            btnFollowStatus.setText("已关注");
                            btnFollowStatus.setTextColor(Color.parseColor("#686868"));
                            btnFollowStatus.setBackground(getResources().getDrawable(R.mipmap.btn_bg_xiangqing_yiguanzhu3x));
                        } else {
                            btnFollowStatus.setTextColor(Color.parseColor("#ffffff"));
                            btnFollowStatus.setBackground(getResources().getDrawable(R.mipmap.btn_bg_faxianhaoyou_jieshou3x));
                            btnFollowStatus.setText("关注");
                        }
                        tvContent.setText(indexDetailResult.getData().getList().getContent());
                        tvContent.setText(indexDetailResult.getData().getList().getContent());
                        // Addresses longer than 8 characters keep their first 8 plus "...". For
                        // example, a 10-character address shows 8 characters and the ellipsis,
                        // while an 8-character one is shown whole.
                        if (indexDetailResult.getData().getList().getAddress().length() > 8) {
                            String address = indexDetailResult.getData().getList().getAddress().substring(0, 8);
                            tvAddress.setText(address + "...");
                        } else {
                            tvAddress.setText(indexDetailResult.getData().getList().getAddress());
                        }
                        tvReadnum.setText(indexDetailResult.getData().getList().getBrowse() + "阅读");
                        String timeStrByTimeLong2 = DateUtil.getTimeAgo2(indexDetailResult.getData().getList().getCreate_time());
                        tvTime.setText("" + timeStrByTimeLong2);
                        // Both counts are kept as strings so zan and noZan can adjust them locally
                        // without another detail request.
                        like_up = indexDetailResult.getData().getList().getLike_up();
                        like_down = indexDetailResult.getData().getList().getLike_down();
                        tvFabulous.setText(indexDetailResult.getData().getList().getLike_up());
                        tvNoFabulous.setText(indexDetailResult.getData().getList().getLike_down());
                        is_read = indexDetailResult.getData().getList().getIs_read();
                        //赞
                        is_likeup = indexDetailResult.getData().getList().getIs_likeup();
                        // "0" shows the grey default icon; any other value shows the red selected
                        // icon.
                        if (indexDetailResult.getData().getList().getIs_likeup().equals("0")) {
                            tvFabulous.setTextColor(Color.parseColor("#333333"));
                            ivFabulous.setImageResource(R.mipmap.btn_icon_zan_default3x);
                        } else {
                            tvFabulous.setTextColor(Color.parseColor("#f85959"));
                            ivFabulous.setImageResource(R.mipmap.btn_icon_zan_selected3x);
                        }
                        //踩
                        is_likedown = indexDetailResult.getData().getList().getIs_likedown();
                        // Same rule as likes: "0" is the default look and anything else the
                        // selected look.
                        if (indexDetailResult.getData().getList().getIs_likedown().equals("0")) {
                            tvNoFabulous.setTextColor(Color.parseColor("#333333"));
                            ivNoFabulous.setImageResource(R.mipmap.btn_icon_cai_default3x);
                        } else {
                            tvNoFabulous.setTextColor(Color.parseColor("#f85959"));
                            ivNoFabulous.setImageResource(R.mipmap.btn_icon_cai_selected3x);
                        }
                        // For relationship "1" the contact bar is left untouched; for the rest,
                        // the privilege list decides which contact buttons appear and ll's weight.
                        if (indexDetailResult.getData().getList().getRelationship().equals("1")) {
                            btnFollowStatus.setVisibility(View.GONE);
                            right.setVisibility(View.VISIBLE);
                        } else {
                            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ll.getLayoutParams();
                            // lp is ll's own LayoutParams object, so the weight is read before any
                            // halving has been written into it.
                            if (llWeight < 0) {
                                llWeight = lp.weight;
                            }
                            float weight = llWeight;
                            // "1" reveals the telephone button and "2" the customer-service
                            // button. Buttons are only ever made visible here, so one revealed by
                            // an earlier load stays visible.
                            List<String> strings = indexDetailResult.getData().getList().getPrivilege();
                            // An empty privilege list leaves ll and line in whatever state they
                            // already had.
                            if (strings.size() != 0) {
                                ll.setVisibility(View.VISIBLE);
                                for (int i = 0; i < strings.size(); i++) {
                                    String s1 = strings.get(i);
                                    if (s1.equals("1")) {
                                        btn_Telephone.setVisibility(View.VISIBLE);
                                    }
                                    if (s1.equals("2")) {
                                        btn_Customer_Service.setVisibility(View.VISIBLE);
                                    }
                                }
                                // A single entry halves the bar's weight unless it is an empty
                                // string, which hides the bar and its divider. For example, ["1"]
                                // shows only the telephone button at half weight, while ["1","2"]
                                // shows both at the captured full weight.
                                if (strings.size() == 1) {
                                    String s1 = strings.get(0);
                                    if (s1.equals("")) {
                                        ll.setVisibility(View.GONE);
                                        line.setVisibility(View.GONE);
                                    } else {
                                        ll.setVisibility(View.VISIBLE);
                                        line.setVisibility(View.VISIBLE);
                                        // The weight is the one ll carried when the bar was first
                                        // configured, so this sets half of that weight. For
                                        // example, 2.0 becomes 1.0. The other branch
                                        // writes the same value back unchanged.
                                        lp.weight = weight / 2;
                                        ll.setLayoutParams(lp);
                                    }
                                } else {
                                    ll.setVisibility(View.VISIBLE);
                                    line.setVisibility(View.VISIBLE);
                                    lp.weight = weight;
                                    ll.setLayoutParams(lp);
                                }
                            }
                        }
                        // The recommend list is moved into CouponDetailResult.DataBean's recommend
                        // type by a Gson round trip. Fields map by their JSON names, so a field
                        // present in only one class is dropped or left null. serializeNulls keeps
                        // null fields in the intermediate JSON.
                        List<IndexDetailResult.DataBean.RecommendBean> recommend = indexDetailResult.getData().getRecommend();
                        IndexDetailResult.DataBean dataBean = new IndexDetailResult.DataBean();
                        dataBean.setRecommend(recommend);
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        String json = gson.toJson(dataBean);
                        // This local bean shadows the field of the same name; the field still
                        // holds the detail list bean.
                        CouponDetailResult.DataBean bean = gson.fromJson(json, CouponDetailResult.DataBean.class);
                        dynamicLabelRecommendAdapter.addData(bean.getRecommend());
                        // Comments are requested only after the detail succeeds, so a failed load
                        // shows no comments.
                        getCommList();
                    } else {
                        DialogManager.dimissDialog();
                        showToast(indexDetailResult.getMsg());
                    }
                } catch (Exception e) {
                    DialogManager.dimissDialog();
                    showToast("数据加载失败");
                }
            }

            @Override
            public void onFailure(Call<IndexDetailResult> call, Throwable t) {
                DialogManager.dimissDialog();
                showToast("数据加载失败");
            }
        });
    }

    /**
     * CommentUtils fetches the comments for type "1" and the post id. Success appends to the
     * comment adapter and errors are ignored, so callers that want a fresh list clear the adapter
     * first, as comm does.
     */
    private void getCommList() {
        CommentUtils utils = new CommentUtils(this, getToken(), new CommentUtils.OnCommentCallBack() {
            @Override
            public void onSuccess(List<CommentListResult.DataBean> dataBeen) {
                dynamicLabelCommentAdapter.addData(dataBeen);
            }

            @Override
            public void onError() {

            }
        });
        utils.onGetList("1", id);
    }

    /**
     * With is_likeup "0" it likes the post, otherwise it cancels the like. A successful like sets
     * is_likeup to "1", raises like_up by one, and clears any dislike, lowering like_down but not
     * below 0. For example, likes "5" and dislikes "2" with a dislike active become "6" and "1".
     */
    private void zan(final String is_likeup) {
        if (is_likeup.equals("0")) {
            DialogManager.showLoading(this);
            IndexDetailLikeParams params = new IndexDetailLikeParams();
            params.setId(id);
            params.set_t(getToken());
            params.setType(type);
            IndexReposition indexReposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
            indexReposition.indexlike(params).enqueue(new Callback<IndexDetailLikeResult>() {
                @Override
                public void onResponse(Call<IndexDetailLikeResult> call, Response<IndexDetailLikeResult> response) {
                    try {
                        IndexDetailLikeResult indexDetailLikeResult = response.body();
                        // The dialog closes before the flag is read, so a null body, which throws
                        // on getFlag and is caught below, still closes it.
                        DialogManager.dimissDialog();
                        if (indexDetailLikeResult.getFlag().equals("0")) {
                            DynamicLabelActivity.this.is_likeup = "1";
                            int i = Integer.parseInt(like_up);
                            like_up = (i + 1) + "";
                            // Only an active dislike is undone; otherwise like_down stays as
                            // loaded and the dislike views are merely reset to their default look.
                            if (is_likedown.equals("1")) {
                                is_likedown = "0";
                                int i1 = Integer.parseInt(like_down);
                                if (i1 != 0) {
                                    like_down = (i1 - 1) + "";
                                } else {
                                    like_down = "0";
                                }
                            }
                            tvNoFabulous.setText(like_down);
                            tvFabulous.setText(like_up);
                            tvNoFabulous.setTextColor(Color.parseColor("#333333"));
                            ivNoFabulous.setImageResource(R.mipmap.btn_icon_cai_default3x);
                            tvFabulous.setTextColor(Color.parseColor("#f85959"));
                            ivFabulous.setImageResource(R.mipmap.btn_icon_zan_selected3x);
                        } else {
                            showToast(indexDetailLikeResult.getMsg());
                        }
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onFailure(Call<IndexDetailLikeResult> call, Throwable t) {
                    DialogManager.dimissDialog();
                }
            });
        } else {
            //已赞，取消赞
            DialogManager.showLoading(this);
            IndexDetailLikeCParams params = new IndexDetailLikeCParams();
            params.setId(id);
            params.set_t(getToken());
            params.setType(type);
            IndexReposition indexReposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
            indexReposition.indexClike(params).enqueue(new Callback<IndexDetailCLikeResult>() {
                @Override
                public void onResponse(Call<IndexDetailCLikeResult> call, Response<IndexDetailCLikeResult> response) {
                    IndexDetailCLikeResult indexDetailCLikeResult = response.body();
                    try {
                        DialogManager.dimissDialog();
                        if (indexDetailCLikeResult.getFlag().equals("0")) {
                    DynamicLabelActivity.this.is_likeup="0";
                    int i = Integer.parseInt(like_up);
                   like_up = (i - 1) + "";
                    tvFabulous.setText(like_up);
                            tvFabulous.setTextColor(Color.parseColor("#333333"));
                    ivFabulous.setImageResource(R.mipmap.btn_icon_zan_default3x);
                        } else {
                            showToast(indexDetailCLikeResult.getMsg());
                        }
                    } catch (Exception e) {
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
     * Mirrors zan for dislikes. With is_likedown "0" it dislikes the post, raising like_down by
     * one and removing any active like, with like_up floored at 0, and then sets is_likeup "0" and
     * is_likedown "1". For example, likes "6" with a like active and dislikes "1" become "5" and
     * "2". Any other value cancels the dislike.
     */
    private void noZan(final String is_likedown) {
        if (is_likedown.equals("0")) {
            DialogManager.showLoading(this);
            IndexDetailNoLikeParams params = new IndexDetailNoLikeParams();
            params.setId(id);
            params.set_t(getToken());
            params.setType(type);
            IndexReposition indexReposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
            indexReposition.indexnolike(params).enqueue(new Callback<IndexDetailNoLikeResult>() {
                @Override
                public void onResponse(Call<IndexDetailNoLikeResult> call, Response<IndexDetailNoLikeResult> response) {
                    try {
                        DialogManager.dimissDialog();
                        IndexDetailNoLikeResult indexDetailNoLikeResult = response.body();
                        if (indexDetailNoLikeResult.getFlag().equals("0")) {
                            int i1 = Integer.parseInt(like_down);
                            like_down = (i1 + 1) + "";
                            if (is_likeup.equals("1")) {
                                int i = Integer.parseInt(like_up);
                                if (i != 0) {
                                    like_up = (i - 1) + "";
                                } else {
                                    like_up = "0";
                                }
                            }
                            tvFabulous.setText(like_up);
                            // Reset regardless of the earlier check, since a successful dislike
                            // always leaves the post unliked.
                            is_likeup = "0";
                            DynamicLabelActivity.this.is_likedown = "1";
                            tvNoFabulous.setTextColor(Color.parseColor("#f85959"));
                            tvNoFabulous.setText(like_down);
                            ivNoFabulous.setImageResource(R.mipmap.btn_icon_cai_selected3x);
                            tvFabulous.setTextColor(Color.parseColor("#333333"));
                            ivFabulous.setImageResource(R.mipmap.btn_icon_zan_default3x);
                        } else {
                            showToast(indexDetailNoLikeResult.getMsg());
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFailure(Call<IndexDetailNoLikeResult> call, Throwable t) {
                    DialogManager.dimissDialog();
                }
            });
        } else {
            //已踩，取消踩
            DialogManager.showLoading(this);
            IndexDetailCNoLikeParams params = new IndexDetailCNoLikeParams();
            params.setId(id);
            params.set_t(getToken());
            params.setType(type);
            IndexReposition indexReposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
            indexReposition.indexcnolike(params).enqueue(new Callback<IndexDetailCNoLikeResult>() {
                @Override
                public void onResponse(Call<IndexDetailCNoLikeResult> call, Response<IndexDetailCNoLikeResult> response) {
                    try {
                        DialogManager.dimissDialog();
                        IndexDetailCNoLikeResult indexDetailCNoLikeResult = response.body();
                        // The count is parsed before the flag check, so a non-numeric like_down
                        // throws into the empty catch and skips both the update and the error
                        // toast.
                        int i1 = Integer.parseInt(like_down);
                        if (indexDetailCNoLikeResult.getFlag().equals("0")) {
                            like_down = (i1 - 1) + "";
                            DynamicLabelActivity.this.is_likedown = "0";
                            tvNoFabulous.setText(like_down);
                            tvNoFabulous.setTextColor(Color.parseColor("#333333"));
                            ivNoFabulous.setImageResource(R.mipmap.btn_icon_cai_default3x);
                        } else {
                            showToast(indexDetailCNoLikeResult.getMsg());
                        }
                    } catch (Exception e) {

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
     * Sends the unread request with a fixed type "1" rather than the post's type field. Success
     * sets is_read to "1", toasts 标记成功 and turns the sign red; other flags show the server
     * message, and failures have an empty handler.
     */
    private void markUnread() {
        UnReadParams params = new UnReadParams();
        params.setType("1");
        params.set_t(getToken());
        params.setId(id);
        IndexReposition indexReposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
        indexReposition.unread(params).enqueue(new Callback<UnReadResult>() {
            @Override
            public void onResponse(Call<UnReadResult> call, Response<UnReadResult> response) {
                UnReadResult unReadResult = response.body();
                if (unReadResult.getFlag().equals("0")) {
                    is_read = "1";
                    showToast("标记成功");
                    tvSign.setTextColor(Color.parseColor("#f85959"));
                    ivSign.setImageResource(R.mipmap.btn_icon_biaojiweidu_selected3x);
                } else {
                    showToast(unReadResult.getMsg());
                }
            }

            @Override
            public void onFailure(Call<UnReadResult> call, Throwable t) {
            }
        });
    }

    /**
     * Called once from the first initData with the post's type. A null body is ignored. On flag
     * "0" it resets the sign to its default look and posts a RefreshMarkTagEvent carrying the post
     * id, mark type "1" and read state "1" for any EventBus subscriber.
     */
    private void read(String type) {
        ReadParams params = new ReadParams();
        params.set_t(getToken());
        params.setType(type);
        params.setId(id);
        IndexReposition indexReposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
        indexReposition.read(params).enqueue(new Callback<ReadResult>() {
            @Override
            public void onResponse(Call<ReadResult> call, Response<ReadResult> response) {
                ReadResult readResult = response.body();
                if (readResult == null) return;
                if (readResult.getFlag().equals("0")) {
                    tvSign.setTextColor(Color.parseColor("#504f60"));
                    ivSign.setImageResource(R.mipmap.btn_icon_biaojiweidu_default3x);
                    RefreshMarkTagEvent event = new RefreshMarkTagEvent();
                    event.setDynamicId(id);
                    event.setMarkType("1");
                    event.setIsRead("1");
                    EventBus.getDefault().post(event);
                } else {
                    showToast(readResult.getMsg());
                }
            }

            @Override
            public void onFailure(Call<ReadResult> call, Throwable t) {
            }
        });
    }

    /**
     * is_attention "0" sends a follow request with type "1", the author's id and an empty shop_id;
     * any other value sends the cancel request. Success updates is_attention and reloads the
     * detail, so the button is restyled from the server's view rather than patched locally.
     */
    private void att(final String is_attention) {
        if (is_attention.equals("0")) {
            AttenttionParams params = new AttenttionParams();
            params.set_t(getToken());
            params.setType("1");
            params.setPassid(userid);
            params.setShop_id("");
            IndexReposition indexReposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
            indexReposition.attention(params).enqueue(new Callback<AttenttionResult>() {
                @Override
                public void onResponse(Call<AttenttionResult> call, Response<AttenttionResult> response) {
                    AttenttionResult attenttionResult = response.body();
                    if (attenttionResult.getFlag().equals("0")) {
                        showToast("关注成功");
                        DynamicLabelActivity.this.is_attention = "1";
                        // false skips the read request, which the first load already sent.
                        initData(false);
                    } else {
                        showToast(attenttionResult.getMsg());
                    }
                }

                @Override
                public void onFailure(Call<AttenttionResult> call, Throwable t) {
                }
            });
        } else {
            CancelAttentionParams params = new CancelAttentionParams();
            params.set_t(getToken());
            params.setType("1");
            params.setPassid(userid);
            IndexReposition indexReposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
            indexReposition.cancelAttention(params).enqueue(new Callback<CancelAttentionResult>() {
                @Override
                public void onResponse(Call<CancelAttentionResult> call, Response<CancelAttentionResult> response) {
                    CancelAttentionResult cancelAttentionResult = response.body();
                    if (cancelAttentionResult.getFlag().equals("0")) {
                        showToast("取消关注成功");
                        DynamicLabelActivity.this.is_attention = "0";
                        initData(false);
                    } else {
                        showToast(cancelAttentionResult.getMsg());
                    }
                }

                @Override
                public void onFailure(Call<CancelAttentionResult> call, Throwable t) {
                }
            });
        }
    }

    /**
     * Sends the composer text as a comment on the post, using the id field as dynamic_id, with the
     * given reply mode and target. Success clears the list, resets the composer to plain-comment
     * mode with an empty box and the 评论 hint, and refetches the comments; any other flag shows the
     * server message.
     */
    private void comm(String c_reply, String from_id) {
        CreateCommentParams params = new CreateCommentParams();
        params.set_t(getToken());
        params.setDynamic_id(id);
        params.setType("1");
        params.setC_reply(c_reply);
        params.setFrom_id(from_id);
        params.setContent(tvComment.getText().toString());
        IndexReposition indexReposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
        indexReposition.createComment(params).enqueue(new Callback<CreateCommentResult>() {
            @Override
            public void onResponse(Call<CreateCommentResult> call, Response<CreateCommentResult> response) {
                CreateCommentResult createCommentResult = response.body();
                DialogManager.dimissDialog();
                if (createCommentResult.getFlag().equals("0")) {
                    // Cleared before refetching, because getCommList only appends.
                    dynamicLabelCommentAdapter.clear();
                    DynamicLabelActivity.this.c_reply = "1";
                    DynamicLabelActivity.this.from_id = "";
                    tvComment.setText("");
                    tvComment.setHint("评论");
                    getCommList();
                } else {
                    showToast(createCommentResult.getMsg());
                }
            }

            @Override
            public void onFailure(Call<CreateCommentResult> call, Throwable t) {
                DialogManager.dimissDialog();
            }
        });
    }

    /**
     * Only requestCode 256 with resultCode 256 copies the returned "content" extra into the
     * comment box; other results are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 256) {
            if (resultCode == 256) {
                content = data.getStringExtra("content");
                tvComment.setText(content);
            }
        }
    }

    /**
     * 判断游客登录
     */
    private boolean notYouke() {
        // Returns true unless the "youke_login" preference is set. When it is set, it shows the
        // login dialog and returns false at once, so the caller skips its action while the dialog
        // is still open.
        boolean youke_login = Remember.getBoolean("youke_login", false);
        if (youke_login) {
            AgreementDialog.loginShow(DynamicLabelActivity.this, new OnFloatingLayerClickLisenter() {
                @Override
                public void onOkClick() {
                    finishAllActivity();//结束所有已打开的页面
                    // login_status is cleared before the login screen starts, so that screen opens
                    // with the user marked as logged out.
                    Remember.putBoolean("login_status", false);
                    Intent intent = new Intent(DynamicLabelActivity.this, LoginOrRegistActivity.class);
                    startActivity(intent);
                }

                @Override
                public void onDismiss() {

                }
            });
        }
        if (youke_login) {
            return false;
        } else {
            return true;
        }
    }
}
