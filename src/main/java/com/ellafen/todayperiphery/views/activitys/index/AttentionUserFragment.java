/*
 * Shows the users the current user follows, as a pull-to-refresh list loaded from the server with
 * the stored token. onCreateView inflates and binds the layout. onViewCreated then sets up the
 * list and adapter, fetches the data and posts a RefreshPrivateMsgEvent on the default EventBus. A
 * pull refresh waits 500 ms, ends the indicator, empties the adapter and fetches again. The single
 * listCall field lets each new fetch cancel the one still in flight, and load-more only ends its
 * indicator without requesting data.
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
import com.ellafen.todayperiphery.domain.result.AttentionUserListResult;
import com.ellafen.todayperiphery.reposition.IndexReposition;

import de.greenrobot.event.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 关注用户
 */
public class AttentionUserFragment extends CustomBaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the view is returned unattached and the fragment framework
        // adds it to the container.
        View v = inflater.inflate(R.layout.fragment_fans, null);
        // Binding here fills refreshRecyclerView before onViewCreated reads it.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must come first because the fetch callback appends to the adapter that initView
        // creates.
        initView();
        initData();
        // Posted each time the view is created, after the first fetch has been started.
        EventBus.getDefault().post(new RefreshPrivateMsgEvent());
    }

    @BindView(R.id.pullToRefreshRecyclerView)
    PullToRefreshRecyclerView refreshRecyclerView;
    private AttentionUserAdapter adapter;
    /**
     * The most recent request, kept so initData can cancel it before starting another.
     */
    private Call<AttentionUserListResult> listCall;

    private void initView() {
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new AttentionUserAdapter(getContext());
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setPullToRefreshListener(new PullToRefreshListener() {
            @Override
            public void onRefresh() {
                // Runs 500 ms later on the view's UI thread, where adapter changes must happen.
                refreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshRecyclerView.setRefreshComplete();
                        // Cleared before refetching because addData appends; without this a
                        // refresh would show every user twice.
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
        IndexReposition reposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
        if (listCall != null) {
            // Cancelling makes the old call end in onFailure, which stays silent for cancelled
            // calls.
            listCall.cancel();
        }
        listCall = reposition.getAttentionUserList(params);
        listCall.enqueue(new Callback<AttentionUserListResult>() {
            @Override
            public void onResponse(Call<AttentionUserListResult> call, Response<AttentionUserListResult> response) {
                AttentionUserListResult body = response.body();
                if (body != null) {
                    // Here flag is numeric and 0 means success. A null body leaves the list
                    // unchanged; a network failure shows its message.
                    if (body.getFlag() == 0) {
                        // On success the server list is appended to what the adapter already
                        // holds; the refresh path empties it first.
                        adapter.addData(body.getData().getList());
                    } else {
                        showToast(body.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<AttentionUserListResult> call, Throwable t) {
                // Cancelled calls show no toast; otherwise the message is shown, or the
                // exception's toString when it has no message.
                if (!call.isCanceled()) {
                    showToast(t.getMessage() != null ? t.getMessage() : t.toString());
                }
            }
        });
    }
}
