/*
 * Shows another user's profile, loaded by the "id" intent extra, and lets the viewer follow or
 * unfollow them, open their shop or their posts, start a private chat, set a remark name, block
 * them or remove them as a friend. initVariables reads the extras, then initViews binds the views
 * and calls getUserinfo. The response from getUserinfo fills the screen and attaches the follow,
 * shop and chat click handlers. A successful follow or unfollow calls getUserinfo again, so the
 * button is rebuilt from fresh server state. The chat button saves the other party's id, name and
 * avatar through Remember, and getUserInfo later rebuilds RongIM user records from those saved
 * values plus the viewer's own.
 */
package com.ellafen.todayperiphery.views.activitys.user;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ellafen.myutils.base.custom.CustomBaseActivity;
import com.ellafen.myutils.http.RetrofitManger;
import com.ellafen.myutils.widght.GlideRoundTransform;
import com.ellafen.myutils.widght.StrokeCircularImageView;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.params.AttenttionParams;
import com.ellafen.todayperiphery.domain.params.BlackUserParams;
import com.ellafen.todayperiphery.domain.params.CancelAttentionParams;
import com.ellafen.todayperiphery.domain.params.DeleteFriendParams;
import com.ellafen.todayperiphery.domain.params.PassportParams;
import com.ellafen.todayperiphery.domain.result.AttenttionResult;
import com.ellafen.todayperiphery.domain.result.CancelAttentionResult;
import com.ellafen.todayperiphery.domain.result.NoDataResult;
import com.ellafen.todayperiphery.domain.result.PassportResult;
import com.ellafen.todayperiphery.reposition.ChatReposition;
import com.ellafen.todayperiphery.reposition.IndexReposition;
import com.ellafen.todayperiphery.views.activitys.chat.SettingRemarksActivity;
import com.ellafen.todayperiphery.views.activitys.index.HisDynamicsActivity;
import com.ellafen.todayperiphery.views.activitys.index.ShopInfoActivity;
import com.ellafen.todayperiphery.views.popwindow.OtherUserSetPopWindow;
import com.tumblr.remember.Remember;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 详情
 */
public class UserInfoActivity extends CustomBaseActivity implements RongIM.UserInfoProvider{

    /**
     * Views are injected by ButterKnife.bind in initViews and stay null until that call, so no
     * view may be touched earlier.
     */
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.iv_avatar)
    StrokeCircularImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_sex)
    ImageView ivSex;
    @BindView(R.id.btn_follow)
    TextView btnFollow;
    @BindView(R.id.tv_autograph)
    TextView tvAutograph;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_isNew_Content)
    TextView tvIsNewContent;
    @BindView(R.id.btn_chat)
    TextView btn_chat;
    @BindView(R.id.tv_id)
    TextView tv_id;
    @BindView(R.id.iv_shopavatar)
    ImageView ivShopavatar;
    @BindView(R.id.tv_shopname)
    TextView tvShopname;
    @BindView(R.id.iv_shopdeavatar)
    ImageView iv_shopdeavatar;
    @BindView(R.id.tv_shopdename)
    TextView tv_shopdename;
    @BindView(R.id.ll_shops)
    LinearLayout ll_shops;
    /**
     * Stays empty until a profile load succeeds, and the iv_More menu ignores taps while it is
     * empty. A value of "0" is treated as not a friend when the delete option is chosen.
     */
    private String isFriend = "";
    /**
     * A new pop window is built on every iv_More tap, and its three listeners dismiss it through
     * this field.
     */
    private OtherUserSetPopWindow popWindow;//设置弹出框
    /**
     * Request code sent with the remark-name screen.
     */
    private int REQUEST_REMARK_NAME = 0;
    /**
     * User id of the profile being shown, taken from the intent. Every request below sends it, so
     * a missing extra means requests go out with a null id.
     */
    private String id;
    /**
     * The value "Conversation" hides the chat button. Null or any other value shows it.
     */
    private String fromActivity;
    /**
     * Null until the profile loads. The remark option is skipped while it is null, and the posts
     * screen then receives a null title.
     */
    private String nickname;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_userinfo;
    }

    @Override
    public void initVariables() {
        // getStringExtra returns null when an extra is absent, and initViews allows for that in
        // fromActivity.
        id = getIntent().getStringExtra("id");
        fromActivity = getIntent().getStringExtra("fromActivity");
    }

    @Override
    public void initViews() {
        // Must run before the visibility calls below, because the bound fields are null until
        // then.
        ButterKnife.bind(this);
        // Comparing against a null check first avoids a NullPointerException when the screen was
        // opened without the extra.
        if (fromActivity != null && fromActivity.equals("Conversation")) {
            btn_chat.setVisibility(View.GONE);
        } else {
            btn_chat.setVisibility(View.VISIBLE);
        }
        // The profile request starts here, and loadData stays empty.
        getUserinfo();
    }

    @Override
    public void loadData() {

    }

    /**
     * getUserinfo later calls setOnClickListener on btn_follow, btn_chat and ll_shops, which
     * replaces the listener ButterKnife attached here. Their real actions therefore live in that
     * method, not in this switch.
     */
    @OnClick({R.id.back, R.id.iv_More, R.id.btn_dynamic, R.id.btn_follow, R.id.btn_chat, R.id.ll_shops, R.id.iv_shopavatar, R.id.tv_autograph})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.iv_More:
                // The guard keeps the menu closed until a loaded profile has set isFriend.
                if (isFriend != null && !isFriend.equals("")) {
                    //设置
                    popWindow = new OtherUserSetPopWindow(this, this, isFriend);
                    // Anchored to the bottom centre of ll_container.
                    popWindow.showAtLocation((View) findViewById(R.id.ll_container), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);//需要指定Gravity，默认情况是center.

                    popWindow.setOnOneClickListener(new OtherUserSetPopWindow.OnOneClickListener() {
                        @Override
                        public void clickOne() {
                            // The remark screen gets position 0, the user id and the current
                            // nickname. The pop window is dismissed whether or not it opens.
                            if (nickname != null) {
                                Intent intent = new Intent(UserInfoActivity.this, SettingRemarksActivity.class);
                                intent.putExtra("position", 0);
                                intent.putExtra("id", id);
                                intent.putExtra("name", nickname);
                                startActivityForResult(intent, REQUEST_REMARK_NAME);
                            }
                            popWindow.dismiss();
                        }
                    });
                    popWindow.setOnTwoClickListener(new OtherUserSetPopWindow.OnTwoClickListener() {
                        @Override
                        public void clickTwo() {
                            // Blocking starts right away with no confirmation step, and the menu
                            // closes without waiting for the result.
                            makeBlack();
                            popWindow.dismiss();
                        }
                    });
                    popWindow.setOnThreeClickListener(new OtherUserSetPopWindow.OnThreeClickListener() {
                        @Override
                        public void clickThree() {
                            // Only "0" is refused locally with a toast. Any other non-empty value
                            // sends the delete request.
                            if (isFriend.equals("0")) {
                                showToast("对方不是您的好友");
                            } else {
                                deleteFriend();//删除好友
                            }
                            popWindow.dismiss();
                        }
                    });
                }
                break;
            case R.id.btn_dynamic:
                // Opens the user's posts keyed by id, with the nickname as the title extra.
                Intent intent = new Intent(UserInfoActivity.this, HisDynamicsActivity.class);
                intent.putExtra("userid", id);
                intent.putExtra("title", nickname);
                startActivity(intent);
                break;
        }
    }

    /**
     * Posts the token and id to IndexReposition.passport. The Retrofit callback runs on the main
     * thread, so it can update views directly. A flag of "0" fills the screen, any other flag
     * shows the server message, and a failed call does nothing. It runs from initViews and again
     * after each follow or unfollow, and each run re-attaches every listener.
     */
    private void getUserinfo() {
        PassportParams params = new PassportParams();
        IndexReposition reposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
        params.set_t(getToken());
        params.setId(id);
        reposition.passport(params)
                .enqueue(new Callback<PassportResult>() {
                    @Override
                    public void onResponse(Call<PassportResult> call, Response<PassportResult> response) {
                        PassportResult body = response.body();
                        // A missing body, as when the HTTP status is not successful, ends the
                        // callback silently and leaves the screen unchanged.
                        if (body == null) {
                            return;
                        }
                        // Here the flag is compared as a String. The NoDataResult responses below
                        // compare it as an int.
                        if (body.getFlag().equals("0")) {
                            // Any exception inside, such as a NullPointerException from a missing
                            // field like avatar or sex, lands in the empty catch. Views set before
                            // that point keep their new values, and the rest stay unchanged.
                            try {
                                PassportResult.DataBean data = body.getData();
                                tv_id.setText("ID：" + id);
                                nickname = data.getNickname();
                                // An empty avatar string skips loading, so the image view keeps
                                // whatever it already shows.
                                if (!data.getAvatar().equals("")) {
                                    if (!isFinishing()) {//Glide 不能在已销毁的 Activity 上开始加载
                                        Glide.with(UserInfoActivity.this).load(data.getAvatar()).into(ivAvatar);
                                    }
                                }

                                // The shop row appears only when both the shop object and its id
                                // are present. Otherwise it is hidden, which also covers a reload
                                // after the shop disappears.
                                if (body.getData().getShop() != null && body.getData().getShop().getId() != null) {
                                    ll_shops.setVisibility(View.VISIBLE);
                                    PassportResult.DataBean.ShopBean shop = body.getData().getShop();
                                    if (shop.getName() != null) {
                                        tv_shopdename.setText(shop.getName());
                                    }
                                    if (shop.getLogo() != null) {
                                        // Applies CenterCrop first and then GlideRoundTransform
                                        // with the argument 10, in that order.
                                        Glide.with(UserInfoActivity.this).load(data.getShop().getLogo())
                                                .transform(new CenterCrop(UserInfoActivity.this), new GlideRoundTransform(UserInfoActivity.this, 10)).into(iv_shopdeavatar);
                                    }
                                    // The anonymous listener captures the local shop, so a later
                                    // reload attaches a new listener with the new shop.
                                    ll_shops.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (shop.getId() != null) {
                                                Intent intent = new Intent(UserInfoActivity.this, ShopInfoActivity.class);
                                                intent.putExtra("id", shop.getId());
                                                startActivity(intent);
                                            }
                                        }
                                    });
                                } else {
                                    ll_shops.setVisibility(View.GONE);
                                }
                                btnFollow.setVisibility(View.VISIBLE);
                                tvName.setText(data.getNickname());
                                // Only "1" picks the male icon. Every other value, including
                                // unexpected ones, shows the female icon.
                                if (data.getSex().equals("1")) {
                                    ivSex.setImageResource(R.mipmap.btn_icon_sex_male3x);
                                } else {
                                    ivSex.setImageResource(R.mipmap.btn_icon_fujin_sex_famale3x);
                                }
                                if (data.getIs_attention().equals("1")) {
                                    btnFollow.setText("关注");
                                } else {
                                    btnFollow.setText("未关注");
                                }
                                // An is_attention of "1" means the viewer already follows this
                                // user: the button turns gray and a tap unfollows. Any other value
                                // gives a green button whose tap follows.
                                if (data.getIs_attention().equals("1")) {
                                    btnFollow.setText("已关注");
                                    btnFollow.setTextColor(getResources().getColor(R.color.text_gray));
                                    btnFollow.setBackground(getResources().getDrawable(R.drawable.bg_line_gray_6));
                                    btnFollow.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            cancelAttention();
                                        }
                                    });
                                } else {
                                    btnFollow.setText("关注");
                                    btnFollow.setTextColor(getResources().getColor(R.color.white));
                                    btnFollow.setBackground(getResources().getDrawable(R.drawable.bg_green_6));
                                    btnFollow.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            attention();
                                        }
                                    });
                                }
                                // Sign and age go straight into the views, with no null or empty
                                // handling.
                                tvAutograph.setText(data.getSign());
                                tvAge.setText(data.getAge());

                                // Only "0" clears the label. Any other value shows the new-content
                                // text.
                                if (data.getIs_n().equals("0")) {
                                    //没有新内容
                                    tvIsNewContent.setText("");
                                } else {
                                    tvIsNewContent.setText("有新内容");
                                }
                                // Concatenating with "" yields a String whatever getIs_friend
                                // returns, so a null object would become "null" and still pass the
                                // iv_More guard.
                                isFriend = data.getIs_friend() + "";

                                // The listener captures this response's data, so the chat opens
                                // with the values from the most recent load.
                                btn_chat.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        String userId = data.getId();
                                        String shopName = "";
                                        String userName = "";
                                        // The chat title is the brief if it is non-empty,
                                        // otherwise the nickname. The stored name also appends the
                                        // shop name in full-width parentheses. For example,
                                        // nickname "Ann", an empty brief and shop "Tea" give
                                        // userName "Ann" and shopName "Ann（Tea）".
                                        if (data.getBrief() == null || data.getBrief().equals("")) {
                                            shopName = data.getNickname();
                                            userName = shopName;
                                        } else {
                                            shopName = data.getBrief();
                                            userName = shopName;
                                        }
                                        if (data.getShop() != null && data.getShop().getId() != null) {
                                            shopName += "（" + data.getShop().getName() + "）";
                                        }
                                        String userAvatar = data.getAvatar();

                                        // Both the id and the display name must be non-empty
                                        // before anything is stored or a chat opens.
                                        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(shopName)) {
                                            RongIM.setUserInfoProvider(UserInfoActivity.this, true);
                                            if (RongIM.getInstance() != null) {
                                                // These three keys are read back by getUserInfo when
                                                // RongIM asks for this user's details, so they must
                                                // be written before startPrivateChat.
                                                Remember.putString("rongtoid", userId);
                                                Remember.putString("rongtoname", shopName);
                                                Remember.putString("rongtoavatar", userAvatar);
                                                RongIM.setUserInfoProvider(UserInfoActivity.this, true);
                                                // Opens a private conversation with userId, using
                                                // userName as its title.
                                                RongIM.getInstance().startPrivateChat(UserInfoActivity.this, userId, userName);
                                            }
                                        }
                                    }
                                });
                            } catch (Exception e) {
                            }
                        } else {
                            showToast(body.getMsg());
                        }
                    }

                    // Network failures are ignored without any message to the user.
                    @Override
                    public void onFailure(Call<PassportResult> call, Throwable t) {

                    }
                });
    }

    /*
     *  黑名单操作
     * */
    private void makeBlack() {
        // Sends the token, type "1" and the user id to blackUser. An int flag of 0 shows the
        // success toast, and other flags show the server message. The profile is not reloaded, so
        // the screen does not change after blocking.
        BlackUserParams params = new BlackUserParams();
        params.set_t(getToken());
        params.setType("1");
        params.setId(id);
        IndexReposition reposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
        reposition.blackUser(params)
                .enqueue(new Callback<NoDataResult>() {
                    @Override
                    public void onResponse(Call<NoDataResult> call, Response<NoDataResult> response) {
                        NoDataResult body = response.body();
                        if (body != null) {
                            if (body.getFlag() == 0) {
                                //拉黑成功
                                showToast("拉黑成功");
                            } else {
                                showToast(body.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<NoDataResult> call, Throwable t) {

                    }
                });
    }

    /*
     *  删除好友
     * */
    private void deleteFriend() {
        // Goes through ChatReposition, not IndexReposition. isFriend is not updated after success,
        // so the menu keeps its old value until the next profile load.
        DeleteFriendParams params = new DeleteFriendParams();
        params.set_t(getToken());
        params.setId(id);
        ChatReposition reposition = RetrofitManger.initRetrofit().create(ChatReposition.class);
        reposition.deleteFriend(params)
                .enqueue(new Callback<NoDataResult>() {
                    @Override
                    public void onResponse(Call<NoDataResult> call, Response<NoDataResult> response) {
                        NoDataResult body = response.body();
                        if (body != null) {
                            if (body.getFlag() == 0) {
                                //删除好友成功
                                showToast("删除成功");
                            } else {
                                showToast(body.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<NoDataResult> call, Throwable t) {

                    }
                });
    }

    /*
     *  关注
     * */
    private void attention() {
        // Sends type "1", an empty shop_id and the user id as passid. On flag "0" it reloads the
        // profile, and that reload turns the button gray and swaps its listener to
        // cancelAttention.
        AttenttionParams params = new AttenttionParams();
        params.set_t(getToken());
        params.setType("1");
        params.setShop_id("");
        params.setPassid(id);
        IndexReposition reposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
        reposition.attention(params)
                .enqueue(new Callback<AttenttionResult>() {
                    @Override
                    public void onResponse(Call<AttenttionResult> call, Response<AttenttionResult> response) {
                        AttenttionResult body = response.body();
                        if (body != null) {
                            if (body.getFlag().equals("0")) {
                                //关注成功
                                showToast("关注成功");
                                getUserinfo();
                            } else {
                                showToast(body.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<AttenttionResult> call, Throwable t) {

                    }
                });
    }

    /*
    *  取消关注
    * */
    private void cancelAttention() {
        // Mirrors attention with the same type, passid and empty shop_id. On success the reload
        // turns the button green and points it back at attention.
        CancelAttentionParams params = new CancelAttentionParams();
        params.set_t(getToken());
        params.setType("1");
        params.setPassid(id);
        params.setShop_id("");
        IndexReposition reposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
        reposition.cancelAttention(params)
                .enqueue(new Callback<CancelAttentionResult>() {
                    @Override
                    public void onResponse(Call<CancelAttentionResult> call, Response<CancelAttentionResult> response) {
                        CancelAttentionResult body = response.body();
                        if (body != null) {
                            if (body.getFlag().equals("0")) {
                                //取消关注成功
                                showToast("取消关注成功");
                                getUserinfo();
                            } else {
                                showToast(body.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CancelAttentionResult> call, Throwable t) {

                    }
                });
    }

    /*
     * 融聊
     * */
    @Override
    public UserInfo getUserInfo(String userId) {//由本地保存的信息构建 UserInfo 并刷新融云缓存
        // Builds the viewer's own record from the "rongid", "rongname" and "rongavatar" values,
        // each defaulting to an empty string, and registers it as RongIM's current user on every
        // lookup.
        UserInfo self = new UserInfo(Remember.getString("rongid", ""), Remember.getString("rongname", ""), Uri.parse(Remember.getString("rongavatar", "")));
        RongIM.getInstance().setCurrentUserInfo(self);
        UserInfo cacheUser = null;
        // The peer's avatar comes from the values the chat button saved under the "rongto" keys.
        Uri cacheUserAvatar = Uri.parse(Remember.getString("rongtoavatar", ""));
        // If building or caching the peer record throws a NullPointerException, the viewer's own
        // record takes its place.
        try {
            cacheUser = new UserInfo(Remember.getString("rongtoid", ""), Remember.getString("rongtoname", ""), cacheUserAvatar);
            RongIM.getInstance().refreshUserInfoCache(cacheUser);
        } catch (NullPointerException e) {
            cacheUser = self;
        }
        // Returns the saved peer when its id matches the requested one, otherwise the viewer's own
        // record when that id matches, and otherwise null. For example, a request for the id saved
        // under "rongid" returns self, and an id matching neither returns null.
        if (!cacheUser.getUserId().equals(userId)) {
            return self.getUserId().equals(userId) ? self : null;
        }
        return cacheUser;
    }
}
