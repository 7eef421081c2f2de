/*
 * Shows the details of one shop post as a fragment. It loads the post by id through Retrofit and
 * fills the header, text, image grid, video cover, counters and action buttons, then lists
 * comments and recommendations. The post's server state is copied into string flags (follow, like,
 * dislike) and counts. The click handlers read these to pick the request to send, and rewrite them
 * after each successful reply. The loaded post is kept in bean, which share, chat, navigation and
 * video play read, so those work from the first successful detail reply on. Order matters:
 * newInstance supplies the id, onCreateView binds views, onViewCreated builds the three list
 * adapters, and loadData starts the detail request whose reply also marks the post read.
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
import com.ellafen.todayperiphery.views.activitys.VideoActivity;
import com.ellafen.todayperiphery.views.activitys.index.DynamicLabelCommentAdapter;
import com.ellafen.todayperiphery.views.activitys.index.DynamicLabelContentAdapter;
import com.ellafen.todayperiphery.views.activitys.index.LoadFragment;
import com.ellafen.todayperiphery.views.activitys.index.ShopDetailRecommendAdapter;
import com.ellafen.todayperiphery.views.activitys.index.ShopDynamicActivity;
import com.ellafen.todayperiphery.views.activitys.index.ShopInfoActivity;
import com.ellafen.todayperiphery.views.activitys.loginregist.LoginOrRegistActivity;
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
 * Hooks into LoadFragment by overriding loadData, getToken and showToast; every request here sends
 * getToken's value as the _t parameter.
 */
public class ShopDynamicDetailsDialog extends LoadFragment {


    /**
     * ButterKnife assigns these views in onCreateView, so none of them may be touched before that
     * call.
     */
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.btn_follow_status)
    TextView btn_follow_status;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    /**
     * tv_titile shows the post title while tv_title shows its tags; the two names differ by one
     * letter.
     */
    @BindView(R.id.tv_titile)
    TextView tv_titile;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tv_readnum)
    TextView tvReadnum;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.iv_Fabulous)
    ImageView ivFabulous;
    @BindView(R.id.tv_Fabulous)
    TextView tvFabulous;
    @BindView(R.id.iv_no_Fabulous)
    ImageView ivNoFabulous;
    @BindView(R.id.tv_no_Fabulous)
    TextView tvNoFabulous;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.tv_sign)
    TextView tvSign;

    @BindView(R.id.tv_content)
    TextView tvContent;
    /**
     * The three lists (comments, recommendations, image grid) each get their adapter in
     * onViewCreated and are filled later by asynchronous replies.
     */
    @BindView(R.id.mEasyRecylerView_comment)
    EasyRecylerView mEasyRecylerViewComment;
    @BindView(R.id.btn_Customer_Service)
    LinearLayout btnCustomerService;
    @BindView(R.id.btn_Telephone)
    LinearLayout btn_Telephone;
    @BindView(R.id.btn_Navigation)
    LinearLayout btnNavigation;
    @BindView(R.id.tv_user_status)
    TextView tvUserStatus;
    @BindView(R.id.iv_sign)
    ImageView ivSign;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.mEasyRecylerView_Recommend)
    EasyRecylerView mEasyRecylerViewRecommend;
    @BindView(R.id.btn_close)
    ImageView close;
    @BindView(R.id.mEasyRecylerView_content)
    EasyRecylerView mEasyRecylerViewContent;
    @BindView(R.id.btn_sign)
    LinearLayout btn_sign;
    /**
     * Post id sent with every request; set by newInstance and read again from the arguments in
     * onViewCreated.
     */
    private String id;
    private String c_reply = "1";
    private DynamicLabelCommentAdapter dynamicLabelCommentAdapter;
    private DynamicLabelContentAdapter dynamicLabelContentAdapter;
    private ShopDetailRecommendAdapter dynamicLabelRecommendAdapter;
    private View view;
    private String from_id = "";
    private String phone = "";
    /**
     * Holds the text returned to onActivityResult.
     */
    private String content = "";
    /**
     * The four state flags hold server values "0" or "1". They start as "", and the follow, like
     * and dislike branches of onViewClicked do nothing while their flag is empty, that is, before
     * setData has run.
     */
    private String is_attention = "";//已经是否关注0否1是
    private String is_read = "";//是否已经标记阅读0-未阅读1-已阅读
    private String is_likeup = "";//表示当前人点赞过0-没点赞,1-点赞过
    private String is_likedown = "";//表示当前人踩过 0-没踩,1-踩过
    /**
     * Counts are kept as decimal strings and parsed with Integer.parseInt whenever a like or
     * dislike reply arrives.
     */
    private String like_up = "";//点赞数量
    private String like_down = "";//踩数量

    /**
     * The inflated root is kept in view so the share branch can look up ll_layoutss later.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_shop_coupons, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Reports the post as read, sending the post's own type from the detail reply. initData calls
     * it after each successful detail load, including the reloads after a follow change.
     */
    private void read(String type) {
        ReadParams params = new ReadParams();
        params.set_t(getToken());
        params.setType(type);
        params.setId(id);
        IndexReposition i = RetrofitManger.initRetrofit().create(IndexReposition.class);
        i.read(params).enqueue(new Callback<ReadResult>() {
            @Override
            public void onResponse(Call<ReadResult> call, Response<ReadResult> response) {
                ReadResult body = response.body();
                // A reply with no body is dropped, and network failures are ignored too, so the
                // sign icon keeps its layout look.
                if (body == null) return;
                // On success the sign view takes its default look and other screens are told
                // through EventBus, with the same event type markUnread posts but isRead "1".
                if (body.getFlag().equals("0")) {
                    tvSign.setTextColor(Color.parseColor("#504f60"));
                    ivSign.setImageResource(R.mipmap.btn_icon_biaojiweidu_default3x);
                    //通知列表刷新该动态的标记状态
                    RefreshMarkTagEvent event = new RefreshMarkTagEvent();
                    event.setDynamicId(id);
                    event.setMarkType("2");
                    event.setIsRead("1");
                    EventBus.getDefault().post(event);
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
     * Reads the id, wires the video player views and builds the adapters; the detail data itself
     * arrives later through loadData.
     */
    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments come from newInstance; the bundle survives the fragment being recreated by
        // the system, while the field set there does not.
        id = getArguments().getString("id");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        /** 视频播放 */
        video = view.findViewById(R.id.vido);
        video_bg = view.findViewById(R.id.video_bg);
        video_play = view.findViewById(R.id.video_play);
        // Playing passes the video path of the last loaded post to VideoActivity.
        video_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), VideoActivity.class);
                // FLAG_ACTIVITY_NEW_TASK starts the player as a new task entry.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("videopath", bean.getVideo());
                getActivity().startActivity(intent);
            }
        });

        // The adapters must exist before any reply arrives, because initData and getCommList add
        // their results straight into them; initComment also starts the comment request.
        initIvContent();
        initComment();
        initRecommend();

    }

    /**
     * Starts the detail request; setData then fills the views from its reply.
     */
    @Override
    protected void loadData() {
        initData(true);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * When requestCode and resultCode are both 0x100, the returned "content" extra is shown in the
     * comment view and kept in content.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0x100 && resultCode == 0x100) {
            content = data.getStringExtra("content");
            tvComment.setText(content);
        }
    }

    /**
     * The recommendation list never scrolls by itself; initData appends the recommend list from
     * each successful detail reply.
     */
    private void initRecommend() {
        dynamicLabelRecommendAdapter = new ShopDetailRecommendAdapter(getContext());
        mEasyRecylerViewRecommend.setLayoutManager(getLinearLayoutManager());
        mEasyRecylerViewRecommend.setAdapter(dynamicLabelRecommendAdapter);
    }

    /**
     * A new manager is made per call because a RecyclerView layout manager may be attached to only
     * one RecyclerView, and the comment and recommendation lists each take their own.
     */
    @NonNull
    private LinearLayoutManager getLinearLayoutManager() {
        // Vertical scrolling is turned off so the list never scrolls its rows on its own.
        return new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
    }

    /**
     * Any comment tap opens ShopDynamicActivity for the whole post; the tapped position is not
     * used.
     */
    private void initComment() {
        dynamicLabelCommentAdapter = new DynamicLabelCommentAdapter(getContext());
        mEasyRecylerViewComment.setLayoutManager(getLinearLayoutManager());
        mEasyRecylerViewComment.setAdapter(dynamicLabelCommentAdapter);
        dynamicLabelCommentAdapter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(int position) {
                Intent intent1s = new Intent(getActivity(), ShopDynamicActivity.class);
                intent1s.putExtra("detail_id", id);
                startActivity(intent1s);
            }
        });
        // The comment request starts here, alongside the detail request, and needs only the id.
        getCommList();
    }

    /**
     * Static, so it is shared by every instance; each newInstance call replaces it, and the share
     * branch hands it to SharPopWindow.
     */
    private static View bg;

    /**
     * Puts the id both in the arguments and in the field, so it is available before and after
     * onViewCreated; the view argument becomes the shared bg.
     */
    public static ShopDynamicDetailsDialog newInstance(String id, View view) {
        Bundle args = new Bundle();
        bg = view;
        args.putString("id", id);
        ShopDynamicDetailsDialog fragment = new ShopDynamicDetailsDialog();
        fragment.setArguments(args);
        fragment.id = id;
        return fragment;
    }

    /**
     * Image grid of three columns that, like the lists, does not scroll by itself.
     */
    private void initIvContent() {
        final GridLayoutManager manager = new GridLayoutManager(getContext(), 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        dynamicLabelContentAdapter = new DynamicLabelContentAdapter(getContext(), 1);
        mEasyRecylerViewContent.setLayoutManager(manager);
        mEasyRecylerViewContent.setAdapter(dynamicLabelContentAdapter);
    }

    /**
     * Requests the post detail. On flag "0" it keeps the post in bean, reports it read, shows the
     * tags, fills the views and appends recommendations. Any other flag shows the server message,
     * while a missing body or a network failure changes nothing.
     */
    private void initData(final boolean b) {
        ShopdynamicDParams params = new ShopdynamicDParams();
        params.set_t(getToken());
        params.setId(id);
        IndexReposition reposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
        reposition.shopdynamicD(params).enqueue(new Callback<ShopdynamicDResult>() {
            @Override
            public void onResponse(Call<ShopdynamicDResult> call, Response<ShopdynamicDResult> response) {
                ShopdynamicDResult body = response.body();
                if (body != null) {
                    if (body.getFlag().equals("0")) {
                        // bean is set before read and setData run, and share, chat and navigation
                        // read it from here on.
                        bean = body.getData().getList();
                        read(bean.getType());
                        tv_title.setText(bean.getTags());
                        setData(body.getData().getList());
                        // addData appends, so each detail reply adds its recommend list to what
                        // the adapter already holds.
                        dynamicLabelRecommendAdapter.addData(body.getData().getRecommend());
                    } else {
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
     * 分享需要
     */
    ShopdynamicDResult.DataBean.ListBean bean;
    /**
     * Shop id from the last setData; the avatar tap and the follow requests send it.
     */
    private String shop_id;
    /**
     * Full-size cover bitmap from Glide; it stays null until that load completes, and share passes
     * whatever it holds at tap time.
     */
    private Bitmap resource;

    /**
     * Fills every view from one post. The whole body sits in a try, so any exception (a missing
     * field, or url_type "1" with an empty image list) stops the filling where it happens and
     * shows the load-failed toast. Views after that point are left as they were.
     */
    private void setData(final ShopdynamicDResult.DataBean.ListBean result) {
        try {
            String url;
            // url_type "1" takes the cover from the first image's "b" URL; any other value uses
            // the video cover image.
            if (result.getUrl_type().equals("1")) {
                url = result.getImages().get(0).getB();
            } else {
                url = result.getVideo_img();
            }
            // SIZE_ORIGINAL loads the bitmap at its own size; the load is asynchronous and only
            // stores the result for sharing.
            Glide.with(getActivity()).load(url)
                    .asBitmap()
                    .dontAnimate()
                    .into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                        @Override
                        public void onResourceReady(Bitmap resources, GlideAnimation glideAnimation) {
                            resource = resources;
                        }
                    });
            shop_id = result.getShop_id();
            tv_titile.setText(result.getTitle());
            tvContent.setText(result.getContent());
            // The grid shows the "b" URL of each image, in server order.
            List<ShopdynamicDResult.DataBean.ListBean.ImagesBean> images = result.getImages();
            List<String> list = new ArrayList<>();
            for (int i = 0; i < images.size(); i++) {
                list.add(images.get(i).getB());
            }
            // The same url_type test decides whether the video container shows, with the video
            // cover drawn in video_bg.
            if (result.getUrl_type().equals("1")) {
                video.setVisibility(View.GONE);
            } else {
                video.setVisibility(View.VISIBLE);
                Glide.with(getActivity()).load(result.getVideo_img()).into(video_bg);
            }
            // The post URL is kept for sharing.
            this.url = result.getUrl();
            dynamicLabelContentAdapter.addData(list);
            // Glide.with(this) ties the avatar load to this fragment's lifecycle.
            Glide.with(this).load(result.getShop().getLogo()).into(ivAvatar);
            tvName.setText(result.getShop().getName());
            // A null flag or any value but "1" gives the not-followed text and style.
            if (result.getIs_attention() != null && result.getIs_attention().equals("1")) {
                btn_follow_status.setTextColor(Color.parseColor("#686868"));
                btn_follow_status.setBackground(getResources().getDrawable(R.mipmap.btn_bg_xiangqing_yiguanzhu3x));
                btn_follow_status.setText("已关注");
            } else {
                btn_follow_status.setText("关注");
                btn_follow_status.setTextColor(Color.parseColor("#ffffff"));
                btn_follow_status.setBackground(getResources().getDrawable(R.mipmap.btn_bg_faxianhaoyou_jieshou3x));
            }

            // setOnClickListener replaces the listener ButterKnife put on btn_Telephone for
            // onViewClicked, so after the first filled detail, taps come here. The listener reads
            // the shop's number from this result each time.
            btn_Telephone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A null or empty number does nothing; otherwise a confirm dialog opens first.
                    if (result.getShop().getTel() != null && !result.getShop().getTel().equals("")) {
                        final String phone = result.getShop().getTel();
                        DiaLogUtils.unloginDialog(getContext(), "是否进行拨号", phone, "确定", new DiaLogUtils.OnOKClickLisenter() {
                            @Override
                            public void OnClick() {
                                // ACTION_DIAL opens the dialer with the number filled in and
                                // leaves placing the call to the user.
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

            // Addresses longer than 8 characters are cut: a 12-character address shows its first 8
            // followed by "...", while one of 8 or fewer shows as is.
            if (result.getAddress().length() > 8) {
                String s = result.getAddress().substring(0, 8);
                tvAddress.setText(s + "...");
            } else {
                tvAddress.setText(result.getAddress());
            }
            // The read count gets a text suffix, and DateUtil.getTimeAgo2 formats the creation
            // time for display.
            tvReadnum.setText(result.getBrowse() + "阅读");
            tvTime.setText(DateUtil.getTimeAgo2(result.getCreate_time()));
            tvFabulous.setText(result.getLike_up());
            tvNoFabulous.setText(result.getLike_down());

            // These copies are what the follow, like and dislike handlers read; they change only
            // here and in successful replies.
            is_read = result.getIs_read();
            is_likeup = result.getIs_likeup();
            is_likedown = result.getIs_likedown();
            is_attention = result.getIs_attention();
            like_up = result.getLike_up();
            like_down = result.getLike_down();
            // A null flag leaves the icon and colour as the layout draws them.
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
            // Each entry "1", "2" or "3" reveals the telephone, customer-service or navigation
            // button along with the ll row; other values reveal nothing. An empty list leaves the
            // row as laid out.
            List<String> privilege = result.getPrivilege();
            if (privilege.size() != 0) {
                // The row's weight is read once before the loop and used as the base for the
                // resizing below.
                final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll.getLayoutParams();
                float v = layoutParams.weight;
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
                // With exactly one entry, an empty string hides the row, while any other value
                // halves the starting weight, for example 2.0 becomes 1.0.
                if (privilege.size() == 1) {
                    if (privilege.get(0).equals("")) {
                        ll.setVisibility(View.GONE);
                    } else {
                        ll.setVisibility(View.VISIBLE);
                        layoutParams.weight = v / 2;
                        ll.setLayoutParams(layoutParams);
                    }
                } else {
                    // With two or more entries the row shows at the starting weight.
                    ll.setVisibility(View.VISIBLE);
                    layoutParams.weight = v;
                    ll.setLayoutParams(layoutParams);
                }


            }
        } catch (Exception e) {
            // Reached on any exception above; views set before the failure stay filled.
            showToast("数据加载失败");
        }

    }

    /**
     * A new popup is made on every share tap.
     */
    SharPopWindow sharPopWindow;
    private String url;
    /**
     * Container, cover image and play button of the video, found by id in onViewCreated.
     */
    private RelativeLayout video;
    private ImageView video_bg;
    private ImageView video_play;


    /**
     * One ButterKnife handler for many buttons. Most branches first call isyouke, which shows the
     * login dialog and returns true when the youke_login flag is set; the branch then does
     * nothing.
     */
    @OnClick({R.id.iv_avatar, R.id.btn_follow_status, R.id.btn_Customer_Service,
            R.id.btn_Telephone, R.id.btn_Fabulous, R.id.btn_sign, R.id.btn_no_Fabulous,
            R.id.btn_comment, R.id.btn_send, R.id.btn_shar, R.id.btn_Navigation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_avatar:
                if (!isyouke()) {
                    Intent intent3 = new Intent(getActivity(), ShopInfoActivity.class);
                    intent3.putExtra("id", shop_id);
                    startActivity(intent3);
                }
                break;
            // The current follow flag picks follow or unfollow; an empty flag means no detail has
            // loaded yet.
            case R.id.btn_follow_status:
                if (!isyouke()) {
                    if (!is_attention.equals("")) {
                        att(is_attention);
                    }

                }
                break;
            // Opens a private chat with the account from bean.getPass(). It stops if the post has
            // not loaded, the id or name is empty, or RongIM has no instance.
            case R.id.btn_Customer_Service:
                if (!isyouke()) {
                    if (bean == null) return;
                    String userId = bean.getPass().getId();
                    String userName = bean.getPass().getNickname();
                    String userAvatar = bean.getPass().getAvatar();
                    if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(userName) || RongIM.getInstance() == null) return;
                    // The chat target is stored in Remember because the user info provider below
                    // reads it back by key whenever the chat screens ask, not from this fragment.
                    Remember.putString("rongtoid", userId);
                    Remember.putString("rongtoname", userName);
                    Remember.putString("rongtoavatar", userAvatar);
                    // A new provider is registered on each tap and replaces the previous one.
                    // It returns the stored chat target or the current user when asked for that
                    // id, and null for any other id. It also pushes the current user's info from
                    // the "rongid", "rongname" and "rongavatar" keys, and falls back to that info
                    // if building the target throws NullPointerException.
                    RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
                        @Override
                        public UserInfo getUserInfo(String userId) {
                            UserInfo userInfo = new UserInfo(Remember.getString("rongid", ""), Remember.getString("rongname", ""), Uri.parse(Remember.getString("rongavatar", "")));
                            RongIM.getInstance().setCurrentUserInfo(userInfo);
                            Uri avatorUri = Uri.parse(Remember.getString("rongtoavatar", ""));
                            UserInfo toUserInfo;
                            try {
                                toUserInfo = new UserInfo(Remember.getString("rongtoid", ""), Remember.getString("rongtoname", ""), avatorUri);
                                RongIM.getInstance().refreshUserInfoCache(toUserInfo);
                            } catch (NullPointerException e) {
                                toUserInfo = userInfo;
                            }
                            if (!toUserInfo.getUserId().equals(userId)) {
                                return userInfo.getUserId().equals(userId) ? userInfo : null;
                            }
                            return toUserInfo;
                        }
                    }, true);//设置用户信息提供者，在聊天页面和会话列表页面中展示用户头像和名字用的
                    // Opens the conversation with that id, with the name as its title.
                    RongIM.getInstance().startPrivateChat(getActivity(), userId, userName);
                }
                break;
            case R.id.btn_Telephone:
                if (!isyouke()) {
                    DiaLogUtils.unloginDialog(getActivity(), "是否进行拨号", phone, "确定", new DiaLogUtils.OnOKClickLisenter() {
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
                break;
            // The current like flag picks like ("0") or cancel (anything else) in zan.
            case R.id.btn_Fabulous:
                if (!isyouke()) {
                    if (is_likeup != null && !is_likeup.equals("")) {
                        zan(is_likeup);
                    }

                }
                break;
            // Sends the mark-unread request whatever is_read holds.
            case R.id.btn_sign:
                if (!isyouke()) {
                    markUnread();
                }
                break;
            // The current dislike flag picks dislike ("0") or cancel in noZan.
            case R.id.btn_no_Fabulous:
                if (!isyouke()) {
                    if (is_likedown != null && !is_likedown.equals("")) {
                        noZan(is_likedown);
                    }

                }
                break;
            // Both the comment button and the send button open ShopDynamicActivity for this post.
            case R.id.btn_comment:
                Intent intent1 = new Intent(getActivity(), ShopDynamicActivity.class);
                intent1.putExtra("detail_id", id);
                startActivity(intent1);
                break;
            case R.id.btn_send:
                Intent intent1s = new Intent(getActivity(), ShopDynamicActivity.class);
                intent1s.putExtra("detail_id", id);
                startActivity(intent1s);
                break;
            case R.id.btn_shar:
                // Sharing waits for the detail reply, and uses bean's shop name, the URL from
                // setData, the static bg view and the Glide bitmap. The popup sits at the bottom
                // centre of ll_layoutss.
                if (bean == null) break;
                sharPopWindow = new SharPopWindow(getActivity(), bg, url, "商家" + bean.getShop().getName() + "的主页，来看看他有什么优惠吧", resource);
                sharPopWindow.showAtLocation((View) this.view.findViewById(R.id.ll_layoutss),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            // First tries a map app's URI scheme with the shop address URL-encoded and the post's
            // lat and lng. If building or starting that intent throws, for example because no app
            // handles the scheme, NavigationActivity opens with the shop's coordinates instead.
            case R.id.btn_Navigation:
                if (!isyouke()) {
                    try {
                        Intent intent2 = Intent.getIntent("androidamap://viewMap?sourceApplication=" + "今日周边" + "&poiname=" + Uri.encode(bean.getShop().getAddress()) + "&lat=" + bean.getLat() + "&lon=" + bean.getLng() + "&dev=0");
                        startActivity(intent2);
                    } catch (Exception e) {
                        Intent intentss = new Intent(getActivity(), NavigationActivity.class);
                        intentss.putExtra("lat", bean.getShop().getLat());
                        intentss.putExtra("lng", bean.getShop().getLng());
                        startActivity(intentss);
                    }
                }
                break;
        }
    }

    /**
     * 进入获取评论列表
     */
    private void getCommList() {
        // Fetches comments through CommentUtils with the token and appends them to the adapter;
        // errors leave the list as it is.
        new CommentUtils(getContext(), getToken(), new CommentUtils.OnCommentCallBack() {
            @Override
            public void onSuccess(List<CommentListResult.DataBean> dataBeen) {
                dynamicLabelCommentAdapter.addData(dataBeen);
            }

            @Override
            public void onError() {

            }
        }).onGetList("3", id);
    }

    /**
     * 点赞
     *
     * @param type
     */
    private void zan(String type) {
        // "0" sends a like, anything else cancels one. Each path shows a loading dialog and closes
        // it on reply or failure. The reply handlers close it first, inside a try that swallows
        // exceptions, so a null body or a non-numeric count ends quietly.
        if (type.equals("0")) {
            DialogManager.showLoading(getActivity());
            IndexDetailLikeParams params = new IndexDetailLikeParams();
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
                        if (body.getFlag().equals("0")) {
                            // Worked example: like_up "5", like_down "2" and is_likedown "1" give
                            // like_up "6" and like_down "1", and both icons switch to the liked
                            // state.
                            int i1 = Integer.parseInt(like_up);
                            if (is_likedown.equals("1")) {
                                is_likeup = "1";
                                int i2 = Integer.parseInt(like_down);
                                // A dislike count already at 0 stays at "0" rather than going
                                // negative.
                                if (i2 != 0) {
                                    like_down = (i2 - 1) + "";
                                } else {
                                    like_down = "0";
                                }
                            }
                            tvNoFabulous.setText(like_down);
                            like_up = (i1 + 1) + "";
                            is_likedown = "0";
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
            // Cancelling a like only lowers like_up by one, for example "6" to "5", and resets the
            // like icon; the dislike state is untouched.
            DialogManager.showLoading(getActivity());
            IndexDetailLikeCParams params = new IndexDetailLikeCParams();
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
                        if (body.getFlag().equals("0")) {
                            is_likeup = "0";
                            int i1 = Integer.parseInt(like_up);
                            like_up = (i1 - 1) + "";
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
     * 踩
     *
     * @param type
     */
    private void noZan(String type) {
        // "0" sends a dislike, anything else cancels one, with the same loading dialog and
        // swallowed exceptions as zan.
        if (type.equals("0")) {
            DialogManager.showLoading(getActivity());
            IndexDetailNoLikeParams params = new IndexDetailNoLikeParams();
            params.setId(id);
            params.set_t(getToken());
            params.setType("3");
            IndexReposition i = RetrofitManger.initRetrofit().create(IndexReposition.class);
            i.indexnolike(params).enqueue(new Callback<IndexDetailNoLikeResult>() {
                @Override
                public void onResponse(Call<IndexDetailNoLikeResult> call, Response<IndexDetailNoLikeResult> response) {
                    try {
                        DialogManager.dimissDialog();
                        IndexDetailNoLikeResult body = response.body();
                        // Both counts are parsed before the flag is checked, so a non-numeric
                        // count ends the handler before the error toast can show.
                        int i1 = Integer.parseInt(like_down);
                        int i2 = Integer.parseInt(like_up);
                        if (body.getFlag().equals("0")) {
                            like_down = (i1 + 1) + "";
                            // Worked example: like_up "6", like_down "1" and is_likeup "1" give
                            // like_down "2" and like_up "5"; a like count at 0 stays "0". Both
                            // flags then read as disliked.
                            if (is_likeup.equals("1")) {
                                if (i2 != 0) {
                                    like_up = (i2 - 1) + "";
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
            // Cancelling a dislike only lowers like_down by one, for example "2" to "1", and
            // resets the dislike icon.
            DialogManager.showLoading(getActivity());
            IndexDetailCNoLikeParams params = new IndexDetailCNoLikeParams();
            params.setId(id);
            params.set_t(getToken());
            params.setType("3");
            IndexReposition i = RetrofitManger.initRetrofit().create(IndexReposition.class);
            i.indexcnolike(params).enqueue(new Callback<IndexDetailCNoLikeResult>() {
                @Override
                public void onResponse(Call<IndexDetailCNoLikeResult> call, Response<IndexDetailCNoLikeResult> response) {
                    try {
                        DialogManager.dimissDialog();
                        IndexDetailCNoLikeResult body = response.body();
                        int i1 = Integer.parseInt(like_down);
                        if (body.getFlag().equals("0")) {
                            like_down = (i1 - 1) + "";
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
     * 标记未读
     */
    private void markUnread() {
        // Marks the post unread on the server; the event below tells other screens with isRead
        // "0", the opposite of what read posts.
        UnReadParams params = new UnReadParams();
        params.setType("3");
        params.set_t(getToken());
        params.setId(id);
        IndexReposition i = RetrofitManger.initRetrofit().create(IndexReposition.class);
        i.unread(params).enqueue(new Callback<UnReadResult>() {
            @Override
            public void onResponse(Call<UnReadResult> call, Response<UnReadResult> response) {
                UnReadResult body = response.body();
                // On flag "0" the sign gets its highlighted look; other flags show the server
                // message, and failures are ignored.
                if (body.getFlag().equals("0")) {
                    is_read = "1";
                    Toaster.showToast(getActivity(), "标记成功");
                    tvSign.setTextColor(Color.parseColor("#f85959"));
                    ivSign.setImageResource(R.mipmap.btn_icon_biaojiweidu_selected3x);
                    //通知列表刷新该动态的标记状态
                    RefreshMarkTagEvent event = new RefreshMarkTagEvent();
                    event.setDynamicId(id);
                    event.setMarkType("2");
                    event.setIsRead("0");
                    EventBus.getDefault().post(event);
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
     * 关注
     *
     * @param type
     */
    private void att(String type) {
        // "0" follows the shop, anything else unfollows; both requests send type "2", an empty
        // passid and shop_id. This runs only when is_attention is non-empty, which setData sets
        // after shop_id, so shop_id holds the loaded shop.
        if (type.equals("0")) {
            AttenttionParams params = new AttenttionParams();
            params.set_t(getToken());
            params.setType("2");
            params.setPassid("");
            params.setShop_id(shop_id + "");
            IndexReposition i = RetrofitManger.initRetrofit().create(IndexReposition.class);
            i.attention(params).enqueue(new Callback<AttenttionResult>() {
                @Override
                public void onResponse(Call<AttenttionResult> call, Response<AttenttionResult> response) {
                    AttenttionResult body = response.body();
                    if (body.getFlag().equals("0")) {
                        showToast("关注成功");
                        is_attention = "1";
                        // The detail is reloaded so the follow button is restyled from server
                        // data; the reload also reports the post read again.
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
            // Unfollow mirrors the follow path with the cancel request, setting is_attention to
            // "0" before the reload.
            CancelAttentionParams params = new CancelAttentionParams();
            params.set_t(getToken());
            params.setType("2");
            params.setPassid("");
            params.setShop_id(shop_id + "");
            IndexReposition i = RetrofitManger.initRetrofit().create(IndexReposition.class);
            i.cancelAttention(params).enqueue(new Callback<CancelAttentionResult>() {
                @Override
                public void onResponse(Call<CancelAttentionResult> call, Response<CancelAttentionResult> response) {
                    CancelAttentionResult body = response.body();
                    if (body.getFlag().equals("0")) {
                        showToast("取消关注成功");
                        is_attention = "0";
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
     * Token kept in Remember under "token_value"; "" when none is stored.
     */
    @Override
    public String getToken() {
        return Remember.getString("token_value", "");
    }

    /**
     * Toasts use the fragment's current context.
     */
    @Override
    public void showToast(String msg) {
        Toaster.showToast(getContext(), msg);
    }


    /**
     * Returns the stored youke_login flag, showing the login dialog when it is true.
     */
    private boolean isyouke() {
        boolean b = Remember.getBoolean("youke_login", false);
        if (b) {
            AgreementDialog.loginShow(getActivity(), new OnFloatingLayerClickLisenter() {
                @Override
                public void onOkClick() {
                    // Confirming closes the host activity, clears login_status and opens
                    // LoginOrRegistActivity; finish only marks the activity as finishing, so
                    // starting the new one still works.
                    getActivity().finish();
                    Remember.putBoolean("login_status", false);
                    startActivity(new Intent(getActivity(), LoginOrRegistActivity.class));
                }

                @Override
                public void onDismiss() {

                }
            });
        }
        return b;
    }
}
