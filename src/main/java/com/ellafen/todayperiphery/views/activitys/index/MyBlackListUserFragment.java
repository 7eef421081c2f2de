/*
 * Lists the users the signed-in user has blacklisted and lets any of them be removed from it.
 * initView sets up the list view, MyBlackListUserAdapter and the refresh and click listeners, then
 * initData loads the rows with the user's token. A refresh clears the adapter and loads again. A
 * tap on a row's remove button calls cancelBlackList, and that row leaves the adapter only after
 * the server reports success. listCall keeps the newest list request, so starting a load cancels
 * the previous one.
 */
package com.ellafen.todayperiphery.views.activitys.index;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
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
import com.ellafen.todayperiphery.domain.result.MyBlackListUserResult;
import com.ellafen.todayperiphery.domain.result.NoDataResult;
import com.ellafen.todayperiphery.reposition.IndexReposition;
import com.ellafen.todayperiphery.utils.OnItemPositionClickListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 我的黑名单-用户
 */

public class MyBlackListUserFragment extends CustomBaseFragment {
    /**
     * Set by ButterKnife.bind through MyBlackListUserFragment_ViewBinding in onCreateView, and
     * null before that call.
     */
    @BindView(R.id.pullToRefreshRecyclerView)
    PullToRefreshRecyclerView refreshRecyclerView;
    /**
     * Created in initView. The fragment reads rows back through getList when a row is clicked and
     * when a confirmed removal must find its row.
     */
    private MyBlackListUserAdapter adapter;
    /**
     * Holds the latest list request so initData can cancel a load still in flight, and so
     * onFailure can skip the toast for a cancelled call.
     */
    private Call<MyBlackListUserResult> listCall;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // No parent is passed, so the root's layout params are not taken from the container. This
        // is the same layout the other blacklist fragment uses.
        View view = inflater.inflate(R.layout.fragment_fans, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: initData's callback adds rows to the adapter, which initView creates.
        initView();
        initData();
    }

    private void initView() {
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        //添加适配器
        adapter = new MyBlackListUserAdapter(getContext());
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setPullToRefreshListener(new PullToRefreshListener() {
            @Override
            public void onRefresh() {
                // After 500 ms the refresh indicator stops, the rows are cleared and the list is
                // requested again. Without the clear, the reloaded rows would be appended under
                // the old ones.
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
                // Only hides the load-more indicator after 500 ms. No further page is fetched.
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
                // The position indexes the adapter's list, so it must still be in range when the
                // tap arrives.
                MyBlackListUserResult.DataBean.ListBean bean = adapter.getList().get(position);
                cancelBlackList(bean.getId(), position);
            }
        });
    }

    /**
     * 我的黑名单-用户列表
     */
    private void initData() {
        OnlyTokenParams params = new OnlyTokenParams();
        params.set_t(getToken());
        IndexReposition reposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
        // Cancelling any earlier load ensures that overlapping refreshes end with a single set of
        // rows.
        if (listCall != null) {
            listCall.cancel();
        }
        listCall = reposition.getMyBlackUserList(params);
        listCall.enqueue(new Callback<MyBlackListUserResult>() {
            @Override
            public void onResponse(Call<MyBlackListUserResult> call, Response<MyBlackListUserResult> response) {
                MyBlackListUserResult result = response.body();
                if (result != null) {
                    // Only flag 0 adds rows. Other flags toast the server message. A null body
                    // changes nothing on screen; a failure shows a toast.
                    if (result.getFlag() == 0) {
                        // Appended after any existing rows. A refresh has emptied the adapter just
                        // before, so the list is not duplicated.
                        adapter.addData(result.getData().getList());
                    } else {
                        showToast(result.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<MyBlackListUserResult> call, Throwable t) {
                // Cancelled calls also report through onFailure. Without this check, every refresh
                // that overlaps a load would show the network-error toast.
                if (!call.isCanceled()) {
                    showToast("网络错误");
                }
            }
        });
    }

    /**
     * 移除黑名单
     */
    private void cancelBlackList(String userId, int position) {
        CancelBlackParams params = new CancelBlackParams();
        params.set_t(getToken());
        params.setId(userId);
        // Type "1" is sent here, while the other blacklist fragment sends "2" to the same
        // endpoint.
        params.setType("1");
        IndexReposition reposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
        reposition.cancelBlackList(params).enqueue(new Callback<NoDataResult>() {
            @Override
            public void onResponse(Call<NoDataResult> call, Response<NoDataResult> response) {
                NoDataResult result = response.body();
                if (result != null) {
                    if (result.getFlag() == 0) {
                        showToast("移除成功");
                        // Removal from the list waits for server success. The index is looked up
                        // again by id, since other rows may have moved meanwhile.
                        for (int i = 0; i < adapter.getList().size(); i++) {
                            // TextUtils.equals returns true when both values are null and false
                            // when only one is, so a null id causes no exception here. Only the
                            // first matching row is removed.
                            if (TextUtils.equals(userId, adapter.getList().get(i).getId())) {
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
                // The removal call is not kept or cancelled, so any failure shows the
                // removal-failed toast.
                showToast("移除失败");
            }
        });
    }
}
