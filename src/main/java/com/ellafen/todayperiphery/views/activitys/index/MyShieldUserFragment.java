/*
 * Shows the user shield list and lets each entry be removed. onViewCreated first runs initView,
 * which sets up the adapter, pull-to-refresh and remove callback. It then runs initData, which
 * fetches the list with the token and appends it to the adapter. Removing calls cancelShieldLabel
 * with type "2" and, on a success flag, deletes the item whose id matches. listCall keeps the
 * single current list request so a refresh can cancel the earlier one.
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
import com.ellafen.todayperiphery.domain.params.OnlyTokenParams;
import com.ellafen.todayperiphery.domain.params.ShieldLabelParams;
import com.ellafen.todayperiphery.domain.result.MyShieldUserResult;
import com.ellafen.todayperiphery.domain.result.NoDataResult;
import com.ellafen.todayperiphery.reposition.IndexReposition;
import com.ellafen.todayperiphery.utils.OnClickListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 我的屏蔽 用户
 */

public class MyShieldUserFragment extends CustomBaseFragment {

    @BindView(R.id.pullToRefreshRecyclerView)
    PullToRefreshRecyclerView refreshRecyclerView;
    private MyShieldUserAdapter adapter;
    /**
     * Kept so initData can cancel a list request that is still running before replacing it.
     */
    private Call<MyShieldUserResult> listCall;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Uses the shared fragment_fans layout, which must hold the pullToRefreshRecyclerView id
        // bound below.
        View view = inflater.inflate(R.layout.fragment_fans, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView creates the adapter, so it has to run before initData's callback adds rows.
        initView();
        initData();
    }

    private void initView() {
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MyShieldUserAdapter(getContext());
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setPullToRefreshListener(new PullToRefreshListener() {
            @Override
            public void onRefresh() {
                // After 500 ms the refresh indicator is stopped, the rows cleared and the list
                // fetched again. Without clear, addData would append a second copy of every row.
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
                // Load-more fetches no further page and only stops its indicator after 500 ms.
                refreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshRecyclerView.setLoadMoreComplete();
                    }
                }, 500);
            }
        });

        adapter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(int position) {
                // The id comes from the live adapter list at the position the row was bound with.
                MyShieldUserResult.DataBean.ListBean listBean = adapter.getList().get(position);
                cancelShieldLabel(listBean.getId(), position);
            }
        });
    }

    private void initData() {
        OnlyTokenParams params = new OnlyTokenParams();
        params.set_t(getToken());
        IndexReposition reposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
        // A cancelled Retrofit call finishes through onFailure with isCanceled true, so the
        // failure handler stays silent for it.
        if (listCall != null) {
            listCall.cancel();
        }
        listCall = reposition.getMyShieldUserList(params);
        listCall.enqueue(new Callback<MyShieldUserResult>() {
            @Override
            public void onResponse(Call<MyShieldUserResult> call, Response<MyShieldUserResult> response) {
                MyShieldUserResult body = response.body();
                if (body != null) {
                    // Flag 0 means success; other flags show the server message. A null body
                    // leaves the list as it is, silently; onFailure shows the error.
                    if (body.getFlag() == 0) {
                        adapter.addData(body.getData().getList());
                    } else {
                        showToast(body.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<MyShieldUserResult> call, Throwable t) {
                if (!call.isCanceled()) {
                    showToast(t.getMessage());
                }
            }
        });
    }

    /**
     * 取消屏蔽
     *
     * @param position 位置
     */
    private void cancelShieldLabel(final String id, final int position) {
        ShieldLabelParams params = new ShieldLabelParams();
        params.set_t(getToken());
        // The Shang fragment sends "3" in this field for the same request.
        params.setType("2");
        params.setId(id);
        IndexReposition reposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
        reposition.cancelShieldLabel(params).enqueue(new Callback<NoDataResult>() {
            @Override
            public void onResponse(Call<NoDataResult> call, Response<NoDataResult> response) {
                NoDataResult body = response.body();
                if (body != null) {
                    if (body.getFlag() == 0) {
                        // Searching by id, with -1 meaning not found, removes the right item even
                        // if the list changed during the request. It skips removal if the item is
                        // already gone, for example after a refresh cleared and refilled the list.
                        int index = -1;
                        for (int i = 0; i < adapter.getList().size(); i++) {
                            if (id.equals(adapter.getList().get(i).getId())) {
                                index = i;
                                break;
                            }
                        }
                        if (index >= 0) {
                            adapter.removePosition(index);
                        }
                    } else {
                        showToast(body.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<NoDataResult> call, Throwable t) {
                // Every transport failure shows the same fixed text and leaves the list unchanged.
                showToast("移除失败");
            }
        });
    }
}
