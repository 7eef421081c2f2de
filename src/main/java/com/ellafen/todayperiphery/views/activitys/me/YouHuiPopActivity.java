/*
 * Shows one of the user's coupons in a pop-up screen. It loads the coupon by the id passed in the
 * intent, fills in the shop header, the coupon title, the QR image, the code and the usage rules,
 * and shows or hides the dial and navigation rows from the coupon's privilege list. Buttons let
 * the user follow or unfollow the shop, share the coupon link, dial the shop or navigate to it.
 * Payment is driven by EventBus: a Paymsg of type "3" opens a write-off dialog and a payment
 * chooser, and the choice fetches a signed order that goes to the WeChat SDK or to the Alipay
 * handler. On success the activity finishes and writes "1" under "youhuijuanpay"; on failure or
 * cancel it cancels the stored order.
 */
package com.ellafen.todayperiphery.views.activitys.me;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ellafen.myutils.base.custom.CustomBaseActivity;
import com.ellafen.myutils.http.RetrofitManger;
import com.ellafen.myutils.tool.DiaLogUtils;
import com.ellafen.myutils.widght.StrokeCircularImageView;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.event.Paymsg;
import com.ellafen.todayperiphery.domain.event.RefreshWXPaySuccess;
import com.ellafen.todayperiphery.domain.params.AttenttionParams;
import com.ellafen.todayperiphery.domain.params.CancelAttentionParams;
import com.ellafen.todayperiphery.domain.params.CancleParams;
import com.ellafen.todayperiphery.domain.params.PayParams;
import com.ellafen.todayperiphery.domain.params.PlayCounponParams;
import com.ellafen.todayperiphery.domain.result.AttenttionResult;
import com.ellafen.todayperiphery.domain.result.CancelAttentionResult;
import com.ellafen.todayperiphery.domain.result.CancleResult;
import com.ellafen.todayperiphery.domain.result.PayResult;
import com.ellafen.todayperiphery.domain.result.PlayCounponResult;
import com.ellafen.todayperiphery.pay.alipay.AlipayHandler;
import com.ellafen.todayperiphery.pay.alipay.OnPayCompleteListener;
import com.ellafen.todayperiphery.reposition.IndexReposition;
import com.ellafen.todayperiphery.reposition.MeReposition;
import com.ellafen.todayperiphery.utils.OnClickListener;
import com.ellafen.todayperiphery.views.activitys.NavigationActivity;
import com.ellafen.todayperiphery.views.activitys.index.ShopInfoActivity;
import com.ellafen.todayperiphery.views.floatinglayer.WriteOffCodeFragment;
import com.ellafen.todayperiphery.views.popwindow.PayPopWindow;
import com.ellafen.todayperiphery.views.popwindow.SharPopWindow;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tumblr.remember.Remember;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class YouHuiPopActivity extends CustomBaseActivity {

    @BindView(R.id.iv_avatar)
    StrokeCircularImageView ivAvatar;
    @BindView(R.id.name)
    TextView tvName;
    @BindView(R.id.btn_follow)
    TextView btnFollow;
    @BindView(R.id.youhuijuan_name)
    TextView youhuijuanName;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.youhuijuan_img)
    ImageView youhuijuanImg;
    @BindView(R.id.youhuijuan_code)
    TextView youhuijuanCode;
    @BindView(R.id.tv_xuzhi)
    TextView tvXuzhi;
    @BindView(R.id.play_dianhua)
    LinearLayout dianhua;
    @BindView(R.id.daohang)
    LinearLayout daohang;

    /**
     * Coupon record id taken from the launching intent and sent as mycoupon_id; null if the intent
     * has no "id" extra.
     */
    private String id;
    /**
     * Coupon record from the last successful load in initData. The share, navigate, avatar and
     * follow actions all read it, so it stays null until that load succeeds.
     */
    private PlayCounponResult.DataBean.ListBean bean;
    /**
     * Follow state copied from the loaded coupon: "1" means followed and the button shows "已关注".
     * The empty string disables the follow button, and att flips the value after each successful
     * request.
     */
    private String is_attention;
    private SharPopWindow popWindow;
    private AlipayHandler handler;
    private PayPopWindow payPopWindow;
    /**
     * Last payment event received by onEvent. Its order id is the one cancelled when a payment
     * fails or the user cancels.
     */
    private Paymsg pay;
    /**
     * Dismissed before leaving or cancelling, but only when it is non-null.
     */
    private AlertDialog alertDialog;
    private IWXAPI wxapi;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_youhuipop;
    }

    @Override
    public void initVariables() {
        // Runs before initViews, so initData already has the id when it sends the request.
        id = getIntent().getStringExtra("id");
    }

    @Override
    public void initViews() {
        // Binding must come first, because the pay listener and initData below touch the bound
        // views.
        ButterKnife.bind(this);
        // Registering lets onEvent and onPay receive events; the matching unregister is in
        // onDestroy, and EventBus rejects registering the same object twice.
        EventBus.getDefault().register(this);
        // The completion listener set just below is where this activity learns the Alipay outcome.
        handler = AlipayHandler.getAlipayHandler(this);
        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");//此处需要注意不是new了
        wxapi.registerApp("YOUR_WECHAT_APP_ID");
        handler.setOnPayCompleteListener(new OnPayCompleteListener() {
            @Override
            public void payComplete() {

                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
                // The success flag is written right after finish() is requested.
                finish();
                Remember.putString("youhuijuanpay","1");

            }

            @Override
            public void payError() {
                if (alertDialog != null) {

                    alertDialog.dismiss();
                }
                 // pay is null when no Paymsg has arrived yet, in which case no order is
                 // cancelled.
                 if (pay!=null){
                     cancelOrder(pay.getBean().getOrder_id());
                 }
                showToast("支付失败");
            }
        });
        initData();
    }

    @Override
    public void loadData() {

    }

    @OnClick({R.id.btn_follow, R.id.close, R.id.fenxiang, R.id.play_dianhua, R.id.daohang})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_follow:

                // is_attention comes from the coupon load, and att decides between following and
                // unfollowing from its current value.
                if (!is_attention.equals("")) {
                    att(is_attention);
                }
                break;
            case R.id.close:
                //关闭
                finish();
                break;
            case R.id.fenxiang:
                //分享

                popWindow = new SharPopWindow(this, this, bean.getUrl(), "快来领取优惠券，线下消费享实惠", BitmapFactory.decodeResource(getResources(), R.mipmap.share_thumb));
                // Anchors the share window to the bottom centre of the root container.
                popWindow.showAtLocation((View) findViewById(R.id.ll_container), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.play_dianhua:
                //打电话
                DiaLogUtils.unloginDialog(this, "是否进行拨号", phone.getText().toString(), "确定", new DiaLogUtils.OnOKClickLisenter() {
                    @Override
                    public void OnClick() {
                        Uri uri = Uri.parse("tel:" + phone.getText().toString());
                        // ACTION_DIAL opens the dialer with the number filled in but does not
                        // place the call, so no call permission is needed.
                        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                        startActivity(intent);
                    }

                    @Override
                    public void dismiss() {

                    }
                });
                break;
            case R.id.daohang:
                //导航
                try {
                    // Only the address is URI-encoded, so spaces or '&' in it cannot break the
                    // query; latitude and longitude are appended as they are. Intent.getIntent
                    // throws on a malformed URI, and startActivity throws when no installed app
                    // handles the scheme.
                    Intent intent = Intent.getIntent("androidamap://viewMap?sourceApplication=今日周边&poiname=" + Uri.encode(bean.getCoupon().getShop().getAddress()) + "&lat=" + bean.getCoupon().getShop().getLat() + "&lon=" + bean.getCoupon().getShop().getLng() + "&dev=0");
                    startActivity(intent);


                } catch (Exception e) {

                    // Either failure above lands here, and the in-app NavigationActivity is opened
                    // instead with the shop's coordinates as "lat" and "lng".
                    Intent intentq=new Intent(this, NavigationActivity.class);
                    intentq.putExtra("lat",bean.getCoupon().getShop().getLat());
                    intentq.putExtra("lng",bean.getCoupon().getShop().getLng());
                    startActivity(intentq);



                }

                break;
        }
    }

    private void initData() {

        // The request carries the session token and the coupon record id from the intent.
        PlayCounponParams params = new PlayCounponParams();
        params.set_t(getToken());
        params.setMycoupon_id(id);

        IndexReposition reposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
        // The request runs asynchronously, and Retrofit on Android delivers these callbacks on the
        // main thread, so the views can be updated directly.
        reposition.PlayCounpon(params).enqueue(new Callback<PlayCounponResult>() {
            @Override
            public void onResponse(Call<PlayCounponResult> call, Response<PlayCounponResult> response) {
                PlayCounponResult body = response.body();
                // A null body, as for an HTTP error, leaves the screen unchanged with no message.
                if (body != null) {
                    // Flag "0" means success; any other flag shows the server's message as a
                    // toast.
                    if (body.getFlag().equals("0")) {
                        bean = body.getData().getList();
                        tvName.setText(bean.getCoupon().getShop().getName());
                        is_attention = bean.getIs_attention();
                        // Tapping the avatar opens the shop's detail screen, passing the shop id
                        // as "id".
                        ivAvatar.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(YouHuiPopActivity.this, ShopInfoActivity.class);
                                intent.putExtra("id", bean.getCoupon().getShop().getId());
                                startActivity(intent);

                            }
                        });
                        // Only "1" gets the grey followed style; any other value shows the white
                        // "关注" style.
                        if (is_attention.equals("1")) {
                            btnFollow.setText("已关注");
                            btnFollow.setTextColor(Color.parseColor("#686868"));
                            btnFollow.setBackground(getResources().getDrawable(R.mipmap.btn_bg_xiangqing_yiguanzhu3x));
                        } else {
                            btnFollow.setTextColor(Color.parseColor("#ffffff"));
                            btnFollow.setBackground(getResources().getDrawable(R.mipmap.btn_bg_faxianhaoyou_jieshou3x));
                            btnFollow.setText("关注");

                        }
                        PlayCounponResult.DataBean.ListBean.CouponBean.ShopBean shop = bean.getCoupon().getShop();
                        Glide.with(YouHuiPopActivity.this).load(shop.getLogo()).into(ivAvatar);
                        // The title depends on c_type. For example, "1" with discount "8" gives
                        // "8折", "2" with full 100 and less 20 gives "满100减20元", and any other type
                        // with dedu_price 5 gives "抵扣金额5元".
                        if (bean.getCoupon().getC_type().equals("1")) {
                            String discount = bean.getCoupon().getPolicy().getDiscount();
                            youhuijuanName.setText(discount + "折");
                        } else if (bean.getCoupon().getC_type().equals("2")) {
                            String full_price=bean.getCoupon().getPolicy().getFull_price();
                            String less_price=bean.getCoupon().getPolicy().getLess_price();
                            youhuijuanName.setText("满"+full_price+"减"+less_price+"元");
                        } else {
                            String dedu_price=bean.getCoupon().getPolicy().getDedu_price();
                            youhuijuanName.setText("抵扣金额"+dedu_price+"元");
                        }
                        phone.setText(bean.getCoupon().getShop().getPhone());
                        address.setText(bean.getCoupon().getShop().getAddress());
                        Glide.with(YouHuiPopActivity.this).load(bean.getQrcode()).into(youhuijuanImg);
                        // The visible code is the coupon_id field, while the QR image above is
                        // loaded from its own URL.
                        youhuijuanCode.setText(bean.getCoupon_id());
                        // Empty rules are replaced by a fixed default notice.
                        if (bean.getCoupon().getUse_rules().equals("")){
                            tvXuzhi.setText("该优惠券没有使用限制，最终解释权归商家所有");
                        }else {
                            tvXuzhi.setText(bean.getCoupon().getUse_rules());
                        }


                        List<String> privilege = bean.getCoupon().getPrivilege();

                        // A null privilege list leaves both rows as the layout defines them.
                        if (privilege!=null){
                            // An empty list hides both the dial and navigation rows.
                            if (privilege.size()==0){
                                dianhua.setVisibility(View.GONE);
                                daohang.setVisibility(View.GONE);
                            }else if(privilege.size()==1){
                                if (privilege.get(0).equals("")){
                                    dianhua.setVisibility(View.GONE);
                                    daohang.setVisibility(View.GONE);
                                }else {
                                    if (privilege.get(0).equals("1")){
                                        dianhua.setVisibility(View.VISIBLE);
                                    }
                                    if (privilege.get(0).equals("3")){
                                        daohang.setVisibility(View.VISIBLE);
                                    }
                                }

                            }else {
                                // With several entries, each "1" or "3" makes its row visible and
                                // nothing is hidden. For example, ["1","3"] shows both rows and
                                // ["2","3"] shows only navigation.
                                for (int i = 0; i < privilege.size(); i++) {
                                    Log.e("ppppppppppppppp",privilege.get(i));
                                    if (privilege.get(i).equals("1")){
                                        dianhua.setVisibility(View.VISIBLE);
                                    }
                                    if (privilege.get(i).equals("3")){
                                        daohang.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }



                    } else {

                        showToast(body.getMsg());
                    }

                }

            }

            // A network failure is ignored, so the views keep their layout content.
            @Override
            public void onFailure(Call<PlayCounponResult> call, Throwable t) {

            }
        });


    }
    /**
     * The event is kept so that a later failure or cancel can cancel its order. Type "3" also
     * opens the write-off code dialog and the payment chooser for the order.
     */
    @Subscribe
    public void onEvent(Paymsg pay) {
        this.pay=pay;
        // Only type "3" starts the payment flow; other types are just stored.
        if (pay.getBean().getType().equals("3")){
            WriteOffCodeFragment.newInstance(pay.getBean()).show(getSupportFragmentManager(), "dialog");
            // Copied into a final local so both chooser listeners pay for the same order even if a
            // later event replaces pay.
            final String orderId = pay.getBean().getOrder_id();
            payPopWindow = new PayPopWindow(this, this);
            payPopWindow.showAtLocation((View) findViewById(R.id.ll_container), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            payPopWindow.setWxOnClickListener(new OnClickListener() {
                @Override
                public void onClick(int position) {
                    // WeChat payment needs the app installed and new enough to support the API;
                    // otherwise only a toast is shown.
                    if (!isWXAppInstalledAndSupported()) {
                        showToast("此设备没有安装微信！");
                    } else {
                        pay("2", orderId);
                    }
                }
            });
            payPopWindow.setAlipayOnClickListener(new OnClickListener() {
                @Override
                public void onClick(int position) {
                    // The pay code passed to the server selects the payment path in pay: "1" for
                    // Alipay, "2" for WeChat.
                    pay("1", orderId);
                }
            });
        }

    }
    /**
     * Sends a cancel request for the given order id. Used after a failed or cancelled payment,
     * with the order id from the stored Paymsg.
     */
    private void cancelOrder(String id) {

        CancleParams params = new CancleParams();
        params.set_t(getToken());
        params.setId(id);
        MeReposition m = RetrofitManger.initRetrofit().create(MeReposition.class);
        m.cancel(params).enqueue(new Callback<CancleResult>() {
            @Override
            public void onResponse(Call<CancleResult> call, Response<CancleResult> response) {
                CancleResult body = response.body();
                // On success the dismiss runs inside try, and any exception from it is ignored,
                // including when no dialog is set.
                if (body.getFlag().equals("0")) {
                    try {
                        alertDialog.dismiss();
                    } catch (Exception e) {

                    }

                } else {
                    showToast(body.getMsg());
                }

            }

            @Override
            public void onFailure(Call<CancleResult> call, Throwable t) {

            }
        });

    }

    /**
     * Asks the server to prepare the given order for the chosen method and then hands the returned
     * data to the matching SDK.
     */
    private void pay(final String pay, String orderid) {
        PayParams params = new PayParams();
        params.set_t(getToken());
        params.setPay(pay);
        params.setId(orderid);
        IndexReposition i = RetrofitManger.initRetrofit().create(IndexReposition.class);
        i.pay(params).enqueue(new Callback<PayResult>() {
            @Override
            public void onResponse(Call<PayResult> call, Response<PayResult> response) {
                PayResult body = response.body();
                if (body.getFlag().equals("0")) {
                    // The pay code chosen in onEvent selects the branch, and any other code does
                    // nothing.
                    if (pay.equals("2")) {
                        //微信支付
                        PayReq req = new PayReq();
                        PayResult.DataBean.WeixinBean result = body.getData().getWeixin();
                        // Each field is copied from the server's signed response; the request
                        // fails in WeChat if any of them differs from what was signed.
                        req.appId = "YOUR_WECHAT_APP_ID";
                        req.partnerId = result.getPartnerid();
                        req.prepayId = result.getPrepayid();
                        req.nonceStr = result.getNoncestr();
                        req.timeStamp = result.getTimestamp();
                        req.packageValue = result.getPackageX();
                        req.sign = result.getSign();
                        // sendReq switches to the WeChat app, and the result is expected back as a
                        // RefreshWXPaySuccess event handled by onPay.
                        wxapi.sendReq(req);

                    } else if (pay.equals("1")) {
                        //支付宝支付
                        String alipay = body.getData().getAlipay();
                        // The server's Alipay order string is wrapped as message 2 for
                        // AlipayHandler.
                        Message msg = new Message();
                        msg.what = 2;
                        msg.obj = alipay;
                        // handleMessage is called directly rather than posted, so it runs within
                        // this callback.
                        handler.handleMessage(msg);
                    }
                }

            }

            @Override
            public void onFailure(Call<PayResult> call, Throwable t) {

            }
        });
    }

    @Subscribe
    public void onPay(RefreshWXPaySuccess refreshWXPaySuccess) {
        // Code 0 counts as success and -2 as cancellation; any other code does nothing here.
        if (refreshWXPaySuccess.getCode() == 0) {
            if (alertDialog != null) {
                alertDialog.dismiss();
                // On this path the flag is written only when a dialog exists, before finishing.
                Remember.putString("youhuijuanpay","1");
            }
            finish();

        } else if (refreshWXPaySuccess.getCode() == -2) {
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
             if (pay!=null){
                 // Cancels the order from the stored Paymsg so a cancelled WeChat payment does not
                 // leave it open.
                 cancelOrder(pay.getBean().getOrder_id());
             }
        }
    }



    /**
     * Builds a separate API instance for the check and requires both that WeChat is installed and
     * that it supports the API.
     */
    private boolean isWXAppInstalledAndSupported() {
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");

        boolean sIsWXAppInstalledAndSupported = msgApi.isWXAppInstalled()
                && msgApi.isWXAppSupportAPI();
        return sIsWXAppInstalledAndSupported;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so that events posted after this screen closes are not delivered to it.
        EventBus.getDefault().unregister(this);
        // Resets the payment flag whenever the screen is destroyed.
        Remember.putString("youhuijuanpay","0");
    }

    /**
     * Type "0" sends a follow request and any other value sends an unfollow request. Both use type
     * "2", an empty passid and the coupon's shop id.
     */
    private void att(final String type){
        if (type.equals("0")) {
            AttenttionParams params = new AttenttionParams();
            params.set_t(getToken());
            params.setType("2");
            params.setPassid("");
            // Concatenating "" turns the shop id into the string the params expect, whatever type
            // the getter returns.
            params.setShop_id(bean.getCoupon().getShop_id()+"");

            IndexReposition i = RetrofitManger.initRetrofit().create(IndexReposition.class);
            i.attention(params).enqueue(new Callback<AttenttionResult>() {
                @Override
                public void onResponse(Call<AttenttionResult> call, Response<AttenttionResult> response) {
                    AttenttionResult body = response.body();
                    if (body.getFlag().equals("0")) {
                        // Success flips is_attention from its current value. For example, "0"
                        // becomes "1" with the grey "已关注" style, and "1" becomes "0" with the
                        // white "关注" style.
                        if (is_attention.equals("0")) {
                            showToast("关注成功");
                            is_attention = "1";
                            btnFollow.setText("已关注");
                            btnFollow.setTextColor(Color.parseColor("#686868"));
                            btnFollow.setBackground(getResources().getDrawable(R.drawable.registbtn));

                        } else {
                            showToast("取消关注成功");
                            is_attention = "0";
                            btnFollow.setTextColor(Color.parseColor("#ffffff"));
                            btnFollow.setBackground(getResources().getDrawable(R.mipmap.btn_bg_faxianhaoyou_jieshou3x));
                            btnFollow.setText("关注");

                        }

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
            // Same shop id conversion as in the follow request above.
            params.setShop_id(bean.getCoupon().getShop_id()+"");

            IndexReposition i = RetrofitManger.initRetrofit().create(IndexReposition.class);
            i.cancelAttention(params).enqueue(new Callback<CancelAttentionResult>() {
                @Override
                public void onResponse(Call<CancelAttentionResult> call, Response<CancelAttentionResult> response) {

                    CancelAttentionResult body = response.body();
                    if (body.getFlag().equals("0")) {
                        // Success is handled exactly as in the follow branch: the state flips from
                        // the current is_attention value.
                        if (is_attention.equals("0")) {
                            showToast("关注成功");
                            is_attention = "1";
                            btnFollow.setText("已关注");
                            btnFollow.setTextColor(Color.parseColor("#686868"));
                            btnFollow.setBackground(getResources().getDrawable(R.drawable.registbtn));

                        } else {
                            showToast("取消关注成功");
                            is_attention = "0";
                            btnFollow.setTextColor(Color.parseColor("#ffffff"));
                            btnFollow.setBackground(getResources().getDrawable(R.mipmap.btn_bg_faxianhaoyou_jieshou3x));
                            btnFollow.setText("关注");

                        }

                    } else {
                        showToast(body.getMsg());
                    }


                }

                // Network failures are ignored, leaving the button and is_attention unchanged.
                @Override
                public void onFailure(Call<CancelAttentionResult> call, Throwable t) {

                }

            });
        }



    }

}
