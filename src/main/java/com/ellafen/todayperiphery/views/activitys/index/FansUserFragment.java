/*
 * Shows the user's fans in a pull-to-refresh list and lets each row be followed or unfollowed. The
 * list is fetched with the user's token and appended to FansUserAdapter. A pull-down clears the
 * adapter and fetches again, while a pull-up only closes the loading indicator. A row click sends
 * a follow or unfollow request; on success the matching row is found again by user id, its
 * attention flag is set, and only that row is redrawn. The field listCall holds the current list
 * request so that a new fetch can cancel the one before it.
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
import com.ellafen.todayperiphery.domain.params.AttenttionParams;
import com.ellafen.todayperiphery.domain.params.CancelAttentionParams;
import com.ellafen.todayperiphery.domain.params.OnlyTokenParams;
import com.ellafen.todayperiphery.domain.result.AttenttionResult;
import com.ellafen.todayperiphery.domain.result.CancelAttentionResult;
import com.ellafen.todayperiphery.domain.result.FansUserListResult;
import com.ellafen.todayperiphery.reposition.IndexReposition;
import com.ellafen.todayperiphery.utils.OnClickListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FansUserFragment extends CustomBaseFragment {

    /**
     * Filled by ButterKnife.bind in onCreateView and null before that, so every use here comes
     * after the view exists.
     */
    @BindView(R.id.pullToRefreshRecyclerView)
    PullToRefreshRecyclerView refreshRecyclerView;

    private FansUserAdapter adapter;

    /**
     * The latest list request, kept so the next initData call can cancel it.
     */
    private Call<FansUserListResult> listCall;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_fans, null);

        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initView must run first, because the callback in initData writes into the adapter that
        // initView creates.
        initView();

        initData();
    }

    // 加载控件
    private void initView() {

        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new FansUserAdapter(getContext());

        refreshRecyclerView.setAdapter(adapter);

        refreshRecyclerView.setPullToRefreshListener(new PullToRefreshListener() {

            @Override
            public void onRefresh() {

                // After a 500 ms delay the refresh indicator is closed, the adapter is emptied and
                // the fetch is repeated, so the list stays empty until the new response arrives.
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

                // Pull-up only closes the indicator after 500 ms; no request is sent here.
                refreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        refreshRecyclerView.setLoadMoreComplete();
                    }
                }, 500);
            }
        });

        // 点击关注
        adapter.setOnClickListener2(new OnClickListener() {
            @Override
            public void onClick(int position) {

                // The bean is read at click time from the adapter's current list, so position must
                // still fall inside that list.
                FansUserListResult.DataBean.ListBean listBean = adapter.getList().get(position);

                attention(listBean.getUser_id(), position);
            }
        });

        // 点击取消关注
        adapter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(int position) {

                FansUserListResult.DataBean.ListBean listBean = adapter.getList().get(position);

                cancelAttention(listBean.getUser_id(), position);
            }
        });
    }

    // 加载数据
    private void initData() {

        OnlyTokenParams params = new OnlyTokenParams();

        params.set_t(getToken());

        IndexReposition reposition = RetrofitManger.initRetrofit().create(IndexReposition.class);

        // Cancelling the earlier list call keeps an older reply from appending a second copy of
        // the list after a refresh.
        if (listCall != null) {

            listCall.cancel();
        }

        listCall = reposition.getFansUserList(params);

        listCall.enqueue(new Callback<FansUserListResult>() {
            @Override
            public void onResponse(Call<FansUserListResult> call, Response<FansUserListResult> response) {

                FansUserListResult result = response.body();

                // A null body, as Retrofit gives for a non-2xx response, leaves the list
                // unchanged. onFailure shows a toast for network errors.
                if (result != null) {

                    // Here flag is compared as a number, and 0 means the list is usable; any other
                    // flag shows the server's message and leaves the list as it is.
                    if (result.getFlag() == 0) {

                        adapter.addData(result.getData().getList());
                    } else {

                        showToast(result.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<FansUserListResult> call, Throwable t) {

                // Retrofit reports a cancelled call through onFailure, and those calls come from
                // initData replacing listCall, so they get no toast.
                if (!call.isCanceled()) {

                    showToast("网络请求失败");
                }
            }
        });
    }

    // 关注
    private void attention(final String userId, final int position) {

        // Builds the follow request from the token and the clicked user's id, which is sent as
        // passid.
        AttenttionParams params = new AttenttionParams();

        params.set_t(getToken());
        params.setType("1");
        params.setShop_id("");
        params.setPassid(userId);

        IndexReposition reposition = RetrofitManger.initRetrofit().create(IndexReposition.class);

        Call<AttenttionResult> call = reposition.attention(params);

        call.enqueue(new Callback<AttenttionResult>() {
            @Override
            public void onResponse(Call<AttenttionResult> call, Response<AttenttionResult> response) {

                AttenttionResult result = response.body();

                if (result != null) {

                    // Unlike the list result, this result carries its flag as a string, and "0"
                    // means success.
                    if (result.getFlag().equals("0")) {

                        showToast("关注成功");

                        // The row is found again by user id, because the list may have changed
                        // since the click. Only that row is changed and redrawn through
                        // setPositionData; the list is not reloaded.
                        int index = indexOfUser(userId);

                        if (index >= 0) {

                            FansUserListResult.DataBean.ListBean listBean = adapter.getList().get(index);

                            listBean.setIs_attention(1);

                            adapter.setPositionData(index, listBean);
                        }

                    } else {

                        showToast(result.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<AttenttionResult> call, Throwable t) {

                // A failure only shows a toast, and the row keeps its former state.
                showToast("网络请求失败");
            }
        });
    }

    // 取消关注
    private void cancelAttention(final String userId, final int position) {

        // Works like attention but calls the unfollow endpoint; on success the row's is_attention
        // goes back to 0.
        CancelAttentionParams params = new CancelAttentionParams();

        params.set_t(getToken());

        params.setType("1");

        params.setPassid(userId);
        params.setShop_id("");

        IndexReposition reposition = RetrofitManger.initRetrofit().create(IndexReposition.class);

        Call<CancelAttentionResult> call = reposition.cancelAttention(params);

        call.enqueue(new Callback<CancelAttentionResult>() {
            @Override
            public void onResponse(Call<CancelAttentionResult> call, Response<CancelAttentionResult> response) {

                CancelAttentionResult result = response.body();

                if (result != null) {

                    if (result.getFlag().equals("0")) {

                        showToast("取消关注成功");

                        int index = indexOfUser(userId);

                        if (index >= 0) {

                            FansUserListResult.DataBean.ListBean listBean = adapter.getList().get(index);

                            listBean.setIs_attention(0);

                            adapter.setPositionData(index, listBean);
                        }

                    } else {

                        showToast(result.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<CancelAttentionResult> call, Throwable t) {

                showToast("网络请求失败");
            }
        });
    }

    /**
     * Searches the list in order for the first row whose user id matches, using TextUtils.equals
     * so that null ids compare without throwing. It returns -1 when no row matches, for example
     * when a refresh emptied the adapter before the reply came back, and the callers then skip the
     * update.
     */
    private int indexOfUser(String userId) {
        for (int i = 0; i < adapter.getList().size(); i++) {
            if (TextUtils.equals(userId, adapter.getList().get(i).getUser_id())) {
                return i;
            }
        }
        return -1;
    }
}
