/*
 * Shows a list of records, fetched with the user's token, in a pull-to-refresh list. initViews
 * binds the views, sets the title, attaches an OpenVipRecordAdapter with its refresh listeners,
 * and then starts the first request. Each response that reports success appends its list to the
 * adapter. Pull-to-refresh empties the adapter and repeats the same request, while load-more only
 * ends its indicator after a short delay.
 */
package com.ellafen.todayperiphery.views.activitys.index;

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
import com.ellafen.todayperiphery.domain.result.OpenVipRecordResult;
import com.ellafen.todayperiphery.reposition.IndexReposition;

import retrofit2.Call;
import retrofit2.Response;

public class OpenVipRecordActivity extends CustomBaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.pullToRefreshRecyclerView)
    PullToRefreshRecyclerView refreshRecyclerView;

    private OpenVipRecordAdapter adapter;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_open_vip_record;
    }

    @Override
    public void initVariables() {

    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        toolbar_title.setText("开通记录");
        initView();
        initData();
    }

    private void initView() {
        // The adapter must exist before initData runs, because the response callback appends to
        // it.
        adapter = new OpenVipRecordAdapter(this);
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setPullToRefreshListener(new PullToRefreshListener() {
            @Override
            public void onRefresh() {
                // After a 500 ms delay, the spinner is stopped and the list is cleared before the
                // new request. The response then fills an empty adapter instead of duplicating the
                // rows already shown.
                refreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshRecyclerView.setRefreshComplete();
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
                        // Nothing more is requested here; the whole list comes from the single
                        // request made in initData.
                        refreshRecyclerView.setLoadMoreComplete();
                    }
                }, 500);
            }
        });
    }

    private void initData() {
        OnlyTokenParams params = new OnlyTokenParams();
        params.set_t(getToken());
        // A new Retrofit service is created on every call, including each refresh.
        IndexReposition openVipRecord = RetrofitManger.initRetrofit().create(IndexReposition.class);
        // enqueue runs the request off the main thread. With Retrofit on Android, the callback is
        // delivered on the main thread, where changing the adapter and showing toasts is allowed.
        openVipRecord.getOpenVipRecord(params).enqueue(new retrofit2.Callback<OpenVipRecordResult>() {
            @Override
            public void onResponse(Call<OpenVipRecordResult> call, Response<OpenVipRecordResult> response) {
                // body() is null for a non-success HTTP status. In that case nothing is added and
                // no message is shown.
                OpenVipRecordResult result = response.body();
                if( result != null ){
                    // A flag of 0 marks success. Any other flag shows the server's message and
                    // leaves the list as it was.
                    if( result.getFlag() == 0 ){
                        adapter.addData(result.getData().getList());
                    } else {
                        showToast(result.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<OpenVipRecordResult> call, Throwable t) {
                // Reached for network or parsing failures, before any response body exists.
                showToast("加载失败，请下拉重试");
            }
        });
    }

    @Override
    public void loadData() {

    }

    @OnClick({
            R.id.back
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
