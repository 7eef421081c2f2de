/*
 * Shows one post's detail screen inside a fragment, loaded by the post id passed to newInstance.
 * onViewCreated reads that id and builds three non-scrolling lists for the post's images,
 * recommendations and comments. The loadData override then calls initData(true), which fetches the
 * detail and fills shared fields such as counts, like and follow flags, author id, phone, share
 * URL and post type. Click handlers read those fields later: each one except share first passes
 * the guest check in notYouke. They then call the like, dislike, follow, unread or chat services
 * and either patch the counts in place or reload through initData(false).
 */
package com.ellafen.todayperiphery.views.floatinglayer;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.hellosliu.easyrecyclerview.EasyRecylerView;
import com.ellafen.myutils.http.RetrofitManger;
import com.ellafen.myutils.manager.DialogManager;
import com.ellafen.myutils.tool.DateUtil;
import com.ellafen.myutils.tool.DiaLogUtils;
import com.ellafen.myutils.tool.Toaster;
import com.ellafen.myutils.widght.StrokeCircularImageView;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.event.RefreshMarkTagEvent;
import com.ellafen.todayperiphery.domain.params.AttenttionParams;
import com.ellafen.todayperiphery.domain.params.CancelAttentionParams;
import com.ellafen.todayperiphery.domain.params.CreateCommentParams;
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
import com.ellafen.todayperiphery.views.activitys.VideoActivity;
import com.ellafen.todayperiphery.views.activitys.index.DynamicLabelActivity;
import com.ellafen.todayperiphery.views.activitys.index.DynamicLabelCommentAdapter;
import com.ellafen.todayperiphery.views.activitys.index.DynamicLabelContentAdapter;
import com.ellafen.todayperiphery.views.activitys.index.DynamicLabelRecommendAdapter;
import com.ellafen.todayperiphery.views.activitys.index.LoadFragment;
import com.ellafen.todayperiphery.views.activitys.loginregist.LoginOrRegistActivity;
import com.ellafen.todayperiphery.views.activitys.user.UserInfoActivity;
import com.ellafen.todayperiphery.views.popwindow.FriendsSettingPopWindow;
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
 * Needs the "id" argument that newInstance puts in its Bundle, because onViewCreated reads it from
 * getArguments() without a null check. Every request below sends that id together with the token
 * from getToken().
 */
public class DynamicDetailsDialog2 extends LoadFragment {

    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.iv_avatar)
    StrokeCircularImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.tv_user_status)
    TextView tvUserStatus;
    @BindView(R.id.btn_follow_status)
    TextView btnFollowStatus;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.iv_sign)
    ImageView ivSign;
    @BindView(R.id.tv_sign)
    TextView tvSign;
    @BindView(R.id.tv_readnum)
    TextView tvReadnum;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.iv_Fabulous)
    ImageView ivFabulous;
    @BindView(R.id.tv_Fabulous)
    TextView tvFabulous;

    @BindView(R.id.tv_no_Fabulous)
    TextView tvNoFabulous;
    @BindView(R.id.iv_no_Fabulous)
    ImageView ivNoFabulous;
    @BindView(R.id.mEasyRecylerView_content)
    EasyRecylerView mEasyRecylerViewContent;
    @BindView(R.id.mEasyRecylerView_Recommend)
    EasyRecylerView mEasyRecylerViewRecommend;
    @BindView(R.id.mEasyRecylerView_comment)
    EasyRecylerView mEasyRecylerViewComment;
    @BindView(R.id.btn_close)
    ImageView btn_close;
    @BindView(R.id.tv_tags)
    TextView tv_tags;
    @BindView(R.id.btn_Customer_Service)
    LinearLayout btn_Customer_Service;
    @BindView(R.id.btn_Telephone)
    LinearLayout btn_Telephone;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.ll_layout)
    RelativeLayout ll_layout;
    //视频
    @BindView(R.id.video)
    RelativeLayout video;
    @BindView(R.id.video_bg)
    ImageView video_bg;
    @BindView(R.id.video_play)
    ImageView video_play;

    /**
     * Dislike count kept as text. zan and noZan parse it with Integer.parseInt, so it must hold a
     * plain decimal integer by the time those callbacks run.
     */
    private String like_down;
    /**
     * Like count kept as text, set from the detail response and changed in place by the like and
     * dislike callbacks.
     */
    private String like_up;
    /**
     * Post URL from the detail response, passed to SharPopWindow as the link to share.
     */
    private String shareUrl;
    /**
     * Post id from the fragment arguments. It is sent with the detail, read, like, unread and
     * comment requests.
     */
    private String id;
    /**
     * Author id taken from the detail's pass object. It opens the author's profile and is sent as
     * passid on follow and unfollow.
     */
    private String userid;
    private DynamicLabelContentAdapter dynamicLabelContentAdapter;
    private DynamicLabelRecommendAdapter dynamicLabelRecommendAdapter;
    /**
     * Reset to "1" after a comment is created. comm takes its reply flag as a parameter rather
     * than reading this field.
     */
    private String c_reply="1";
    /**
     * Author passid from the detail response. It stays "" until the detail arrives, so the comment
     * screens opened before then receive an empty pass_id.
     */
    private String pass_id;
    private String from_id="";
    /**
     * Text handed back by the activity result with code 256 and copied into tvComment.
     */
    private String  content="";
    /**
     * Static, so every instance shares it. newInstance sets it, and the share popup uses it as its
     * parent view.
     */
    private static View window;
    /**
     * Like flag for the current user, "0" or otherwise. zan uses it to choose between the like and
     * cancel-like services.
     */
    private String is_likeup;
    /**
     * Dislike flag, used the same way by noZan. The like callbacks also clear it when a like
     * replaces a dislike.
     */
    private String is_likedown;
    /**
     * Cover bitmap that Glide loads asynchronously. The share button does nothing until this is
     * non-null.
     */
    private Bitmap resource;
    /**
     * Detail item from the last successful load. The customer-service chat reads the author's id,
     * name and avatar from it.
     */
    private IndexDetailResult.DataBean.ListBean bean;
    /**
     * Author phone from the detail, shown in the dial confirmation and used to build the tel: URI.
     */
    private String phone;
/**
 * Copy of id sent as the "dynamic_id" extra to DynamicLabelActivity.
 */
private String dynamic_id;
/**
 * Inflated root view, kept so the share handler can look up its popup anchor.
 */
private View view;
private FriendsSettingPopWindow popWindow;
//分享需要
    private SharPopWindow sharPopWindow;
/**
 * Follow flag from the detail response. att reads it to choose follow ("0") or unfollow, and its
 * callbacks update it.
 */
private String is_attention;
/**
 * Post type from the detail response, sent with each like and dislike request.
 */
private String type;

/**
 * Read flag from the detail response, overwritten when markUnread succeeds.
 */
private String is_read;
//视频网址
    private String videopath;

    private DynamicLabelCommentAdapter dynamicLabelCommentAdapter;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_dynamiclabel, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        id = getArguments().getString("id");
        dynamic_id=id;
        // Cleared here and filled from the response in initData.
        pass_id="";
       initIvContent();
        initComment();
        initRecommend();
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Opens VideoActivity with videopath, which is only set once a detail whose url_type is
        // not "1" has loaded. Until then the extra is null.
        video_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), VideoActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("videopath", videopath);
                startActivity(intent);
            }
        });
    }
    @Override
    protected void loadData() {
        initData(true);
    }

    @Override
    public void onResume() {
        super.onResume();

    }
    /**
     * Recommendation list with its own adapter, laid out by a non-scrolling vertical manager.
     */
    private void initRecommend() {
        dynamicLabelRecommendAdapter = new DynamicLabelRecommendAdapter(getActivity());
        mEasyRecylerViewRecommend.setLayoutManager(getLinearLayoutManager());
        mEasyRecylerViewRecommend.setAdapter(dynamicLabelRecommendAdapter);
    }

    @NonNull
    private LinearLayoutManager getLinearLayoutManager() {
        return new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
    }

    /**
     * A tap on any comment row, whatever its position, and a tap on tvComment both open
     * DynamicLabelActivity. Each passes the same three extras and only after the guest check.
     */
    private void initComment() {
        dynamicLabelCommentAdapter = new DynamicLabelCommentAdapter(getActivity());
        mEasyRecylerViewComment.setLayoutManager(getLinearLayoutManager());
        mEasyRecylerViewComment.setAdapter(dynamicLabelCommentAdapter);
        dynamicLabelCommentAdapter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(int posion) {
                if (notYouke()) {
                    Intent intent = new Intent(getActivity(), DynamicLabelActivity.class);
                    intent.putExtra("dynamic_id",dynamic_id);
                    intent.putExtra("pass_id",pass_id);
                    intent.putExtra("id",id);
                    startActivity(intent);
                }
            }
        });
        tvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (notYouke()) {
                    Intent intent = new Intent(getActivity(), DynamicLabelActivity.class);
                    intent.putExtra("dynamic_id",dynamic_id);
                    intent.putExtra("pass_id",pass_id);
                    intent.putExtra("id",id);
                    startActivity(intent);
                }
            }
        });
    }



    /**
     * Image grid of three columns with vertical scrolling turned off. The adapter's second
     * argument of 1 is passed as it stands.
     */
    private void initIvContent() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        dynamicLabelContentAdapter = new DynamicLabelContentAdapter(getActivity(),1);
        mEasyRecylerViewContent.setLayoutManager(gridLayoutManager);
        mEasyRecylerViewContent.setAdapter(dynamicLabelContentAdapter);

    }

    @OnClick({R.id.btn_Fabulous,R.id.iv_avatar,R.id.btn_follow_status, R.id.btn_sign,R.id.btn_no_Fabulous, R.id.btn_comment, R.id.btn_send,R.id.btn_Customer_Service,R.id.btn_Telephone, R.id.btn_shar})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_avatar:
                if (notYouke()) {
                    Intent intent=new Intent(getActivity(), UserInfoActivity.class);
                intent.putExtra("id",userid);
                startActivity(intent);
                }
                break;
            case R.id.btn_follow_status:
                if (notYouke()) {
                    // Passes the current follow flag. att chooses follow or unfollow from it and
                    // reloads the detail on success.
                    att(is_attention);
                }
                break;
            case R.id.btn_Customer_Service:
                if (notYouke()) {
                    // bean is only set after a successful detail load, so chat cannot start before
                    // that.
                    if (bean != null) {
                        //获取对方的id,name,头像
                        String userId = bean.getPassid();
                        String userName = bean.getPass().getNickname();
                        String userAvatar = bean.getPass().getAvatar();
                        //启动一个会话,会话的标题显示的是"userName"
                        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(userName) && RongIM.getInstance() != null) {
                            // These three keys are read back by the user-info provider below, so
                            // they must be written before it is registered and the chat opens.
                            Remember.putString("rongtoid", userId);
                            Remember.putString("rongtoname", userName);
                            Remember.putString("rongtoavatar", userAvatar);
                            // The provider returns the saved chat target's info or the current
                            // user's when asked for that id, and null for any other id; it sets the
                            // current user from the stored "rongid" values. If building the target
                            // throws a NullPointerException, it falls back to the current user's info.
                            RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
                                @Override
                                public UserInfo getUserInfo(String userId) {
                                    UserInfo userInfo = new UserInfo(Remember.getString("rongid", ""), Remember.getString("rongname", ""), Uri.parse(Remember.getString("rongavatar", "")));
                                    RongIM.getInstance().setCurrentUserInfo(userInfo);
                                    Uri avatorUri = Uri.parse(Remember.getString("rongtoavatar", ""));
                                    UserInfo targetInfo;
                                    try {
                                        targetInfo = new UserInfo(Remember.getString("rongtoid", ""), Remember.getString("rongtoname", ""), avatorUri);
                                        RongIM.getInstance().refreshUserInfoCache(targetInfo);
                                    } catch (NullPointerException e) {
                                        targetInfo = userInfo;
                                    }
                                    if (!targetInfo.getUserId().equals(userId)) {
                                        return userInfo.getUserId().equals(userId) ? userInfo : null;
                                    }
                                    return targetInfo;
                                }
                            }, true);
                            // Opens a private chat with the author, using the nickname as the
                            // conversation title.
                            RongIM.getInstance().startPrivateChat(getActivity(), userId, userName);
                        }
                    }
                }
                break;
            case R.id.btn_Telephone:
                if (notYouke()) {
                // Asks for confirmation with the stored phone. On OK it dials directly with
                // ACTION_CALL, which on Android requires the CALL_PHONE permission.
                DiaLogUtils.unloginDialog(getActivity(),"是否进行拨号",phone, "确定", new DiaLogUtils.OnOKClickLisenter() {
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
                if (notYouke()) {
                // Sends the current like flag, so one button both likes and cancels a like.
                zan(is_likeup);
                }
                break;
            case R.id.btn_sign:
                if (notYouke()) {
                // Marks the post unread on the server. There is no matching button here to mark it
                // read again.
                markUnread();
                }
                break;
            case R.id.btn_no_Fabulous:
                if (notYouke()) {
                // Same toggle pattern as the like button, using the dislike flag.
                noZan(is_likedown);
                }
                break;
            case R.id.btn_comment:
                if (notYouke()) {
                    Intent intent = new Intent(getActivity(), DynamicLabelActivity.class);
                    intent.putExtra("dynamic_id",dynamic_id);
                    intent.putExtra("pass_id",pass_id);
                    intent.putExtra("id",id);
                    startActivity(intent);
                }
                break;
            case R.id.btn_send:
                if (notYouke()) {
                    Intent intent = new Intent(getActivity(), DynamicLabelActivity.class);
                    intent.putExtra("dynamic_id",dynamic_id);
                    intent.putExtra("pass_id",pass_id);
                    intent.putExtra("id",id);
                    startActivity(intent);
                }
                break;
            case R.id.btn_shar:
                //分享
                if (resource != null) {
                    sharPopWindow = new SharPopWindow(getActivity(),
                            window, shareUrl, "快看看发生在你身边的新鲜事吧", resource);
                    sharPopWindow.showAtLocation((View) this.view.findViewById(R.id.ll_layoutss), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Fetches the post detail and fills every view and shared field. On flag "0" it renders
     * everything and then loads comments. Any other flag shows the server message, and any
     * exception in rendering, such as a null body or a missing field, shows one generic failure
     * toast.
     */
    private void initData(final boolean isRefresh) {
        DialogManager.setMsg("正在加载...");
            IndexDetailParams params = new IndexDetailParams();
        params.set_t(getToken());
        params.setId(id);
        IndexReposition indexReposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
        indexReposition.detail(params).enqueue(new Callback<IndexDetailResult>() {
            @Override
            public void onResponse(Call<IndexDetailResult> call, Response<IndexDetailResult> response) {
               try {
                   IndexDetailResult body = response.body();
                   if (body.getFlag().equals("0")) {
                       // Only a full load reports the read. Reloads after follow or unfollow pass
                       // false so the read is not posted again.
                       if (isRefresh) {
                           //修改列表里项的阅读状态
                           read(body.getData().getList().getType());
                       }
                       bean=body.getData().getList();
                       pass_id = body.getData().getList().getPassid();
                       String bimag = "";
                       // When url_type is "1" the share cover is the first image's B URL,
                       // otherwise it is the video cover. An image post with an empty image list
                       // throws here and lands in the catch.
                       if (bean.getUrl_type().equals("1")) {
                           bimag = bean.getImages().get(0).getB();
                       } else {
                           bimag = bean.getVideo_img();
                       }

                       type=bean.getType();
                           tv_tags.setText(bean.getTags());
                       // Loads the cover at original size as a bitmap. The result arrives later
                       // and is only stored for the share popup, not shown.
                       Glide.with(DynamicDetailsDialog2.this).load(bimag).asBitmap().dontAnimate().into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                           @Override
                           public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                               DynamicDetailsDialog2.this.resource=resource;
                               Log.e("========","bitmap:"+String.valueOf(DynamicDetailsDialog2.this.resource));
                           }
                       });
                       // The loading message is dismissed only on this success path.
                       DialogManager.dimissDialog();
                       ll_layout.setVisibility(View.VISIBLE);
                       userid = body.getData().getList().getPass().getId();
                       shareUrl = body.getData().getList().getUrl();
                       // Collects each image's B URL. A null image list leaves it empty.
                       List<String> list = new ArrayList<>();
                       List<IndexDetailResult.DataBean.ListBean.ImagesBean> images = body.getData().getList().getImages();
                       if (images !=null ) {
                           for (int i = 0; i < images.size(); i++) {
                               list.add(images.get(i).getB());
                           }
                       }
                       // Image posts show the grid, filled again after clear(). Other posts hide
                       // the grid, show the video box with its cover image and keep videopath for
                       // the play button.
                       if (body.getData().getList().getUrl_type().equals("1")) {
                           mEasyRecylerViewContent.setVisibility(View.VISIBLE);
                           video.setVisibility(View.GONE);
                           dynamicLabelContentAdapter.clear();
                           dynamicLabelContentAdapter.addData(list);
                       } else {
                           videopath = body.getData().getList().getVideo();
                           mEasyRecylerViewContent.setVisibility(View.GONE);
                           video.setVisibility(View.VISIBLE);
                           Glide.with(DynamicDetailsDialog2.this).load(body.getData().getList().getVideo_img()).into(video_bg);
                       }
                       // The avatar is loaded only when the URL is non-empty, so an empty value
                       // leaves the view as it was.
                       if (!body.getData().getList().getPass().getAvatar().equals("")) {
                           Glide.with(DynamicDetailsDialog2.this).load(body.getData().getList().getPass().getAvatar()).into(ivAvatar);
                       }
                       phone = body.getData().getList().getPass().getPhone();
                       tvName.setText(body.getData().getList().getPass().getNickname());

                       // Relationship "2", "3" and "4" each get their own bracketed label. Any
                       // other value, including "1", clears the label.
                       String relationship = body.getData().getList().getRelationship();
                       if (relationship.equals("2")) {
                           tvUserStatus.setText("(相互关注)");
                       } else if (relationship.equals("3")) {
                           tvUserStatus.setText("(关注)");
                       } else if (relationship.equals("4")) {
                           tvUserStatus.setText("(粉丝)");
                       } else {
                           tvUserStatus.setText("");
                       }
                       tvUserStatus.setVisibility(View.VISIBLE);

                       is_attention = body.getData().getList().getIs_attention();
                       // Relationship "1" hides the follow button and clears the status label set
                       // just above.
                       if (body.getData().getList().getRelationship().equals("1")) {
                           btnFollowStatus.setVisibility(View.GONE);
                           tvUserStatus.setText("");
                       } else {
                           btnFollowStatus.setVisibility(View.VISIBLE);

                       }
                       // Follow flag "1" shows the followed text, grey colour and followed
                       // background. Any other value shows the follow style with white text.
                       if (is_attention.equals("1")) {
                           btnFollowStatus.setText("已关注");
                           btnFollowStatus.setTextColor(Color.parseColor("#686868"));
                          btnFollowStatus.setBackground(getResources().getDrawable(R.mipmap.btn_bg_xiangqing_yiguanzhu3x));

                       } else {
                           btnFollowStatus.setTextColor(Color.parseColor("#ffffff"));
                           btnFollowStatus.setBackground(getResources().getDrawable(R.mipmap.btn_bg_faxianhaoyou_jieshou3x));
                           btnFollowStatus.setText("关注");
                       }
                       tvContent.setText(body.getData().getList().getContent());
                       tvContent.setText(body.getData().getList().getContent());
                       // Addresses longer than 8 characters are cut. For example, a 12-character
                       // address shows its first 8 characters followed by "...".
                       if (body.getData().getList().getAddress().length() > 8) {
                           String substring = body.getData().getList().getAddress().substring(0, 8);
                           tvAddress.setText(substring + "...");
                       } else {
                           tvAddress.setText(body.getData().getList().getAddress());
                       }
                       tvReadnum.setText(body.getData().getList().getBrowse() + "阅读");
                       // The creation time is turned into relative text by DateUtil.getTimeAgo2.
                       String strTime = DateUtil.getTimeAgo2("" + body.getData().getList().getCreate_time());
                       tvTime.setText("" + strTime);
                       // Both counts are kept as text so the like callbacks can change them
                       // without another detail request.
                       like_up = body.getData().getList().getLike_up();
                       like_down = body.getData().getList().getLike_down();
                       tvFabulous.setText(body.getData().getList().getLike_up());
                       tvNoFabulous.setText(body.getData().getList().getLike_down());
                       is_read = body.getData().getList().getIs_read();
                       is_likeup = body.getData().getList().getIs_likeup();
                       // For both reactions, "0" means unset and shows the grey default icon. Any
                       // other value shows the red selected icon.
                       if (body.getData().getList().getIs_likeup().equals("0")) {
                           tvFabulous.setTextColor(Color.parseColor("#333333"));
                           ivFabulous.setImageResource(R.mipmap.btn_icon_zan_default3x);
                       } else {
                           tvFabulous.setTextColor(Color.parseColor("#f85959"));
                           ivFabulous.setImageResource(R.mipmap.btn_icon_zan_selected3x);
                       }
                       is_likedown = body.getData().getList().getIs_likedown();
                       if (body.getData().getList().getIs_likedown().equals("0")) {
                           tvNoFabulous.setTextColor(Color.parseColor("#333333"));
                           ivNoFabulous.setImageResource(R.mipmap.btn_icon_cai_default3x);
                       } else {
                           tvNoFabulous.setTextColor(Color.parseColor("#f85959"));
                           ivNoFabulous.setImageResource(R.mipmap.btn_icon_cai_selected3x);
                       }

                       // The contact bar is set up only when relationship is not "1". Entry "1" in
                       // the privilege list shows the phone button and "2" shows customer service.
                       if (body.getData().getList().getRelationship().equals("1")) {
                           btnFollowStatus.setVisibility(View.GONE);

                       } else {
                           LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll.getLayoutParams();
                           float weight = layoutParams.weight;

                           List<String> list1 = body.getData().getList().getPrivilege();
                           if (list1.size() != 0) {
                               ll.setVisibility(View.VISIBLE);
                               for (int i = 0; i < list1.size(); i++) {
                                   String s = list1.get(i);
                                   if (s.equals("1")) {
                                       btn_Telephone.setVisibility(View.VISIBLE);
                                   }
                                   if (s.equals("2")) {
                                       btn_Customer_Service.setVisibility(View.VISIBLE);
                                   }
                               }
                               // With exactly one entry, an empty string hides the bar and
                               // divider. Any other single entry halves the bar's layout weight,
                               // so a weight of 2 becomes 1. Two or more entries keep the weight.
                               // An empty list changes nothing.
                               if (list1.size() == 1) {
                                   String s = list1.get(0);
                                   if (s.equals("")) {
                                       ll.setVisibility(View.GONE);
                                       line.setVisibility(View.GONE);
                                   } else {
                                       ll.setVisibility(View.VISIBLE);
                                       line.setVisibility(View.VISIBLE);
                                       layoutParams.weight = weight / 2;
                                       ll.setLayoutParams(layoutParams);

                                   }
                               } else {
                                   ll.setVisibility(View.VISIBLE);
                                   line.setVisibility(View.VISIBLE);
                                   layoutParams.weight = weight;
                                   ll.setLayoutParams(layoutParams);
                               }
                           }
                       }
                       // The recommend list is converted to the bean type the adapter expects via JSON
                       List<IndexDetailResult.DataBean.RecommendBean> recommendBeens = body.getData().getRecommend();
                       IndexDetailResult.DataBean dataBean1=new IndexDetailResult.DataBean();
                       dataBean1.setRecommend(recommendBeens);
                       // serializeNulls writes null fields too. The round trip depends on the JSON
                       // field names of the two DataBean types matching.
                       Gson gson = new GsonBuilder().serializeNulls().create();

                       String s = gson.toJson(dataBean1);
                       CouponDetailResult.DataBean dataBean = gson.fromJson(s, CouponDetailResult.DataBean.class);
                       // Appends the recommendations to whatever the adapter already holds.
                       dynamicLabelRecommendAdapter.addData(dataBean.getRecommend());


                       // Comments are fetched only after the detail has rendered successfully.
                       getCommList();
                   } else {
                       showToast(body.getMsg());
                   }
               } catch (Exception e){
                   showToast("数据加载失败");
               }
            }
            @Override
            public void onFailure(Call<IndexDetailResult> call, Throwable t) {

            }
        });

    }

    /**
     * Reports the post as read with its type. On flag "0" it resets the sign icon and colour to
     * the default. It then posts a RefreshMarkTagEvent with mark type "1" and isRead "1" on the
     * default EventBus for any subscriber.
     */
    private void read(final String type) {
        final ReadParams params = new ReadParams();
        params.set_t(getToken());
        params.setType(type);
        params.setId(id);
        IndexReposition indexReposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
        indexReposition.read(params).enqueue(new Callback<ReadResult>() {
            @Override
            public void onResponse(Call<ReadResult> call, Response<ReadResult> response) {
                ReadResult body = response.body();
                // A null body is ignored without any message.
                if (body == null) return;
                if (body.getFlag().equals("0")) {
                    tvSign.setTextColor(Color.parseColor("#504f60"));
                    ivSign.setImageResource(R.mipmap.btn_icon_biaojiweidu_default3x);
                    RefreshMarkTagEvent markEvent=new RefreshMarkTagEvent();
                    markEvent.setDynamicId(id);
                    markEvent.setMarkType("1");
                    markEvent.setIsRead("1");
                    EventBus.getDefault().post(markEvent);
                } else {
                    showToast(body.getMsg());
                }
            }

            @Override
            public void onFailure(Call<ReadResult> call, Throwable t) {
            }
        });
    }

    /**
     * Loads comments of type "1" for this post through CommentUtils. The results are appended to
     * the adapter, so a caller that reloads must clear the adapter first, as comm does. Errors are
     * ignored.
     */
    private void getCommList() {
        new CommentUtils(getActivity(), getToken(), new CommentUtils.OnCommentCallBack() {
            @Override
            public void onSuccess(List<CommentListResult.DataBean> data) {
                dynamicLabelCommentAdapter.addData(data);
            }

            @Override
            public void onError() {
            }
        }).onGetList("1",id);
    }

    /**
     * When like is "0" it calls the like service, otherwise the cancel-like service. Both show a
     * loading dialog, and both dismiss it on any response or failure.
     */
    private void zan(final String like) {
        if (like.equals("0")) {
            DialogManager.showLoading(getActivity());
            IndexDetailLikeParams params = new IndexDetailLikeParams();
            params.setId(id);
            params.set_t(getToken());
            params.setType(type);
            IndexReposition indexReposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
            indexReposition.indexlike(params).enqueue(new Callback<IndexDetailLikeResult>() {
                @Override
                public void onResponse(Call<IndexDetailLikeResult> call, Response<IndexDetailLikeResult> response) {
                    try {
                        IndexDetailLikeResult body = response.body();
                        DialogManager.dimissDialog();
                        if (body.getFlag().equals("0")) {
                            // Like succeeded: the count goes up and an existing dislike is cleared
                            // with its count lowered but kept at 0 or more. For example, like_up
                            // "5" and like_down "2" with a dislike become "6" and "1". Both
                            // reaction views are then repainted.
                            is_likeup = "1";
                            int likes = Integer.parseInt(like_up);
                            like_up = (likes + 1) + "";
                            if (is_likedown.equals("1")) {
                                is_likedown = "0";
                                int likes_down = Integer.parseInt(like_down);
                                if (likes_down != 0) {
                                    like_down = (likes_down - 1) + "";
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
                            showToast(body.getMsg());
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
            DialogManager.showLoading(getActivity());
            IndexDetailLikeCParams params = new IndexDetailLikeCParams();

            params.setId(id);
            params.set_t(getToken());
            params.setType(type);
            IndexReposition indexReposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
            indexReposition.indexClike(params).enqueue(new Callback<IndexDetailCLikeResult>() {
                @Override
                public void onResponse(Call<IndexDetailCLikeResult> call, Response<IndexDetailCLikeResult> response) {
                    IndexDetailCLikeResult body = response.body();
                    try {
                        DialogManager.dimissDialog();
                        if (body.getFlag().equals("0")) {
                            // Cancel succeeded: the like count drops by one with no lower bound,
                            // for example "6" to "5", and the icon goes back to default.
                            is_likeup = "0";
                            int likes = Integer.parseInt(like_up);
                            like_up = (likes - 1) + "";
                            tvFabulous.setText(like_up);
                            tvFabulous.setTextColor(Color.parseColor("#333333"));
                            ivFabulous.setImageResource(R.mipmap.btn_icon_zan_default3x);
                        } else {
                            showToast(body.getMsg());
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
     * Mirror of zan for dislikes. A flag of "0" calls the dislike service, otherwise the
     * cancel-dislike service, each behind the loading dialog.
     */
    private void noZan(final String like) {
        if (like.equals("0")) {
            DialogManager.showLoading(getActivity());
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
                        IndexDetailNoLikeResult body = response.body();
                        if (body.getFlag().equals("0")) {
                            // Dislike succeeded: the dislike count goes up, and an existing like
                            // is removed with its count lowered but kept at 0 or more. For
                            // example, like_down "3" and like_up "4" with a like become "4" and
                            // "3". Both flags are then set to dislike-only.
                            int likes_down = Integer.parseInt(like_down);
                            like_down = (likes_down + 1) + "";
                            if (is_likeup.equals("1")) {
                                int likes_up = Integer.parseInt(like_up);
                                if (likes_up != 0) {
                                    like_up = (likes_up - 1) + "";
                                } else {
                                    like_up = "0";
                                }
                            }
                            tvFabulous.setText(like_up);
                            is_likeup = "0";
                            is_likedown = "1";
                            tvNoFabulous.setTextColor(Color.parseColor("#f85959"));
                            tvNoFabulous.setText(like_down);
                            ivNoFabulous.setImageResource(R.mipmap.btn_icon_cai_selected3x);
                            tvFabulous.setTextColor(Color.parseColor("#333333"));
                            ivFabulous.setImageResource(R.mipmap.btn_icon_zan_default3x);
                        } else {
                            showToast(body.getMsg());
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
            DialogManager.showLoading(getActivity());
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
                        IndexDetailCNoLikeResult body = response.body();
                        // The count is parsed before the flag is checked. A non-numeric like_down
                        // throws into the empty catch even when the server succeeded.
                        int likes_down = Integer.parseInt(like_down);
                        if (body.getFlag().equals("0")) {
                            like_down = (likes_down - 1) + "";
                            is_likedown = "0";
                            tvNoFabulous.setText(like_down);
                            tvNoFabulous.setTextColor(Color.parseColor("#333333"));
                            ivNoFabulous.setImageResource(R.mipmap.btn_icon_cai_default3x);
                        } else {
                            showToast(body.getMsg());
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
     * Marks the post unread with type "1". On flag "0" it highlights the sign icon in red and
     * shows a success toast. It then posts a RefreshMarkTagEvent with mark type "1" and isRead
     * "0".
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
                UnReadResult body = response.body();
                if (body.getFlag().equals("0")) {
                    is_read = "1";
                    Toaster.showToast(getActivity(), "标记成功");
                    tvSign.setTextColor(Color.parseColor("#f85959"));
                    ivSign.setImageResource(R.mipmap.btn_icon_biaojiweidu_selected3x);
                    RefreshMarkTagEvent markEvent=new RefreshMarkTagEvent();
                    markEvent.setDynamicId(id);
                    markEvent.setMarkType("1");
                    markEvent.setIsRead("0");
                    EventBus.getDefault().post(markEvent);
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
     * Posts the text currently in tvComment as a comment of type "1" on this post, with the given
     * reply flag and source id.
     */
    private void comm(final String reply, final String fromid) {
        CreateCommentParams params = new CreateCommentParams();
        params.set_t(getToken());
        params.setDynamic_id(id);
        params.setType("1");
        params.setC_reply(reply);
        params.setFrom_id(fromid);
        params.setContent(tvComment.getText().toString());
        IndexReposition indexReposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
        indexReposition.createComment(params).enqueue(new Callback<CreateCommentResult>() {
            @Override
            public void onResponse(Call<CreateCommentResult> call, Response<CreateCommentResult> response) {
                CreateCommentResult body = response.body();
                DialogManager.dimissDialog();
                if (body.getFlag().equals("0")) {

                    // The adapter is cleared before the list is fetched again, because getCommList
                    // appends.
                    dynamicLabelCommentAdapter.clear();
                    c_reply="1";
                    from_id="";
                    tvComment.setText("");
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must be 256. The returned "content" becomes
        // the comment text that comm later sends.
        if (requestCode==256&&resultCode==256) {
            content = data.getStringExtra("content");
            tvComment.setText(content);

        }
    }
    /**
     * Returns true for a logged-in user. When the "youke_login" flag is true it shows the login
     * dialog and returns false, so callers skip their action. Confirming finishes the host
     * activity, clears "login_status" and opens the login screen.
     */
    private boolean notYouke() {
        boolean tokenYou = false;
        tokenYou = Remember.getBoolean("youke_login", false);
        if (tokenYou) {
            AgreementDialog.loginShow(getActivity(), new OnFloatingLayerClickLisenter() {
                @Override
                public void onOkClick() {
                    getActivity().finish();
                    Remember.putBoolean("login_status", false);
                    Intent intent = new Intent(getActivity(), LoginOrRegistActivity.class);
                    startActivity(intent);
                }

                @Override
                public void onDismiss() {

                }
            });
        }
        return !tokenYou;
    }


    /**
     * A flag of "0" follows the author, type "1", with userid as passid and an empty shop id. Any
     * other value unfollows. Either success updates is_attention and reloads with initData(false),
     * which repaints the button without posting another read.
     */
    private void att(final String att) {
        if (att.equals("0")) {
            AttenttionParams params = new AttenttionParams();
            params.set_t(getToken());
            params.setType("1");
            params.setPassid(userid);
            params.setShop_id("");

            IndexReposition indexReposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
            indexReposition.attention(params).enqueue(new Callback<AttenttionResult>() {
                @Override
                public void onResponse(Call<AttenttionResult> call, Response<AttenttionResult> response) {
                    AttenttionResult body = response.body();
                    if (body.getFlag().equals("0")) {
                        showToast("关注成功");
                        is_attention = "1";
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
            params.setType("1");
            params.setPassid(userid);

            IndexReposition indexReposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
            indexReposition.cancelAttention(params).enqueue(new Callback<CancelAttentionResult>() {
                @Override
                public void onResponse(Call<CancelAttentionResult> call, Response<CancelAttentionResult> response) {
                    CancelAttentionResult body = response.body();
                    if (body.getFlag().equals("0")) {
                        is_attention = "0";
                        showToast("取消关注成功");
                        initData(false);

                    } else {
                        showToast(body.getMsg());
                    }
                }
                        @Override
                        public void onFailure (Call < CancelAttentionResult > call, Throwable t){

                        }
                    });

                }
            }

        /**
         * Stores window in the static field, so the most recent call sets the share anchor for
         * every instance. The id goes into the arguments that onViewCreated reads.
         */
        public static DynamicDetailsDialog2 newInstance (String id, View window){
            DynamicDetailsDialog2.window=window;
            Bundle args = new Bundle();
            args.putString("id", id);
            DynamicDetailsDialog2 fragment = new DynamicDetailsDialog2();
            fragment.setArguments(args);
            return fragment;
        }


    }
