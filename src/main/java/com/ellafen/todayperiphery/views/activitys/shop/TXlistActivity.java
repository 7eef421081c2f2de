/*
 * Shows the shop's withdrawal records in one list. initViews binds the views, sets the title,
 * attaches a ShopWithdrawalsAdapter, then calls initData, which sends the user's token to the
 * withdrawal-list endpoint. The data is added to the adapter only when the response flag is 0;
 * other flags show the server message. The list is loaded once when the screen opens, and nothing
 * here reloads or clears it.
 */
package com.ellafen.todayperiphery.views.activitys.shop;

import android.support.v7.widget.LinearLayoutManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hellosliu.easyrecyclerview.EasyRecylerView;
import com.ellafen.myutils.base.custom.CustomBaseActivity;
import com.ellafen.myutils.http.RetrofitManger;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.params.OnlyTokenParams;
import com.ellafen.todayperiphery.domain.result.ShopWithdrawResult;
import com.ellafen.todayperiphery.reposition.ShopReposition;
import com.ellafen.todayperiphery.views.activitys.me.ShopWithdrawalsAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 商家端提现记录
 */
public class TXlistActivity extends CustomBaseActivity {


    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.easyRecyclerView)
    EasyRecylerView easyRecyclerView;

    /**
     * Made in initViews before initData runs, so the response callback always has an adapter to
     * fill.
     */
    private ShopWithdrawalsAdapter adapter;

    @Override
    protected int setLayoutId() {
        return R.layout.tixian_activity;
    }

    @Override
    public void initVariables() {

    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);

        toolbarTitle.setText("提现记录");

        adapter = new ShopWithdrawalsAdapter(this);
        // The layout manager gets the application context, while the adapter gets this activity.
        easyRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        easyRecyclerView.setAdapter(adapter);

        initData();
    }

    @Override
    public void loadData() {

    }

    @OnClick({R.id.back})
    public void onViewClicked() {
        finish();
    }


    /**
     * A null body is ignored, so the list stays empty without any message.
     */
    private void initData() {
        OnlyTokenParams params = new OnlyTokenParams();
        params.set_t(getToken());

        ShopReposition reposition = RetrofitManger.initRetrofit().create(ShopReposition.class);
        reposition.getShopWithdrawList(params).enqueue(new Callback<ShopWithdrawResult>() {
            @Override
            public void onResponse(Call<ShopWithdrawResult> call, Response<ShopWithdrawResult> response) {
                ShopWithdrawResult body = response.body();

                if (body != null) {
                    if (body.getFlag() == 0) {
                        // The data object from the response goes to the adapter unchanged.
                        adapter.addData(body.getData());
                    } else {
                        showToast(body.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<ShopWithdrawResult> call, Throwable t) {

            }
        });
    }
}
