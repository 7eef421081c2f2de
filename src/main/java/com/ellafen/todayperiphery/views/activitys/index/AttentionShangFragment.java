/*
 * Loads the shang list for the current token through IndexReposition and shows it in a
 * pull-to-refresh RecyclerView backed by AttentionShangAdapter. A pull to refresh waits 500 ms,
 * ends the refresh indicator, empties the adapter and requests the list again, and the reply is
 * appended when it arrives. Each new request first cancels the one still held in listCall. Every
 * time the view is created it also posts a RefreshPrivateMsgEvent on the default EventBus.
 */
package com.ellafen.todayperiphery.views.activitys.index;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ellafen.myutils.base.custom.CustomBaseFragment;
import com.ellafen.myutils.http.RetrofitManger;
import com.ellafen.myutils.tool.pulltorefresh.PullToRefreshListener;
import com.ellafen.myutils.tool.pulltorefresh.PullToRefreshRecyclerView;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.event.RefreshPrivateMsgEvent;
import com.ellafen.todayperiphery.domain.params.OnlyTokenParams;
import com.ellafen.todayperiphery.domain.result.AttentionShangListResult;
import com.ellafen.todayperiphery.reposition.IndexReposition;

import de.greenrobot.event.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AttentionShangFragment extends CustomBaseFragment {
    @BindView(R.id.pullToRefreshRecyclerView)
    PullToRefreshRecyclerView refreshRecyclerView;
    private AttentionShangAdapter adapter;
    /**
     * Keeps the latest request so that the next initData can cancel it; only one request is
     * tracked at a time.
     */
    private Call<AttentionShangListResult> listCall;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the fragment_fans layout, which provides the pullToRefreshRecyclerView this
        // fragment binds.
        View view = inflater.inflate(R.layout.fragment_fans, null);
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
        // Posted after the request has been started, on every view creation and not only the first
        // one.
        EventBus.getDefault().post(new RefreshPrivateMsgEvent());
    }

    private void initView() {
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new AttentionShangAdapter(getContext());
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setPullToRefreshListener(new PullToRefreshListener() {
            //刷新数据
            @Override
            public void onRefresh() {
                // Clearing comes before the new request, so the reply that arrives later is
                // appended to an empty list rather than added to the old rows.
                refreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshRecyclerView.setRefreshComplete();
                        adapter.clear();
                        initData();
                    }
                }, 500);


            }

            //加载更多
            @Override
            public void onLoadMore() {
                // Load more only ends its indicator after 500 ms; it issues no request and leaves
                // the list unchanged.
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
        // A fresh token parameter object is built on every call, so a refresh picks up the current
        // value of getToken.
        OnlyTokenParams params = new OnlyTokenParams();
        params.set_t(getToken());
        IndexReposition reposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
        // The request is asynchronous. With flag 0 the returned list is appended. Any other flag
        // shows the server message. A null body shows nothing; a network failure shows its message.
        if (listCall != null) {
            listCall.cancel();
        }
        listCall = reposition.getAttentionShangList(params);
        listCall.enqueue(new Callback<AttentionShangListResult>() {
            @Override
            public void onResponse(Call<AttentionShangListResult> call, Response<AttentionShangListResult> response) {
                // With Retrofit the body is null for non-2xx HTTP replies, which is why nothing is
                // shown in that case.
                AttentionShangListResult bean = response.body();
                if (null != bean) {
                    if (bean.getFlag() == 0) {
                        adapter.addData(bean.getData().getList());
                    } else {
                        showToast(bean.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<AttentionShangListResult> call, Throwable t) {
                // Retrofit reports cancelled calls through onFailure, so this check keeps a
                // request replaced at cancel from showing a toast.
                if (!call.isCanceled()) {
                    showToast(t.getMessage() != null ? t.getMessage() : t.toString());
                }
            }
        });

    }


}
