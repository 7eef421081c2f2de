/*
 * Shows the signed-in user's blacklist of this entry kind and lets each row be taken off the
 * blacklist. onViewCreated first wires the list view and adapter in initView, then initData
 * fetches the rows with the user's token and appends them. Pull-to-refresh empties the adapter and
 * calls initData again. Tapping a row calls cancelBlackList, which drops that row locally only
 * after the server accepts the removal. listCall holds the latest list request, so a new load
 * cancels any load still in flight.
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
import com.ellafen.todayperiphery.domain.params.CancelBlackParams;
import com.ellafen.todayperiphery.domain.params.OnlyTokenParams;
import com.ellafen.todayperiphery.domain.result.MyBlackListShangResult;
import com.ellafen.todayperiphery.domain.result.NoDataResult;
import com.ellafen.todayperiphery.reposition.IndexReposition;
import com.ellafen.todayperiphery.utils.OnItemPositionClickListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 我的黑名单-商家
 */

public class MyBlackListShangFragment extends CustomBaseFragment {
    /**
     * Filled by ButterKnife.bind in onCreateView through MyBlackListShangFragment_ViewBinding. It
     * is null until then, so initView can only run after binding.
     */
    @BindView(R.id.pullToRefreshRecyclerView)
    PullToRefreshRecyclerView refreshRecyclerView;
    /**
     * Owns the shown rows. The fragment reads them back through getList to resolve clicks and to
     * find the row to drop.
     */
    private MyBlackListShangAdapter adapter;
    /**
     * Only the newest list request is kept here. initData cancels it before starting another, and
     * its failure callback uses isCanceled to tell such a cancel from a real network error.
     */
    private Call<MyBlackListShangResult> listCall;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout params are not taken from the container.
        // The layout is the same one the user blacklist fragment inflates.
        View view = inflater.inflate(R.layout.fragment_fans, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must come first, because initData's response callback adds rows to the adapter
        // that initView creates.
        initView();
        initData();
    }

    private void initView() {
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        //添加适配器
        adapter = new MyBlackListShangAdapter(getContext());
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setPullToRefreshListener(new PullToRefreshListener() {
            @Override
            public void onRefresh() {
                // After 500 ms the spinner is stopped, the adapter is emptied and the list is
                // requested again. Clearing before the reload stops the fresh rows from being
                // appended after the old ones as duplicates.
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
                // Load-more only hides its indicator after 500 ms and requests nothing. The list
                // holds whatever the single list request returned.
                refreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshRecyclerView.setLoadMoreComplete();
                    }
                }, 500);
            }
        });
        adapter.setOnItemClickListener(new OnItemPositionClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position is used as an index into the adapter's own list, so it must still
                // be within that list's bounds.
                MyBlackListShangResult.DataBean.ListBean bean = adapter.getList().get(position);
                cancelBlackList(bean.getId(), position);
            }
        });
    }

    /**
     * 我的黑名单-商家列表
     */
    private void initData() {
        OnlyTokenParams params = new OnlyTokenParams();
        params.set_t(getToken());
        IndexReposition reposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
        // Cancelling here means that when refreshes overlap, only the last request can add rows.
        if (listCall != null) {
            listCall.cancel();
        }
        listCall = reposition.getMyBlackShangList(params);
        listCall.enqueue(new Callback<MyBlackListShangResult>() {
            @Override
            public void onResponse(Call<MyBlackListShangResult> call, Response<MyBlackListShangResult> response) {
                MyBlackListShangResult result = response.body();
                if (result != null) {
                    // Flag 0 means success. Any other flag shows the server's message. A null body
                    // shows nothing and leaves the list as it was; a network failure shows a toast.
                    if (result.getFlag() == 0) {
                        // Rows are appended to what is already shown. A refresh has cleared the
                        // adapter just before, so the list is not doubled.
                        adapter.addData(result.getData().getList());
                    } else {
                        showToast(result.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<MyBlackListShangResult> call, Throwable t) {
                // A call cancelled by a newer initData also lands in onFailure. This check keeps
                // that case from showing the network-error toast.
                if (!call.isCanceled()) {
                    showToast("网络错误");
                }
            }
        });
    }

    /**
     * 移除黑名单
     */
    private void cancelBlackList(String shangId, int position) {
        CancelBlackParams params = new CancelBlackParams();
        params.set_t(getToken());
        params.setId(shangId);
        // The same endpoint is used by the user blacklist fragment, which sends "1" as the type
        // instead of "2".
        params.setType("2");
        IndexReposition reposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
        reposition.cancelBlackList(params).enqueue(new Callback<NoDataResult>() {
            @Override
            public void onResponse(Call<NoDataResult> call, Response<NoDataResult> response) {
                NoDataResult result = response.body();
                if (result != null) {
                    if (result.getFlag() == 0) {
                        showToast("移除成功");
                        // The row is dropped locally only after the server confirms, found by its
                        // id in the current list.
                        for (int i = 0; i < adapter.getList().size(); i++) {
                            // The id is matched against each row in turn, and only the first row
                            // with that id is removed.
                            if (shangId.equals(adapter.getList().get(i).getId())) {
                                adapter.removePositionData(i);
                                break;
                            }
                        }
                    } else {
                        showToast(result.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<NoDataResult> call, Throwable t) {
                // This request is not stored or cancelled, so every failure here shows the
                // removal-failed toast.
                showToast("移除失败");
            }
        });
    }
}
