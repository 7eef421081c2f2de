package com.ellafen.todayperiphery.views.activitys.shop;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellafen.myutils.base.custom.CustomBaseActivity;
import com.ellafen.myutils.widght.ContainsEmojiEditText;
import com.ellafen.todayperiphery.R;

/**
 * Describe: 商品价格
 */
public class ShopGoodsPriceActivity extends CustomBaseActivity {

    @BindView(R.id.tv_ToolbarTitle)
    TextView tv_ToolbarTitle;
    @BindView(R.id.et_shop_brief)
    ContainsEmojiEditText etShopBrief;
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
            // Closes the screen without submitting.
            case R.id.tv_allQX:
                finish();
                break;
            case R.id.tv_submit:
                // Empty or whitespace-only input stops here with a toast and never reaches
                // submit().
                if (etShopBrief.getText().toString().trim().equalsIgnoreCase("")) {
                    showToast("请输入商品金额");
                    return;
                }

                submit();
                break;
        }
    }

    private void submit() {

    }
}
