/*
 * Shows the list of users who grabbed coupons. initViews binds the views, builds the adapter and
 * the vertical list, then fetches the data once. Pulling to refresh empties the adapter and
 * fetches again. Each fetch sends only the session token through the shop repository. On flag 0 it
 * appends the returned list to the adapter; otherwise it shows the server message as a toast.
 */
package com.ellafen.todayperiphery.views.activitys.shop;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellafen.myutils.base.custom.CustomBaseActivity;
import com.ellafen.myutils.http.RetrofitManger;
import com.ellafen.myutils.tool.pulltorefresh.PullToRefreshListener;
import com.ellafen.myutils.tool.pulltorefresh.PullToRefreshRecyclerView;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.params.OnlyTokenParams;
import com.ellafen.todayperiphery.domain.result.GrabCouponUserResult;
import com.ellafen.todayperiphery.reposition.ShopReposition;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 抢券的人
 */

public class GrabCouponUserActivity extends CustomBaseActivity {

    @BindView(R.id.pullToRefreshRecyclerView)
    PullToRefreshRecyclerView refreshRecyclerView;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;

    /**
     * Created in initView before the first fetch, and reused across refreshes, which clear it and
     * refill it.
     */
    private GrabCouponUserAdapter adapter;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_grab_coupon_user;
    }

    @Override
    public void initVariables() {

    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        toolbar_title.setText("抢券的人");

        // The adapter is built here, and initData only ever appends to it, never creates it.
        initView();
        initData();
    }

    private void initView() {
        adapter = new GrabCouponUserAdapter(this);
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setPullToRefreshListener(new PullToRefreshListener() {
            @Override
            public void onRefresh() {
                // The 500 ms delay is posted on the list view. The refresh indicator closes when
                // this runs, before the new request returns, not when the data arrives.
                refreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshRecyclerView.setRefreshComplete();
                        // Clearing must come before the new fetch, because addData only appends;
                        // without it, refreshed rows would follow the old ones as duplicates.
                        adapter.clear();
                        initData();
                    }
                }, 500);
            }

            @Override
            public void onLoadMore() {
                refreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        refreshRecyclerView.setLoadMoreComplete();

                    }
                }, 500);
            }
        });
    }

    private void initData() {
        OnlyTokenParams params=new OnlyTokenParams();
        params.set_t(getToken());
        ShopReposition shopReposition= RetrofitManger.initRetrofit().create(ShopReposition.class);
        shopReposition.getGrabCouponUser(params).enqueue(new Callback<GrabCouponUserResult>() {
            @Override
            public void onResponse(Call<GrabCouponUserResult> call, Response<GrabCouponUserResult> response) {
                GrabCouponUserResult result=response.body();
                // Retrofit leaves the body null for non-2xx responses, so those are dropped
                // without a toast.
                if (result!=null){
                    if (result.getFlag()==0){
                        adapter.addData(result.getData().getList());
                    }else{
                        showToast(result.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<GrabCouponUserResult> call, Throwable t) {

            }
        });
    }

    @Override
    public void loadData() {

    }

    @OnClick(R.id.back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }
}
