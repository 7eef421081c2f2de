/*
 * Shows the Shang shield list and lets the user remove entries from it. Once the view exists,
 * initView wires the adapter and pull-to-refresh, then initData fetches the list with the user's
 * token; a refresh clears the adapter and fetches again. A remove tap in the adapter looks up that
 * item's id and calls cancelShieldLabel with type "3", and a success reply removes the matching
 * item by id. listCall keeps only one list request, so a new fetch cancels any earlier one still
 * pending.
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
import com.ellafen.todayperiphery.domain.result.MyShieldShangResult;
import com.ellafen.todayperiphery.domain.result.NoDataResult;
import com.ellafen.todayperiphery.reposition.IndexReposition;
import com.ellafen.todayperiphery.utils.OnClickListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 我的屏蔽 商铺
 */

public class MyShieldShangFragment extends CustomBaseFragment {

    @BindView(R.id.pullToRefreshRecyclerView)
    PullToRefreshRecyclerView refreshRecyclerView;
    /**
     * Holds the pending or last list request so initData can cancel it before starting another.
     */
    private MyShieldShangAdapter adapter;
    private Call<MyShieldShangResult> listCall;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Uses the shared fragment_fans layout, which must contain the pullToRefreshRecyclerView
        // id that ButterKnife binds next.
        View view = inflater.inflate(R.layout.fragment_fans, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run before initData, because the response callback writes into the adapter
        // that initView creates.
        initView();
        initData();
    }

    private void initView() {
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MyShieldShangAdapter(getContext());
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setPullToRefreshListener(new PullToRefreshListener() {
            @Override
            public void onRefresh() {
                // After 500 ms the refresh indicator is ended and the list cleared before the new
                // fetch. Because the list is empty first, the reply replaces the rows instead of
                // appending to them.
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
                // No paging happens here: load-more only ends its indicator after 500 ms and
                // fetches nothing.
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
                // Reads the id from the adapter's live list at the tapped position.
                MyShieldShangResult.DataBean.ListBean listBean = adapter.getList().get(position);
                cancelShieldLabel(listBean.getId(), position);
            }
        });
    }

    private void initData() {
        OnlyTokenParams params = new OnlyTokenParams();
        params.set_t(getToken());
        IndexReposition reposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
        // A cancelled Retrofit call ends in onFailure with isCanceled true, and the failure
        // handler checks that so no toast appears for it.
        if (listCall != null) {
            listCall.cancel();
        }
        listCall = reposition.getMyShieldShangList(params);
        listCall.enqueue(new Callback<MyShieldShangResult>() {
            @Override
            public void onResponse(Call<MyShieldShangResult> call, Response<MyShieldShangResult> response) {
                MyShieldShangResult body = response.body();
                if (body != null) {
                    // Flag 0 means success; any other flag shows the server message. A null body
                    // changes nothing and shows nothing; a failed call shows its error message.
                    if (body.getFlag() == 0) {
                        adapter.addData(body.getData().getList());
                    } else {
                        showToast(body.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<MyShieldShangResult> call, Throwable t) {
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
        // The user fragment sends "2" in this field for the same request.
        params.setType("3");
        params.setId(id);
        IndexReposition reposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
        reposition.cancelShieldLabel(params).enqueue(new Callback<NoDataResult>() {
            @Override
            public void onResponse(Call<NoDataResult> call, Response<NoDataResult> response) {
                NoDataResult body = response.body();
                if (body != null) {
                    if (body.getFlag() == 0) {
                        // The item is found again by id rather than by the tapped position, since
                        // the list may have changed while the request was in flight. If no item
                        // matches, the loop ends and nothing is removed.
                        for (int i = 0; i < adapter.getList().size(); i++) {
                            if (id.equals(adapter.getList().get(i).getId())) {
                                adapter.removePosition(i);
                                break;
                            }
                        }
                    } else {
                        showToast(body.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<NoDataResult> call, Throwable t) {
                // Any transport failure shows the same fixed message and leaves the list
                // unchanged.
                showToast("移除失败");
            }
        });
    }
}
