/*
 * Shows the user's profile screen: avatar, nickname, real-name status, coupon count, QR code and,
 * for business accounts, a shop row with its logo, name and review status. Two independent
 * Retrofit calls fill it: getData loads the profile through MeReposition.infoPassPort, and
 * getRecordData loads review records through IndexReposition.record and sets shopstatus, which the
 * shop row's click handler reads. Both calls run again on every onResume, on each RenZhengMsg
 * event, and when SettingActivity returns with result 256. The fragment registers with EventBus in
 * onCreateView and unregisters in onDestroy.
 */
package com.ellafen.todayperiphery.views.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.ellafen.myutils.base.custom.CustomBaseFragment;
import com.ellafen.myutils.http.RetrofitManger;
import com.ellafen.myutils.widght.GlideRoundTransform;
import com.ellafen.myutils.widght.StrokeCircularImageView;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.event.RenZhengMsg;
import com.ellafen.todayperiphery.domain.params.InfoPassPortParams;
import com.ellafen.todayperiphery.domain.params.RecordParams;
import com.ellafen.todayperiphery.domain.result.InfoPassPortResult;
import com.ellafen.todayperiphery.domain.result.RecordResult;
import com.ellafen.todayperiphery.reposition.IndexReposition;
import com.ellafen.todayperiphery.reposition.MeReposition;
import com.ellafen.todayperiphery.views.activitys.me.ContactUsActivity;
import com.ellafen.todayperiphery.views.activitys.me.CouponListActivity;
import com.ellafen.todayperiphery.views.activitys.me.EditingInformationActivity;
import com.ellafen.todayperiphery.views.activitys.me.SettingActivity;
import com.ellafen.todayperiphery.views.activitys.me.ShopGlActivity;
import com.ellafen.todayperiphery.views.activitys.user.ShopAuthenticationActivity;
import com.ellafen.todayperiphery.views.activitys.user.UserAuthenticationFailActivity;
import com.tumblr.remember.Remember;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MeFragment extends CustomBaseFragment {


    private View view;
    @BindView(R.id.iv_portrait)
    StrokeCircularImageView ivPortrait;
    @BindView(R.id.btn_setting)
    ImageView btn_setting;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.tv_Real_name)
    TextView tvRealName;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_shopname)
    TextView tv_shopname;
    @BindView(R.id.QR_Code)
    ImageView QRCode;
    @BindView(R.id.ll_passport)
    LinearLayout ll_passport;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_shopavatar)
    ImageView iv_shopavatar;

    @BindView(R.id.ll_shops)
    LinearLayout ll_shops;

    /**
     * Filled from the profile response; phone and is_bind are passed on to SettingActivity when
     * the settings button is tapped.
     */
    private String userid;
    private String phone;
    private String is_bind;

    @BindView(R.id.tv_status)
    TextView tvStatus;

    /**
     * Stays null until a review record with a non-null status arrives, and the shop click handler
     * treats null as not yet certified.
     */
    private String shopstatus;
    /**
     * Taken from the shop review record in getRecordData.
     */
    private String shopid;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_me, null);
        ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroy so onRenZHENG can receive RenZhengMsg while the
        // fragment exists.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Both requests run on each resume so changes made in the screens opened from here show on
        // return.
        getData();
        getRecordData();
    }

    public static MeFragment newInstance() {
        MeFragment fragment = new MeFragment();
        return fragment;
    }

    @OnClick({R.id.btn_Contact_Us, R.id.ll_Coupon, R.id.ll_authentication, R.id.ll_shops})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Routing uses the last shopstatus from getRecordData: "0" opens authentication, "1"
            // only shows a toast, "2" opens shop management, and any other non-null value such as
            // "3" takes the else branch; null also opens authentication.
            case R.id.ll_shops:
                //加入一个判断，看商家是否已经认证，来选择跳转到认证页面或者是商家管理页面
                if (shopstatus != null) {
                    if (shopstatus.equals("0")) {
                        //去认证
                        Intent intent = new Intent(getContext(), ShopAuthenticationActivity.class);
                        startActivity(intent);
                    } else if (shopstatus.equals("1")) {
                        //审核中
                        showToast("审核中");
                    } else if (shopstatus.equals("2")) {
                        //去商家管理页面
                        Intent intent = new Intent(getActivity(), ShopGlActivity.class);
                        startActivity(intent);
                    } else {
                        // With nothing stored under this key the failure screen opens with type
                        // "shop"; once any non-empty value is stored, the user goes straight back
                        // to the authentication form.
                        String shopFailSeen = Remember.getString("认证失败了商家", "");
                        if (shopFailSeen.equals("")) {
                            Intent intent = new Intent(getContext(), UserAuthenticationFailActivity.class);
                            intent.putExtra("type", "shop");
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getContext(), ShopAuthenticationActivity.class);
                            startActivity(intent);
                        }
                    }
                } else {
                    Intent intent = new Intent(getContext(), ShopAuthenticationActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.btn_Contact_Us:
                startActivity(new Intent(getActivity(), ContactUsActivity.class));
                break;
            case R.id.ll_authentication:
                startActivity(new Intent(getActivity(), EditingInformationActivity.class));
                break;
            case R.id.ll_Coupon:
                // Stores "0" under "youhuijuanpay" each time the coupon list is opened from this
                // screen.
                Remember.putString("youhuijuanpay", "0");
                Intent intent = new Intent(getActivity(), CouponListActivity.class);
                startActivity(intent);
                break;
        }
    }

    //基本信息
    private void getData() {
        InfoPassPortParams params = new InfoPassPortParams();
        // The token from getToken is sent as the _t parameter of the request.
        params.set_t(getToken());

        MeReposition repositon = RetrofitManger.initRetrofit().create(MeReposition.class);
        Call<InfoPassPortResult> infoPassPortCall = repositon.infoPassPort(params);
        infoPassPortCall.enqueue(new Callback<InfoPassPortResult>() {
            @Override
            public void onResponse(Call<InfoPassPortResult> call, final Response<InfoPassPortResult> response) {

                InfoPassPortResult result = response.body();
                InfoPassPortResult.DataBean data = result.getData();
                // The passport block is shown as soon as a body arrives, even when the flag
                // reports an error.
                ll_passport.setVisibility(View.VISIBLE);
                // Only flag "0" fills the views; any other flag shows the server message as a
                // toast and leaves the views as they were.
                if (result.getFlag().equals("0")) {

                    phone = data.getPass().getPhone();
                    userid = data.getPass().getId();
                    is_bind = data.getPass().getIs_bind();

                    // An empty avatar URL skips loading, so the portrait keeps whatever image it
                    // already had.
                    if (!data.getPass().getAvatar().equals("")) {
                        Glide.with(getActivity())
                                .load(data.getPass().getAvatar())
                                .into(ivPortrait);
                    }

//                    0：未实名认证，1：已实名认证
                    if (data.getPass().getIs_verified().equals("0")) {
                        tvRealName.setText("未实名");
                    } else {
                        tvRealName.setText("已实名");
                    }

                    // Appending "" turns the coupon count into a String, so the text overload of
                    // setText is used.
                    tvNumber.setText(data.getPass().getMycoupon() + "");
                    tvUsername.setText(data.getPass().getNickname());

                    if (!data.getPass().getQrcode().equals("")) {
                        // Loaded as a Bitmap at its original size with no animation and set
                        // directly on the view through a SimpleTarget.
                        Glide.with(getActivity())
                                .load(data.getPass().getQrcode())
                                .asBitmap()
                                .dontAnimate()
                                .into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                                    @Override
                                    public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                                        QRCode.setImageBitmap(resource);
                                    }
                                });
                    }

//                  判断是不是商家账号
                    String is_business = data.getPass().getIs_business();
                    // Shop row cases: no shop shows the default logo; a null logo changes nothing;
                    // an empty logo shows the default logo without setting the name; otherwise the
                    // name is set and the logo is center-cropped with corner radius 10.
                    if (is_business.equals("1")) {
                        ll_shops.setVisibility(View.VISIBLE);
                        if (data.getShop() != null) {
                            if (data.getShop().getLogo() != null) {
                                //如果头像为空
                                if (data.getShop().getLogo().equals("")) {
                                    iv_shopavatar.setImageResource(R.mipmap.shop_logo_default);
                                } else {
                                    tv_shopname.setText(data.getShop().getName());
                                    Glide.with(getActivity())
                                            .load(data.getShop().getLogo())
                                            .transform(new CenterCrop(getContext()),
                                                    new GlideRoundTransform(getActivity(), 10))
                                            .into(iv_shopavatar);

                                }
                            }
                        } else {
                            iv_shopavatar.setImageResource(R.mipmap.shop_logo_default);
                        }

                    } else {
                        //非商家账号
                        ll_shops.setVisibility(View.GONE);
                    }

                    // The listener is attached only after a successful profile response; phone and
                    // is_bind are read when the button is clicked, so they reflect the latest
                    // response.
                    btn_setting.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(getActivity(), SettingActivity.class);
                            intent.putExtra("phone", phone);
                            intent.putExtra("is_bind", is_bind);
                            // Request code 256 matches the check in onActivityResult, which also
                            // needs result code 256 before it reloads.
                            startActivityForResult(intent, 256);
                        }
                    });

                } else {
                    showToast(result.getMsg());
                }
            }

            @Override
            public void onFailure(Call<InfoPassPortResult> call, Throwable t) {

            }
        });

    }

    //判断商家是否已经认证
    private void getRecordData() {
        RecordParams params = new RecordParams();
        params.set_t(getToken());
        IndexReposition index = RetrofitManger.initRetrofit().create(IndexReposition.class);
        Call<RecordResult> call = index.record(params);
        call.enqueue(new Callback<RecordResult>() {
            @Override
            public void onResponse(Call<RecordResult> call, Response<RecordResult> response) {

                RecordResult result = response.body();

                // Any exception thrown while reading the result is caught and discarded, which
                // leaves shopstatus and tvStatus unchanged.
                try {
                    if (result.getFlag().equals("0")) {

                        RecordResult.DataBean.ShopReviewBean shopbean = result.getData().getShop_review();
                        RecordResult.DataBean.ReviewedBean userbean = result.getData().getReviewed();

                        // Overwrites the userid set by getData; whichever response arrives last
                        // wins.
                        userid = userbean.getId();
                        shopid = shopbean.getId();

//                        0：待提交，1：待审核，2：审核通过，3：审核失败
                        if (shopbean.getStatus() != null) {
                            shopstatus = shopbean.getStatus();
                            if (shopstatus.equals("2")) {
                                tvStatus.setVisibility(View.VISIBLE);
                                tvStatus.setText("已认证");
                                tvStatus.setTextColor(Color.parseColor("#cccccc"));

                            } else if (shopstatus.equals("0")) {
                                tvStatus.setVisibility(View.VISIBLE);
                                tvStatus.setText("编辑中");
                                tvStatus.setTextColor(getResources().getColor(R.color.lvse));
                            } else if (shopstatus.equals("1")) {
                                tvStatus.setVisibility(View.VISIBLE);
                                tvStatus.setText("待审核");
                                tvStatus.setTextColor(getResources().getColor(R.color.lvse));
                            } else if (shopstatus.equals("3")) {
                                tvStatus.setVisibility(View.VISIBLE);
                                tvStatus.setText("审核失败");
                                tvStatus.setTextColor(getResources().getColor(R.color.lsq_color_red));
                            }

                        } else {
                            //显示 未认证
                            tvStatus.setVisibility(View.VISIBLE);
                            tvStatus.setText("未认证");
                            tvStatus.setTextColor(getResources().getColor(R.color.lvse));
                        }

                    } else {
                        showToast(result.getMsg());
                    }
                } catch (Exception e) {

                }


            }

            @Override
            public void onFailure(Call<RecordResult> call, Throwable t) {

            }
        });
    }


    //  广播通知资料更改
    @Subscribe
    public void onRenZHENG(RenZhengMsg msg) {
        // A RenZhengMsg reloads both the profile and the review status, the same as a resume.
        getData();
        getRecordData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both codes must be 256, so any other result from SettingActivity, such as a plain back
        // press, skips the reload here.
        if (requestCode == 256 && resultCode == 256) {
            getData();
            getRecordData();
        }
    }
}
