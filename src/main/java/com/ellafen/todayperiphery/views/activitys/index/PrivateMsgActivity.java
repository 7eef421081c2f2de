/*
 * Lists private-message conversations for the current token in a pull-to-refresh list. After every
 * successful load it posts a RefreshPrivateMsgEvent on the default EventBus. The first request
 * starts from initViews, once the adapter is attached. Pull-to-refresh clears the adapter and
 * repeats the request, and load-more only stops its indicator. Taps on rows are handled by
 * PrivateMsgAdapter.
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
import com.ellafen.todayperiphery.domain.event.RefreshPrivateMsgEvent;
import com.ellafen.todayperiphery.domain.params.OnlyTokenParams;
import com.ellafen.todayperiphery.domain.result.PrivateMsgResult;
import com.ellafen.todayperiphery.reposition.IndexReposition;

import de.greenrobot.event.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class PrivateMsgActivity extends CustomBaseActivity {
    @BindView(R.id.pullToRefreshRecyclerView)
    PullToRefreshRecyclerView refreshRecyclerView;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    private PrivateMsgAdapter adapter;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_private_msg;
    }

    @Override
    public void initVariables() {

    }

    @Override
    public void initViews() {
        // Must run before toolbarTitle and refreshRecyclerView are used on the next lines.
        ButterKnife.bind(this);
        toolbarTitle.setText("私信");
        initView();
        initData();
    }

    private void initView() {
        // RecyclerView lays out no rows until it has a layout manager.
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PrivateMsgAdapter(this);
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setPullToRefreshListener(new PullToRefreshListener() {
            @Override
            public void onRefresh() {
                // The delayed runnable stops the spinner and clears the rows before refetching, so
                // rows from the earlier load are not shown twice.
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
                // Load-more requests nothing, so the indicator is simply closed after 500 ms.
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
        IndexReposition indexReposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
        // The callback runs on the main thread, so it may change the adapter and show toasts
        // directly.
        indexReposition.getPrivateMsgList(params).enqueue(new retrofit2.Callback<PrivateMsgResult>() {
            @Override
            public void onResponse(Call<PrivateMsgResult> call, Response<PrivateMsgResult> response) {
                PrivateMsgResult msgResult = response.body();
                // A null body, as returned for a non-success HTTP status, ends the callback
                // without any message.
                if (msgResult != null) {
                    if (msgResult.getFlag() == 0) {
                        adapter.addData(msgResult.getData().getList());
                        // Posted only on success and only after the new rows are in the adapter,
                        // including on each refresh. Subscribers therefore hear about every
                        // successful reload but never about a failed one.
                        EventBus.getDefault().post(new RefreshPrivateMsgEvent());
                    } else {
                        // Errors reported by the server are shown with their message. onFailure
                        // shows a generic one.
                        showToast(msgResult.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<PrivateMsgResult> call, Throwable t) {
                // Network or parsing failures show a fixed toast and leave any rows already shown
                // in place.
                showToast("加载失败，请检查网络");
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
