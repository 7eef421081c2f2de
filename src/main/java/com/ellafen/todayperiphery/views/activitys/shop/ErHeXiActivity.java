/*
 * Lets a merchant type a coupon code and verify it with the server. Submit sends the session token
 * and the code through IndexReposition.verifYHJ. A response flag of "0" opens
 * ErcodeResultActivity, passing along the whole VerifYHJResult; any other flag only shows a toast.
 * The screen subscribes to EventBus from initViews until onDestroy, so a posted ErHeXiActivityMsg
 * can close it from elsewhere. The submit button's colour tracks whether the code field is empty.
 */
package com.ellafen.todayperiphery.views.activitys.shop;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellafen.myutils.base.custom.CustomBaseActivity;
import com.ellafen.myutils.http.RetrofitManger;
import com.ellafen.myutils.widght.ContainsEmojiEditText;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.event.ErHeXiActivityMsg;
import com.ellafen.todayperiphery.domain.params.VerifYHJParams;
import com.ellafen.todayperiphery.domain.result.VerifYHJResult;
import com.ellafen.todayperiphery.reposition.IndexReposition;
import com.ellafen.todayperiphery.utils.InputUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 编码核销页面
 */
public class ErHeXiActivity extends CustomBaseActivity {
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.tv_allQX)
    TextView tvAllQX;
    @BindView(com.ellafen.todayperiphery.R.id.tv_ToolbarTitle)
    TextView tvToolbarTitle;
    /**
     * Holds the coupon code even though it is bound to the et_shop_brief view id.
     */
    @BindView(R.id.et_shop_brief)
    ContainsEmojiEditText etCouponCode;



    @Override
    protected int setLayoutId() {
        return R.layout.activity_erhexia;
    }

    @Override
    public void initVariables() {

    }

    @Override
    public void initViews() {
        // Binding must precede the listener setup and EventBus registration below, because both
        // rely on the bound views.
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy, so onFinish only receives events while this
        // screen exists.
        EventBus.getDefault().register(this);
        tvToolbarTitle.setText("编码核销");
        tvAllQX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        etCouponCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text switches submit to the lvse colour resource; an empty field
                // reverts it to the fixed hex colour.
                int strnum = s.length();
                if (strnum != 0) {
                    tv_submit.setTextColor(getResources().getColor(R.color.lvse));
                } else {
                    tv_submit.setTextColor(Color.parseColor("#999999"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        InputUtils.show(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Closes this screen for any ErHeXiActivityMsg; the event's content is ignored.
     */
    @Subscribe
    public void onFinish(final ErHeXiActivityMsg erHeXiActivityMsg){
        finish();
    }

    @Override
    public void loadData() {

    }

    @OnClick(R.id.tv_submit)
    public void onViewClicked() {
        // Only an exactly empty field is blocked; spaces or any other text are sent unchanged as
        // the coupon id.
        if (etCouponCode.getText().toString().equals("")){
            showToast("请输入优惠券编码");
        }else {
            hexiao(etCouponCode.getText().toString());
        }
    }

    /**
     * Builds the verification request from the stored token and the typed code, then sends it
     * asynchronously without blocking the UI.
     */
    private void hexiao(String mycoupon_id) {
        VerifYHJParams params = new VerifYHJParams();
        params.set_t(getToken());
        params.setMycoupon_id(mycoupon_id);
        // A fresh service proxy is created for each submit rather than cached.
        IndexReposition indexReposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
        indexReposition.verifYHJ(params).enqueue(new Callback<VerifYHJResult>() {
            @Override
            public void onResponse(Call<VerifYHJResult> call, Response<VerifYHJResult> response) {
                VerifYHJResult verifYHJResult = response.body();
                // Flag "0" is the only value treated as a successful verification; every other
                // flag falls through to the toast.
                if (verifYHJResult.getFlag().equals("0")) {
                    Intent intent = new Intent(ErHeXiActivity.this,ErcodeResultActivity.class);
                    Bundle bundle = new Bundle();
                    // The result screen reads this object back from the "params" key in its
                    // initVariables.
                    bundle.putSerializable("params", verifYHJResult);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    showToast("用户提供的优惠券是其他商家发布的，请提醒用户核实");
                }
            }

            @Override
            public void onFailure(Call<VerifYHJResult> call, Throwable t) {

            }
        });
    }





}
