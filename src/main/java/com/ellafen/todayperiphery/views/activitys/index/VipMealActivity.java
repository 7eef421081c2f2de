/*
 * Lets the user pick a VIP package and pay for it by WeChat or Alipay. initViews binds the views,
 * registers on EventBus, wires the Alipay completion listener and the single-choice list, then
 * loads the profile header and the package list, using the personal or shop endpoints according to
 * chooseType. Pressing confirm creates an order for the selected package, opens a PayPopWindow
 * and, once a payment method is chosen, requests payment parameters and hands them to the WeChat
 * SDK or to the AlipayHandler. The payClick flag blocks a second order while one is in progress;
 * it is reset in the request failure callbacks, the popup's dismiss listener and the payment
 * result handlers. An Alipay success arrives through the handler listener and a WeChat result
 * through a RefreshWXPaySuccess event; each success closes the screen.
 */
package com.ellafen.todayperiphery.views.activitys.index;

import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.hellosliu.easyrecyclerview.EasyRecylerView;
import com.ellafen.myutils.base.custom.CustomBaseActivity;
import com.ellafen.myutils.http.RetrofitManger;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.event.RefreshWXPaySuccess;
import com.ellafen.todayperiphery.domain.params.CreateOrderParams;
import com.ellafen.todayperiphery.domain.params.OnlyTokenParams;
import com.ellafen.todayperiphery.domain.params.PayOrderParams;
import com.ellafen.todayperiphery.domain.result.CreateOrderResult;
import com.ellafen.todayperiphery.domain.result.PayOrderResult;
import com.ellafen.todayperiphery.domain.result.VipMealResult;
import com.ellafen.todayperiphery.domain.result.VipUserInfoResult;
import com.ellafen.todayperiphery.pay.alipay.AlipayHandler;
import com.ellafen.todayperiphery.pay.alipay.OnPayCompleteListener;
import com.ellafen.todayperiphery.reposition.IndexReposition;
import com.ellafen.todayperiphery.utils.OnClickListener;
import com.ellafen.todayperiphery.views.popwindow.PayPopWindow;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VipMealActivity extends CustomBaseActivity {

    @BindView(R.id.mEasyRecylerView)
    EasyRecylerView easyRecylerView;
    private VipMealAdapter adapter;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;
    @BindView(R.id.tv_username)
    TextView tv_username;
    /**
     * "1" selects the pass profile and pass packages, and any other value selects the shop ones;
     * the same value is sent as the order type in createOrder.
     */
    private String chooseType = "1";
    private PayPopWindow payPopWindow;
    private AlipayHandler handler;
    /**
     * WeChat SDK entry point created in initVariables; payOrder sends the PayReq through it.
     */
    private IWXAPI api;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_vip_meal;
    }

    @Override
    public void initVariables() {
        // The caller decides the package family through this extra, replacing the "1" default.
        chooseType = getIntent().getStringExtra("chooseType");
        api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID_PLACEHOLDER");
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        toolbarTitle.setText("套餐选择");
        EventBus.getDefault().register(this);
        // The handler must exist before initEvent runs, because initEvent attaches the payment
        // listener to it.
        handler = AlipayHandler.getAlipayHandler(this);
        initEvent();
        initView();
        initUserData();
        initVipMealData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        adapter = new VipMealAdapter(this);
        easyRecylerView.setLayoutManager(new LinearLayoutManager(this));
        easyRecylerView.setAdapter(adapter);
        // Single choice: the tapped row gets is_default 1 and every other row 0, each written back
        // through setPositionData. For example, tapping position 1 of three rows leaves the flags
        // 0, 1, 0.
        adapter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(int position) {
                for (int i = 0; i < adapter.getList().size(); i++) {
                    VipMealResult.DataBean.ListBean listBean = adapter.getList().get(i);
                    if (i == position) {
                        listBean.setIs_default(1);
                    } else {
                        listBean.setIs_default(0);
                    }
                    adapter.setPositionData(i, listBean);
                }
            }
        });
    }

    /**
     * 特权用户信息获取
     */
    private void initUserData() {
        OnlyTokenParams params = new OnlyTokenParams();
        params.set_t(getToken());
        IndexReposition reposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
        reposition.getVipUserInfo(params).enqueue(new Callback<VipUserInfoResult>() {
            @Override
            public void onResponse(Call<VipUserInfoResult> call, Response<VipUserInfoResult> response) {
                VipUserInfoResult body = response.body();
                if (body != null) {
                    // Unlike the record endpoint, this flag is an int; 0 means success.
                    if (body.getFlag() == 0) {
                        setUserData(body.getData());
                    } else {
                        showToast(body.getMsg());
                    }
                }

            }

            @Override
            public void onFailure(Call<VipUserInfoResult> call, Throwable t) {

            }
        });
    }

    private void setUserData(VipUserInfoResult.DataBean result) {
        // For "1" the header shows the pass avatar and nickname, and for "2" the shop logo and
        // name; a missing sub-object leaves the header untouched, and Glide shows smallhead when
        // the image fails to load.
        if (chooseType.equals("1")) {
            if (result.getPass() != null) {
                Glide.with(this).load(result.getPass().getAvatar()).error(R.mipmap.smallhead).into(iv_avatar);
                tv_username.setText(result.getPass().getNickname());
            }
        } else if (chooseType.equals("2")) {
            if (result.getShop() != null) {
                Glide.with(this).load(result.getShop().getLogo()).error(R.mipmap.smallhead).into(iv_avatar);
                tv_username.setText(result.getShop().getName());
            }
        }
    }

    /**
     * 特权用户套餐选择
     */
    private void initVipMealData() {
        OnlyTokenParams params = new OnlyTokenParams();
        params.set_t(getToken());
        IndexReposition reposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
        // Both branches append the returned list to the adapter with addData; only the endpoint
        // differs.
        if (chooseType.equals("1")) {
            reposition.getVipMealPass(params).enqueue(new Callback<VipMealResult>() {
                @Override
                public void onResponse(Call<VipMealResult> call, Response<VipMealResult> response) {
                    VipMealResult body = response.body();
                    if (body != null) {
                        if (body.getFlag() == 0) {
                            adapter.addData(body.getData().getList());
                        } else {
                            showToast(body.getMsg());
                        }
                    }

                }

                @Override
                public void onFailure(Call<VipMealResult> call, Throwable t) {

                }
            });

        } else {
            reposition.getVipMealShang(params).enqueue(new Callback<VipMealResult>() {
                @Override
                public void onResponse(Call<VipMealResult> call, Response<VipMealResult> response) {
                    VipMealResult body = response.body();
                    if (body != null) {
                        if (body.getFlag() == 0) {
                            adapter.addData(body.getData().getList());
                        } else {
                            showToast(body.getMsg());
                        }
                    }

                }

                @Override
                public void onFailure(Call<VipMealResult> call, Throwable t) {

                }
            });
        }
    }

    @Override
    public void loadData() {

    }

    @OnClick({R.id.back, R.id.tv_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_sure:
                // While payClick is false an order is already pending, so the tap is ignored.
                if (payClick) {
                    // An order is created for every row flagged is_default 1; after any tap in the
                    // list, exactly one row carries that flag.
                    for (int i = 0; i < adapter.getList().size(); i++) {
                        VipMealResult.DataBean.ListBean listBean = adapter.getList().get(i);
                        if (listBean.getIs_default() == 1) {
                            createOrder(listBean.getPrice(), listBean.getId());
                        }
                    }
                }
                break;
        }
    }

    /**
     * Guards against duplicate orders: cleared when an order request starts, set again when that
     * attempt ends or fails.
     */
    private boolean payClick = true;

    private void createOrder(String price, String id) {
        // Cleared before the request is sent, so a second tap during the network round trip
        // creates nothing.
        payClick = false;
        CreateOrderParams params = new CreateOrderParams();
        params.set_t(getToken());
        params.setId(id);
        params.setPrice(price);
        params.setType(chooseType);
        IndexReposition reposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
        reposition.createOrder(params).enqueue(new Callback<CreateOrderResult>() {
            @Override
            public void onResponse(Call<CreateOrderResult> call, Response<CreateOrderResult> response) {
                CreateOrderResult body = response.body();
                if (body != null) {
                    if (body.getFlag() == 0) {
                        payPopWindow = new PayPopWindow(VipMealActivity.this, VipMealActivity.this);
                        // The payment sheet is anchored to the bottom centre of ll_container.
                        payPopWindow.showAtLocation((View) findViewById(R.id.ll_container), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        payPopWindow.setWxOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(int position) {
                                if (!isWXAppInstalledAndSupported()) {
                                    showToast("此设备没有安装微信！");
                                } else {
                                    // Pay type "2" is WeChat, and the order id comes from the
                                    // create-order response captured in body; the SDK check runs
                                    // first so no order is paid on a device that cannot open
                                    // WeChat.
                                    payOrder("2", body.getData().getOrder().getId());
                                }

                            }
                        });
                        payPopWindow.setAlipayOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(int position) {
                                // Pay type "1" is Alipay; no installation check is made.
                                payOrder("1", body.getData().getOrder().getId());
                            }
                        });
                        // Closing the sheet by any means re-enables confirm and sets the window
                        // alpha back to 1, full opacity.
                        payPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                payClick = true;
                                WindowManager.LayoutParams params = getWindow().getAttributes();
                                params.alpha = 1f;
                                getWindow().setAttributes(params);
                            }
                        });
                    } else {
                        // A rejected order or a null body re-enables confirm without showing the
                        // sheet.
                        showToast(body.getMsg());
                        payClick = true;
                    }
                } else {
                    payClick = true;
                }
            }

            @Override
            public void onFailure(Call<CreateOrderResult> call, Throwable t) {
                payClick = true;
            }
        });
    }

    private void payOrder(String payType, String orderId) {
        PayOrderParams params = new PayOrderParams();
        params.set_t(getToken());
        params.setId(orderId);
        params.setPay(payType);
        IndexReposition reposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
        reposition.payOrder(params).enqueue(new Callback<PayOrderResult>() {
            @Override
            public void onResponse(Call<PayOrderResult> call, Response<PayOrderResult> response) {
                final PayOrderResult body = response.body();
                if (body != null) {
                    if (body.getFlag() == 0) {
                        // The PayReq is copied field by field from the weixin block and sent
                        // through api; the outcome comes back later as a RefreshWXPaySuccess
                        // event, not through this callback.
                        if (payType.equals("2")) {
                            PayReq request = new PayReq();
                            request.appId = body.getData().getWeixin().getAppid();
                            request.partnerId = body.getData().getWeixin().getPartnerid();
                            request.prepayId = body.getData().getWeixin().getPrepayid();
                            request.nonceStr = body.getData().getWeixin().getNoncestr();
                            request.timeStamp = body.getData().getWeixin().getTimestamp();
                            request.packageValue = body.getData().getWeixin().getPackageX();
                            request.sign = body.getData().getWeixin().getSign();
                            api.sendReq(request);
                        } else {
                            // The Alipay order string travels to the handler as a message with
                            // what 2; the handler reports the outcome through the listener set in
                            // initEvent.
                            final String payInfo = body.getData().getAlipay();
                            Message msg = new Message();
                            msg.what = 2;
                            msg.obj = payInfo;
                            handler.sendMessage(msg);
                        }
                    } else {
                        // A rejected payment request re-enables confirm; the sheet stays open, so
                        // the user can try another method.
                        showToast(body.getMsg());
                        payClick = true;
                    }
                }

            }

            @Override
            public void onFailure(Call<PayOrderResult> call, Throwable t) {
                payClick = true;
            }
        });
    }

    /**
     * Alipay success shows a toast and closes the screen; failure only re-enables confirm, so the
     * user can pay again.
     */
    private void initEvent() {
        handler.setOnPayCompleteListener(new OnPayCompleteListener() {
            @Override
            public void payComplete() {
                showToast("支付成功");
                payClick = true;
                finish();
            }

            @Override
            public void payError() {
                showToast("支付失败!");
                payClick = true;
            }
        });
    }

    /**
     * 处理微信支付回调的接口
     */
    @Subscribe
    public void onEvent(RefreshWXPaySuccess refreshWXPaySuccess) {
        // Any WeChat result re-enables confirm; only code 0 closes the screen.
        payClick = true;
        if (refreshWXPaySuccess.getCode() == 0) {
            finish();
            finishActivity(VipMealActivity.class);
        }
    }

    /**
     * Builds a separate API instance, registers the app id on it, and reports true only when
     * WeChat is installed and supports the payment API.
     */
    private boolean isWXAppInstalledAndSupported() {
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
        msgApi.registerApp("WECHAT_APP_ID_PLACEHOLDER");
        boolean sIsWXAppInstalledAndSupported = msgApi.isWXAppInstalled() && msgApi.isWXAppSupportAPI();
        return sIsWXAppInstalledAndSupported;
    }
}
