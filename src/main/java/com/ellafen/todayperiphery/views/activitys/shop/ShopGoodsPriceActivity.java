/*
 * Asks the merchant for a goods amount and submits it together with the coupon id this screen was
 * started with. The empty check runs in onViewClicked before submit. submit then posts the token,
 * the coupon id and the trimmed amount to the writeoff endpoint, and shows either a
 * wait-for-payment message or the server message. The screen stays open after submitting; only
 * tv_allQX closes it.
 */
package com.ellafen.todayperiphery.views.activitys.shop;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellafen.myutils.base.custom.CustomBaseActivity;
import com.ellafen.myutils.http.RetrofitManger;
import com.ellafen.myutils.widght.ContainsEmojiEditText;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.params.WriteoffParams;
import com.ellafen.todayperiphery.domain.result.WriteoffResult;
import com.ellafen.todayperiphery.reposition.IndexReposition;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Describe: 商品价格
 */
public class ShopGoodsPriceActivity extends CustomBaseActivity {

    @BindView(R.id.tv_ToolbarTitle)
    TextView tv_ToolbarTitle;
    @BindView(R.id.et_shop_brief)
    ContainsEmojiEditText etPrice;
    @BindView(R.id.tv_submit)
    TextView tv_submit;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_shop_goods_price;
    }

    @Override
    public void initVariables() {

    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);


    }

    @Override
    public void loadData() {

    }

    @OnClick({R.id.tv_allQX, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_allQX:
                finish();
                break;
            case R.id.tv_submit:
                // Whitespace-only input counts as empty and stops the submit with a toast.
                if (etPrice.getText().toString().trim().equalsIgnoreCase("")) {
                    showToast("请输入商品金额");
                    return;
                }

                submit();
                break;
        }
    }

    private void submit() {
        WriteoffParams params = new WriteoffParams();
        params.set_t(getToken());
        // Reads mycoupon_id from the starting intent. It is null when the caller did not put that
        // extra.
        params.setMycoupon_id(getIntent().getStringExtra("mycoupon_id"));
        params.setPrice(etPrice.getText().toString().trim());
        RetrofitManger.initRetrofit().create(IndexReposition.class).writeoff(params).enqueue(new Callback<WriteoffResult>() {
            @Override
            public void onResponse(Call<WriteoffResult> call, Response<WriteoffResult> response) {
                WriteoffResult result = response.body();
                if (result != null) {
                    // The flag is a string here and is compared with "0". A null body shows
                    // nothing.
                    showToast(result.getFlag().equals("0") ? "等待用户付款" : result.getMsg());
                }
            }

            @Override
            public void onFailure(Call<WriteoffResult> call, Throwable t) {

            }
        });
    }
}
