/*
 * Shows the user's system messages in a pull-to-refresh list. initViews builds the adapter and
 * then fetches the messages once with the login token. A pull-down refresh waits 500 ms, ends the
 * refresh animation, clears the adapter and fetches again. Load-more only ends its indicator after
 * 500 ms and makes no request.
 */
package com.ellafen.todayperiphery.views.activitys.chat;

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
import com.ellafen.todayperiphery.domain.result.SystemMsgResult;
import com.ellafen.todayperiphery.reposition.ChatReposition;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SystemMsgActivity extends CustomBaseActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.pullToRefreshRecyclerView)
    PullToRefreshRecyclerView refreshRecyclerView;
    private SystemMsgAdapter adapter;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_system_msg;
    }

    @Override
    public void initVariables() {

    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        toolbar_title.setText("系统消息");
        // initView must run before initData, because the response callback adds to the adapter
        // that initView creates.
        initView();
        initData();
    }

    private void initView() {
        adapter = new SystemMsgAdapter(this);
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setPullToRefreshListener(new PullToRefreshListener() {
            @Override
            public void onRefresh() {
                // postDelayed runs the Runnable on the main thread after 500 ms, so the adapter
                // can be touched there directly.
                refreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshRecyclerView.setRefreshComplete();
                        // addData appends, so the old messages are cleared before the new fetch to
                        // avoid showing them twice.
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
        OnlyTokenParams params = new OnlyTokenParams();
        params.set_t(getToken());

        ChatReposition reposition = RetrofitManger.initRetrofit().create(ChatReposition.class);
        reposition.getSystemMsg(params).enqueue(new Callback<SystemMsgResult>() {
            @Override
            public void onResponse(Call<SystemMsgResult> call, Response<SystemMsgResult> response) {
                SystemMsgResult result = response.body();
                if (result != null) {
                    if (result.getFlag() == 0) {
                        // Messages arrive nested under data.list and are appended in server order.
                        adapter.addData(result.getData().getList());
                    } else {
                        showToast(result.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<SystemMsgResult> call, Throwable t) {
                // Any failure shows this toast, including failures from a cancelled call.
                showToast("网络请求失败");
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
        }
    }
}
