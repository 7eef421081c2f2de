/*
 * A payment screen that offers WeChat Pay and Alipay. initViews binds the views, registers on
 * EventBus, wires the back button, creates the WeChat API and the Alipay handler, and attaches a
 * completion listener. A tap on a payment option goes through processPayParams with a code, 1 for
 * Alipay and 2 for WeChat, to a method that builds a parameter object whose pay field holds that
 * same code. WeChat results come back as RefreshWXPaySuccess events, and onDestroy unregisters
 * from EventBus.
 */
package com.ellafen.todayperiphery.views.activitys;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellafen.myutils.base.custom.CustomBaseActivity;
import com.ellafen.myutils.manager.DialogManager;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.event.RefreshWXPaySuccess;
import com.ellafen.todayperiphery.domain.params.PayWXParams;
import com.ellafen.todayperiphery.domain.params.PayZFBParams;
import com.ellafen.todayperiphery.pay.alipay.AlipayHandler;
import com.ellafen.todayperiphery.pay.alipay.OnPayCompleteListener;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

/**
 * 收银台
 */
public class PaymentActivity extends CustomBaseActivity {
    private IWXAPI api;
    private AlipayHandler handler;
    @BindView(R.id.tv_CZRQ)
    TextView tvCZRQ;
    @BindView(R.id.tv_CZHM)
    TextView tvCZHM;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_payment;
    }

    @Override
    public void initVariables() {

    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        // Registering here is what lets onEvent receive WeChat results; it is paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        setToolbarTitle("支付中心");
        LinearLayout iv = findViewById(R.id.back);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        handler = AlipayHandler.getAlipayHandler(this);
        initEvent();
    }

    @Override
    public void loadData() {
    }

    /**
     * Builds its own API instance and registers the app id on it. It returns true only if WeChat
     * is both installed and supports the API; otherwise the click handler shows a toast.
     */
    private boolean isWXAppInstalledAndSupported() {
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        return msgApi.isWXAppInstalled()
                && msgApi.isWXAppSupportAPI();
    }

    private void initEvent() {
        handler.setOnPayCompleteListener(new OnPayCompleteListener() {

            @Override
            public void payError() {

            }

            @Override
            public void payComplete() {

            }
        });
    }

    private void canclePayZFB(String order) {

    }

    /**
     * Receives RefreshWXPaySuccess posted on the default EventBus, which only works while this
     * activity is registered. Any code other than 0 or -2 falls to the last branch.
     */
    @Subscribe
    public void onEvent(RefreshWXPaySuccess refreshWXPaySuccess) {
        if (refreshWXPaySuccess.getCode() == 0) {//成功
        } else if (refreshWXPaySuccess.getCode() == -2) {//取消

        } else {

        }
    }

    /**
     * Both payment rows share this handler, and the switch picks the path by view id.
     */
    @OnClick({R.id.ll_wexinpay, R.id.ll_zhifubaopay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_wexinpay:
                // Only the WeChat path checks that the app is installed; Alipay goes straight to
                // building its parameters.
                if (isWXAppInstalledAndSupported()) {
                    processPayParams("", 2);
                } else {
                    showToast("此设备没有安装微信！");
                }
                break;
            case R.id.ll_zhifubaopay:
                processPayParams("", 1);
                break;
        }
    }

    /**
     * t selects the provider: 1 is Alipay and 2 is WeChat, and any other value does nothing.
     */
    private void processPayParams(String price, int t) {
        if (t == 1) {//支付宝
            alipay(price);
        } else if (t == 2) {//微信
            weixinPay(price);
        }


    }


    private void weixinPay(String price) {
        PayWXParams wxParams = new PayWXParams();
        // "2" matches the WeChat code that processPayParams uses.
        wxParams.setPay("2");
        wxParams.setPrice("");
        wxParams.setMoney("");
        wxParams.set_t("");
        wxParams.setType("");
    }



    private void alipay(String price) {
        DialogManager.showLoading(this);
        PayZFBParams zfbParams = new PayZFBParams();
        // "1" matches the Alipay code that processPayParams uses.
        zfbParams.setPay("1");
        zfbParams.setPrice("");
        zfbParams.setMoney("");
        zfbParams.set_t("");
        zfbParams.setType("");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from delivering events to, and keeping a reference to, a
        // destroyed activity.
        EventBus.getDefault().unregister(this);

    }
}
