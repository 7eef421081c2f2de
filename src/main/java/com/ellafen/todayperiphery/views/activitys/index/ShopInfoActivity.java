package com.ellafen.todayperiphery.views.activitys.index;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ellafen.myutils.base.custom.CustomBaseActivity;
import com.ellafen.myutils.http.RetrofitManger;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.params.AttenttionParams;
import com.ellafen.todayperiphery.domain.params.CancelAttentionParams;
import com.ellafen.todayperiphery.domain.params.GetYouhuijuanParams;
import com.ellafen.todayperiphery.domain.params.ReportParams;
import com.ellafen.todayperiphery.domain.params.ShopIndexParams;
import com.ellafen.todayperiphery.domain.params.ShopReViewParams;
import com.ellafen.todayperiphery.domain.result.AttenttionResult;
import com.ellafen.todayperiphery.domain.result.CancelAttentionResult;
import com.ellafen.todayperiphery.domain.result.GetYouhuijuanResult;
import com.ellafen.todayperiphery.domain.result.ReportResult;
import com.ellafen.todayperiphery.domain.result.ShopIndexResult;
import com.ellafen.todayperiphery.domain.result.ShopReViewResult;
import com.ellafen.todayperiphery.reposition.IndexReposition;
import com.ellafen.todayperiphery.utils.OnClickListener;
import com.ellafen.todayperiphery.views.activitys.NavigationActivity;
import com.ellafen.todayperiphery.views.activitys.loginregist.LoginOrRegistActivity;
import com.ellafen.todayperiphery.views.floatinglayer.AgreementDialog;
import com.ellafen.todayperiphery.views.floatinglayer.OnFloatingLayerClickLisenter;
import com.ellafen.todayperiphery.views.floatinglayer.ShieldDialog;
import com.ellafen.todayperiphery.views.popwindow.PrivateMsgSetPopWindow;
import com.ellafen.todayperiphery.views.popwindow.SharPopWindow;
import com.ellafen.todayperiphery.views.popwindow.ShopInfoPopWindow;
import com.tumblr.remember.Remember;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 店铺主页 (extra "id" = shop id): the shop (shop/review), its featured coupons and posts
 * (shop/index, all of them in MoreShopListActivity), follow, private chat, share, report and
 * navigation.
 */
public class ShopInfoActivity extends CustomBaseActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_slogan)
    TextView tvSlogan;
    @BindView(R.id.tv_fans)
    TextView tvFans;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.btn_follow_status)
    TextView btnFollowStatus;
    @BindView(R.id.rv_shop_list)
    RecyclerView rvShopList;

    private String id;
    private ShopReViewResult.DataBean data;
    private ShopInfoAdapter adapter;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_shop_home;
    }

    @Override
    public void initVariables() {
        id = getIntent().getStringExtra("id");
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        toolbarTitle.setText("店铺主页");
        adapter = new ShopInfoAdapter(this);
        rvShopList.setLayoutManager(new LinearLayoutManager(this));
        rvShopList.setAdapter(adapter);
        adapter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(int position) {
                if (!isyouke()) {
                    getYouhuij(adapter.getList().get(position).getId(), position);
                }
            }
        });
    }

    @Override
    public void loadData() {
        getShopInfo();
        ShopIndexParams params = new ShopIndexParams();
        params.set_t(getToken());
        params.setId(id);
        RetrofitManger.initRetrofit().create(IndexReposition.class).shopIndex(params).enqueue(new Callback<ShopIndexResult>() {
            @Override
            public void onResponse(Call<ShopIndexResult> call, Response<ShopIndexResult> response) {
                ShopIndexResult body = response.body();
                if (body == null) {
                    return;
                }
                if (body.getFlag().equals("0")) {
                    adapter.addData(body.getData().getList());
                } else {
                    showToast(body.getMsg());
                }
            }

            @Override
            public void onFailure(Call<ShopIndexResult> call, Throwable t) {
            }
        });
    }

    private void getShopInfo() {
        ShopReViewParams params = new ShopReViewParams();
        params.set_t(getToken());
        params.setId(id);
        RetrofitManger.initRetrofit().create(IndexReposition.class).shopReView(params).enqueue(new Callback<ShopReViewResult>() {
            @Override
            public void onResponse(Call<ShopReViewResult> call, Response<ShopReViewResult> response) {
                ShopReViewResult body = response.body();
                if (body == null) {
                    return;
                }
                if (body.getFlag().equals("0")) {
                    data = body.getData();
                    ShopReViewResult.DataBean.ShopBean shop = data.getShop();
                    tvName.setText(shop.getName());
                    tvSlogan.setText(shop.getSlogan());
                    tvAddress.setText(shop.getAddress());
                    tvFans.setText("粉丝 " + shop.getFans());
                    btnFollowStatus.setText("1".equals(shop.getIs_attention()) ? "已关注" : "关注");
                    Glide.with(getApplicationContext()).load(shop.getLogo()).error(R.mipmap.smallhead).into(ivLogo);
                } else {
                    showToast(body.getMsg());
                }
            }

            @Override
            public void onFailure(Call<ShopReViewResult> call, Throwable t) {
                showToast("加载失败，请检查网络");
            }
        });
    }

    @OnClick({R.id.back, R.id.toolbar_title_right, R.id.btn_follow_status, R.id.btn_private_msg, R.id.tv_address, R.id.tv_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_more:
                Intent intent = new Intent(this, MoreShopListActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
                break;
            case R.id.toolbar_title_right:
                if (data != null) {
                    showMenu();
                }
                break;
            case R.id.btn_follow_status:
                if (data != null && !isyouke()) {
                    att("1".equals(data.getShop().getIs_attention()));
                }
                break;
            case R.id.tv_address:
                if (data != null) {
                    navigation();
                }
                break;
            case R.id.btn_private_msg:
                if (data != null && !isyouke()) {
                    chat();
                }
                break;
        }
    }

    /**
     * 分享 / 举报 / 导航.
     */
    private void showMenu() {
        final ShopInfoPopWindow popWindow = new ShopInfoPopWindow(this, this);
        popWindow.setOnOneClickListener(new PrivateMsgSetPopWindow.OnOneClickListener() {
            @Override
            public void clickOne() {
                popWindow.dismiss();
                new SharPopWindow(ShopInfoActivity.this, ShopInfoActivity.this, data.getShop().getUrl(),
                        "商家" + data.getShop().getName() + "的主页，来看看他有什么优惠吧",
                        BitmapFactory.decodeResource(getResources(), R.mipmap.share_thumb))
                        .showAtLocation((View) findViewById(R.id.ll_shop_home), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
        popWindow.setOnTwoClickListener(new PrivateMsgSetPopWindow.OnTwoClickListener() {
            @Override
            public void clickTwo() {
                popWindow.dismiss();
                if (!isyouke()) {
                    ShieldDialog.newInstance(new ShieldDialog.OnJuBaoClickLisenter() {
                        @Override
                        public void onClickOk(int position, String content) {
                            report(position, content);
                        }
                    }).show(getSupportFragmentManager(), "ShieldDialog");
                }
            }
        });
        popWindow.setOnThreeClickListener(new PrivateMsgSetPopWindow.OnThreeClickListener() {
            @Override
            public void clickThree() {
                popWindow.dismiss();
                navigation();
            }
        });
        popWindow.showAtLocation((View) findViewById(R.id.ll_shop_home), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 商家投诉举报: type is the reason's position in ShieldDialog (4 = 其他, with content).
     */
    private void report(int position, String content) {
        ReportParams params = new ReportParams();
        params.set_t(getToken());
        params.setShop_id(id);
        params.setType(position + "");
        params.setContent(content);
        RetrofitManger.initRetrofit().create(IndexReposition.class).report(params).enqueue(new Callback<ReportResult>() {
            @Override
            public void onResponse(Call<ReportResult> call, Response<ReportResult> response) {
                ReportResult body = response.body();
                if (body != null) {
                    showToast(body.getFlag().equals("0") ? "举报成功" : body.getMsg());
                }
            }

            @Override
            public void onFailure(Call<ReportResult> call, Throwable t) {
            }
        });
    }

    private void navigation() {
        ShopReViewResult.DataBean.ShopBean shop = data.getShop();
        try {
            startActivity(Intent.getIntent("androidamap://viewMap?sourceApplication=今日周边&poiname=" + Uri.encode(shop.getAddress())
                    + "&lat=" + shop.getLat() + "&lon=" + shop.getLng() + "&dev=0"));
        } catch (Exception e) {
            Intent intent = new Intent(this, NavigationActivity.class);
            intent.putExtra("lat", shop.getLat());
            intent.putExtra("lng", shop.getLng());
            startActivity(intent);
        }
    }

    /**
     * Private chat with the shop's owner, as on the shop post page.
     */
    private void chat() {
        String userId = data.getPass().getId();
        String userName = data.getPass().getNickname();
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(userName) || RongIM.getInstance() == null) {
            return;
        }
        Remember.putString("rongtoid", userId);
        Remember.putString("rongtoname", userName);
        Remember.putString("rongtoavatar", data.getPass().getAvatar());
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String s) {
                UserInfo userInfo = new UserInfo(Remember.getString("rongid", ""), Remember.getString("rongname", ""), Uri.parse(Remember.getString("rongavatar", "")));
                RongIM.getInstance().setCurrentUserInfo(userInfo);
                UserInfo toUserInfo = new UserInfo(Remember.getString("rongtoid", ""), Remember.getString("rongtoname", ""), Uri.parse(Remember.getString("rongtoavatar", "")));
                RongIM.getInstance().refreshUserInfoCache(toUserInfo);
                if (!toUserInfo.getUserId().equals(s)) {
                    return userInfo.getUserId().equals(s) ? userInfo : null;
                }
                return toUserInfo;
            }
        }, true);
        RongIM.getInstance().startPrivateChat(this, userId, userName);
    }

    /**
     * Follows the shop, or unfollows it when followed; then reloads the shop.
     */
    private void att(boolean followed) {
        IndexReposition reposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
        if (!followed) {
            AttenttionParams params = new AttenttionParams();
            params.set_t(getToken());
            params.setType("2");
            params.setPassid("");
            params.setShop_id(id);
            reposition.attention(params).enqueue(new Callback<AttenttionResult>() {
                @Override
                public void onResponse(Call<AttenttionResult> call, Response<AttenttionResult> response) {
                    AttenttionResult body = response.body();
                    if (body != null) {
                        showToast(body.getFlag().equals("0") ? "关注成功" : body.getMsg());
                        getShopInfo();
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
            params.setShop_id(id);
            reposition.cancelAttention(params).enqueue(new Callback<CancelAttentionResult>() {
                @Override
                public void onResponse(Call<CancelAttentionResult> call, Response<CancelAttentionResult> response) {
                    CancelAttentionResult body = response.body();
                    if (body != null) {
                        showToast(body.getFlag().equals("0") ? "取消关注成功" : body.getMsg());
                        getShopInfo();
                    }
                }

                @Override
                public void onFailure(Call<CancelAttentionResult> call, Throwable t) {
                }
            });
        }
    }

    private void getYouhuij(String couponId, final int position) {
        GetYouhuijuanParams params = new GetYouhuijuanParams();
        params.set_t(getToken());
        params.setId(couponId);
        RetrofitManger.initRetrofit().create(IndexReposition.class).getYouhuijuan(params).enqueue(new Callback<GetYouhuijuanResult>() {
            @Override
            public void onResponse(Call<GetYouhuijuanResult> call, Response<GetYouhuijuanResult> response) {
                GetYouhuijuanResult body = response.body();
                if (body == null) {
                    return;
                }
                if (body.getFlag().equals("0")) {
                    adapter.lingquyhj(position);
                } else {
                    showToast(body.getMsg());
                }
            }

            @Override
            public void onFailure(Call<GetYouhuijuanResult> call, Throwable t) {
            }
        });
    }

    private boolean isyouke() {
        if (Remember.getBoolean("youke_login", false)) {
            AgreementDialog.loginShow(this, new OnFloatingLayerClickLisenter() {
                @Override
                public void onOkClick() {
                    finish();
                    Remember.putBoolean("login_status", false);
                    startActivity(new Intent(ShopInfoActivity.this, LoginOrRegistActivity.class));
                }

                @Override
                public void onDismiss() {
                }
            });
            return true;
        }
        return false;
    }
}
