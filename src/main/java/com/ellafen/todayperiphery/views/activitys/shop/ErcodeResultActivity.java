/*
 * Shows the coupon verified on the previous screen and lets the merchant enter an amount to write
 * it off. The VerifYHJResult arrives as a Serializable extra, and its coupon entry fills the
 * title, shop, background image, discount text and validity range. Confirm sends the token, the
 * coupon id and the typed price to IndexReposition.writeoff, then shows a loading dialog and
 * disables the button. From there, CancleMsg and Paymsg events from EventBus, a refusal flag or a
 * network failure decide whether the dialog closes and the button is re-enabled. initVariables
 * must run before initViews, because initViews reads verifyResult.
 */
package com.ellafen.todayperiphery.views.activitys.shop;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ellafen.myutils.base.custom.CustomBaseActivity;
import com.ellafen.myutils.http.RetrofitManger;
import com.ellafen.myutils.manager.DialogManager;
import com.ellafen.myutils.tool.DateUtil;
import com.ellafen.myutils.widght.ContainsEmojiEditText;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.event.CancleMsg;
import com.ellafen.todayperiphery.domain.event.Paymsg;
import com.ellafen.todayperiphery.domain.params.WriteoffParams;
import com.ellafen.todayperiphery.domain.result.VerifYHJResult;
import com.ellafen.todayperiphery.domain.result.WriteoffResult;
import com.ellafen.todayperiphery.reposition.IndexReposition;
import com.ellafen.todayperiphery.utils.InputUtils;
import com.ellafen.todayperiphery.views.floatinglayer.WriteOffCodeDialog;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 二维码核销结果页面
 */
public class ErcodeResultActivity extends CustomBaseActivity {


    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_title_right)
    TextView toolbarTitleRight;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_brief)
    TextView tvBrief;
    @BindView(R.id.iv_Discount_type)
    ImageView ivDiscountType;
    @BindView(R.id.tv_Discount_rate)
    TextView tvDiscountRate;
    @BindView(R.id.tv_Panic_buying_time)
    TextView tvPanicBuyingTime;
    @BindView(R.id.tv_term)
    TextView tvTerm;
    @BindView(R.id.layout_youhuijuan)
    RelativeLayout layout_youhuijuan;

    /**
     * The amount is sent to the server as the raw typed string, without parsing.
     */
    @BindView(R.id.ed_price)
    ContainsEmojiEditText edPrice;



    /**
     * The full verification response passed in from ErHeXiActivity; only its data list entry is
     * used after initViews.
     */
    private VerifYHJResult verifyResult;
    /**
     * The coupon entry shared by initData, for display, and inputPrice, for the write-off request.
     */
    private VerifYHJResult.DataBean.ListBean result;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_ercoderesult;
    }


    @Override
    public void initVariables() {
        // Reads the object that ErHeXiActivity stored under "params" before starting this screen.
        verifyResult = (VerifYHJResult) getIntent().getSerializableExtra("params");
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        InputUtils.show(this);
        EventBus.getDefault().register(this);
        toolbarTitle.setText("二维码核销");
        toolbarTitleRight.setVisibility(View.VISIBLE);
        toolbarTitleRight.setText("确定");
        // Must come after initVariables has set verifyResult and before initData, which reads
        // result throughout.
        result = verifyResult.getData().getList();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void loadData() {

    }

    @OnClick({R.id.back, R.id.toolbar_title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.toolbar_title_right:
                // Only an empty field is blocked here; any other text goes to the server as the
                // price.
                if (edPrice.getText().toString().equals("")){
                    showToast("请输入金额");
                }else {
                    // The loading dialog stays up until a refusal, a failure, a CancleMsg or a
                    // Paymsg dismisses it.
                    DialogManager.showLoading(this);
                    DialogManager.setMsg("待支付...");
                    // Blocks repeat taps from sending duplicate write-off requests until the
                    // request is refused or the payment is cancelled.
                    toolbarTitleRight.setClickable(false);
                    inputPrice();
                }
                break;
        }
    }

    //取消时关闭加载框
    @Subscribe
    public void onCancle(final CancleMsg cancleMsg){
        // UI work is posted to the main thread because this handler may be called on whatever
        // thread posted the event.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogManager.dimissDialog();
                // Re-enabling confirm lets the merchant retry after the payment is cancelled.
                toolbarTitleRight.setClickable(true);
            }
        });
    }

    @Subscribe
    public void onShowDialog(final Paymsg pay) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogManager.dimissDialog();
                // Replaces the loading dialog with the write-off dialog built from the event's
                // bean; the confirm button stays disabled on this path.
                WriteOffCodeDialog.showWriteOff(ErcodeResultActivity.this, ErcodeResultActivity.this,pay.getBean());
            }
        });
    }

    private void inputPrice() {
        WriteoffParams params = new WriteoffParams();
        params.set_t(getToken());
        params.setMycoupon_id(result.getMycoupon_id());
        params.setPrice(edPrice.getText().toString());
        IndexReposition indexReposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
        indexReposition.writeoff(params).enqueue(new Callback<WriteoffResult>() {
            @Override
            public void onResponse(Call<WriteoffResult> call, Response<WriteoffResult> response) {
                WriteoffResult writeoffResult = response.body();
                // Flag "0" only shows a toast, leaving the dialog open and the button disabled
                // while a Paymsg or CancleMsg is awaited.
                if (writeoffResult.getFlag().equals("0")){
                    showToast("等待用户付款");
                }else {
                    // Any other flag ends the wait, re-enables confirm and shows the server's
                    // message.
                    DialogManager.dimissDialog();
                    toolbarTitleRight.setClickable(true);
                    showToast(writeoffResult.getMsg());
                }
            }

            @Override
            public void onFailure(Call<WriteoffResult> call, Throwable t) {
                // On a network failure the dialog closes and confirm becomes tappable again, so
                // the request can be resent.
                DialogManager.dimissDialog();
                toolbarTitleRight.setClickable(true);
            }
        });
    }

    private void initData() {
        tvTitleName.setText(result.getTitle());
        tvName.setText(result.getShop().getName());
        // Skips the image load once the activity is finishing, so no Glide request starts for a
        // closing screen.
        if (!isFinishing()) {
            Glide.with(this)
                    .load(result.getTpl().getImages().getM())
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            // The loaded bitmap becomes the coupon layout's background rather than
                            // the content of an ImageView.
                            layout_youhuijuan.setBackground(new BitmapDrawable(resource));
                        }
                    });
        }

        // c_type "1" is treated as a percentage discount, "2" as spend-and-reduce, and any other
        // value as a flat deduction.
        if (result.getC_type().equals("1")) {
            //折扣券
            ivDiscountType.setImageResource(R.mipmap.icon_dazhequan3x);
            // Missing or empty policy values leave the rate text unset; only this branch sets its
            // icon before the check.
            if (result.getPolicy().getDiscount()!=null&&!result.getPolicy().getDiscount().equals("")){
                float  Discount = Float.parseFloat(result.getPolicy().getDiscount());
                // The value is printed as a float, so a discount of "8" shows as "全场8.0折" and
                // "8.5" shows as "全场8.5折".
                tvDiscountRate.setText("全场" + Discount+"折");
            }
        } else if (result.getC_type().equals("2")) {
            if (result.getPolicy().getFull_price()!=null&&!result.getPolicy().getFull_price().equals("")
                    &&result.getPolicy().getLess_price()!=null&&!result.getPolicy().getLess_price().equals("")){
                float full_price = Float.parseFloat(result.getPolicy().getFull_price());
                float less_price = Float.parseFloat(result.getPolicy().getLess_price());
                // The int casts truncate, so a full_price of "100.00" and a less_price of "20.5"
                // display as "满100减20".
                tvDiscountRate.setText("满"+(int)full_price+"减"+(int)less_price);
                ivDiscountType.setImageResource(R.mipmap.icon_manjianquan3x);
            }
        } else {
            if (result.getPolicy().getDedu_price()!=null&&!result.getPolicy().getDedu_price().equals("")){
                float dedu_price = Float.parseFloat(result.getPolicy().getDedu_price());
                // Also truncated by the cast, so a dedu_price of "15.9" shows "立减15".
                tvDiscountRate.setText( "立减"+(int)dedu_price);
                ivDiscountType.setImageResource(R.mipmap.icon_daijinquan3x);

            }


        }
        tvBrief.setText(result.getShop().getBrief());
        // Appending "000" to the string multiplies the stored value by 1000, so 1234 becomes
        // 1234000 before formatCommentData formats the start and end of the validity range.
        tvTerm.setText("有效期：" + DateUtil.formatCommentData(Long.parseLong(result.getValid_start()+"000")) + "-" + DateUtil.formatCommentData(Long.parseLong(result.getValid_end()+"000")));
    }


}
