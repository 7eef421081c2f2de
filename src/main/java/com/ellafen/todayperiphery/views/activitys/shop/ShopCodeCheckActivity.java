/*
 * Lets a shop enter a coupon code to redeem. It reuses the username-editing layout and relabels
 * its title, submit button and hint. The submit text switches to the lvse color while the field is
 * non-empty. Submitting a non-blank code sends it with the session token to the shop repository's
 * check call. On flag 0 it opens the goods-price screen with that code; otherwise it shows the
 * server message as a toast.
 */
package com.ellafen.todayperiphery.views.activitys.shop;

import android.content.Intent;
import android.graphics.Color;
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
import com.ellafen.todayperiphery.domain.params.CodeCheckParams;
import com.ellafen.todayperiphery.domain.result.CodeCheckResult;
import com.ellafen.todayperiphery.reposition.ShopReposition;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShopCodeCheckActivity extends CustomBaseActivity {

    /**
     * The id comes from the reused layout, and here the field holds the coupon code.
     */
    @BindView(R.id.et_shop_brief)
    ContainsEmojiEditText etCouponCode;
    @BindView(R.id.tv_ToolbarTitle)
    TextView tv_ToolbarTitle;
    @BindView(R.id.tv_submit)
    TextView tv_submit;

    @Override
    protected int setLayoutId() {
        // Layout shared with the username editor, which is why initViews overwrites its title,
        // button text and hint.
        return R.layout.activity_editingusername;
    }

    @Override
    public void initVariables() {

    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        tv_ToolbarTitle.setText("编码核销");
        tv_submit.setText("下一步");
        etCouponCode.setHint("请输入优惠券编码");

        etCouponCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // The color only reflects whether any text is present. The button stays clickable
                // either way, and the click handler enforces the non-blank rule.
                if (s.length()!=0){
                    tv_submit.setTextColor(getResources().getColor(R.color.lvse));
                }else{
                    tv_submit.setTextColor(Color.parseColor("#999999"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void loadData() {

    }


    @OnClick({R.id.tv_submit,R.id.tv_allQX})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                //提交
                if (etCouponCode.getText().toString().trim().equalsIgnoreCase("")){
                    showToast("请输入优惠券编码");
                    return;
                }
                submit();
                break;
            case R.id.tv_allQX:
                //取消
                finish();
                break;
        }
    }
    private void submit(){
        final CodeCheckParams params=new CodeCheckParams();
        params.set_t(getToken());
        // The code is sent untrimmed, so spaces around a code that passed the check stay in the
        // request and in the extra passed on.
        params.setMycoupon_id(etCouponCode.getText().toString());
        ShopReposition shopReposition=RetrofitManger.initRetrofit().create(ShopReposition.class);
        shopReposition.checkCode(params).enqueue(new Callback<CodeCheckResult>() {
            @Override
            public void onResponse(Call<CodeCheckResult> call, Response<CodeCheckResult> response) {
                CodeCheckResult result=response.body();
                // A null body, as Retrofit gives for non-2xx responses, is ignored without a
                // toast.
                if (result!=null){
                    // On success the next screen gets the checked code, and this one stays on the
                    // back stack.
                    if (result.getFlag()==0){
                        Intent intent=new Intent(ShopCodeCheckActivity.this,ShopGoodsPriceActivity.class);
                        // The code is read back from the final params rather than the field, so
                        // the next screen gets exactly the string that was checked even if the
                        // field changed meanwhile.
                        intent.putExtra("mycoupon_id", params.getMycoupon_id());
                        startActivity(intent);
                    }else{
                        showToast(result.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<CodeCheckResult> call, Throwable t) {

            }
        });
    }
}
