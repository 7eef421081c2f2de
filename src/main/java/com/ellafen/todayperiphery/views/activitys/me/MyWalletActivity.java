/*
 * Shows the shop balance and links to the withdrawal-related screens. The balance is fetched
 * through ShopReposition in every onResume, so coming back from another screen refreshes it. The
 * last fetched value is kept as text and passed to ShopWithdrawalsActivity as the "balance" extra.
 * The other buttons either open their own screens or close this one.
 */
package com.ellafen.todayperiphery.views.activitys.me;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellafen.myutils.base.custom.CustomBaseActivity;
import com.ellafen.myutils.http.RetrofitManger;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.params.OnlyTokenParams;
import com.ellafen.todayperiphery.domain.result.ShopBalanceResult;
import com.ellafen.todayperiphery.reposition.ShopReposition;
import com.ellafen.todayperiphery.views.activitys.shop.TXlistActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
我的钱包
 */

public class MyWalletActivity extends CustomBaseActivity {
    @BindView(R.id.tv_ToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(R.id.iv_price)
    TextView tvPrice;
    /**
     * Holds the last successfully fetched balance as text. It stays null until the first reply
     * with flag 0 arrives.
     */
    private String balanceString;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_mywallet;
    }

    @Override
    public void initVariables() {

    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        tvToolbarTitle.setText("我的钱包");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The balance is fetched here rather than in initViews, so it is reloaded every time the
        // screen becomes visible again.
        getShopData();
    }

    private void getShopData() {
        OnlyTokenParams params = new OnlyTokenParams();
        params.set_t(getToken());
        ShopReposition s = RetrofitManger.initRetrofit().create(ShopReposition.class);
        s.getShopBalance(params).enqueue(new Callback<ShopBalanceResult>() {
            @Override
            public void onResponse(Call<ShopBalanceResult> call, Response<ShopBalanceResult> response) {
                ShopBalanceResult result = response.body();
                // A null body is ignored, and the label keeps its previous
                // text.
                if (result != null) {
                    if (result.getFlag() == 0) {
                        // Concatenating with an empty string turns whatever getBalance returns
                        // into its text form for both the label and the extra.
                        balanceString = "" + result.getData().getBalance();
                        tvPrice.setText(balanceString);
                    } else {
                        // A non-zero flag shows the server's message and leaves both the label and
                        // the stored balance unchanged.
                        showToast(result.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<ShopBalanceResult> call, Throwable t) {
                showToast("网络连接失败，请稍后重试");
            }
        });
    }

    @Override
    public void loadData() {

    }

    /**
     * Four views share this one handler, and tv_allQX closes the screen instead of opening another
     * one.
     */
    @OnClick({R.id.tv_submit, R.id.tv_allQX, R.id.btn_tixian, R.id.tv_balance_info})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                startActivity(new Intent(this, TXlistActivity.class));
                break;
            case R.id.tv_allQX:
                finish();
                break;
            case R.id.btn_tixian:
                Intent intent=new Intent(this, ShopWithdrawalsActivity.class);
                // If this is tapped before the first successful fetch, the "balance" extra is
                // null.
                intent.putExtra("balance",balanceString);
                startActivity(intent);
                break;
            case R.id.tv_balance_info:
                startActivity(new Intent(this, BalanceInfoActivity.class));
                break;
        }
    }
}
