/*
 * Shows a pull-to-refresh list of dynamic entries fetched for the current token. onCreateView
 * inflates the layout and binds mEasyRecylerView. onViewCreated builds a DynamicListAdapter with
 * the value 2, attaches it with a vertical LinearLayoutManager, wires the refresh listener and
 * makes the first getData call. getData sends a token-only request to getMyDynamicListview and
 * appends the returned list to the adapter, so a refresh must clear the adapter first or the rows
 * would appear twice. The unbinder kept from onCreateView is released in onDestroyView.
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
import butterknife.Unbinder;

import com.ellafen.myutils.base.custom.CustomBaseFragment;
import com.ellafen.myutils.http.RetrofitManger;
import com.ellafen.myutils.tool.pulltorefresh.PullToRefreshListener;
import com.ellafen.myutils.tool.pulltorefresh.PullToRefreshRecyclerView;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.params.OnlyTokenParams;
import com.ellafen.todayperiphery.domain.result.MyDynamicListResult;
import com.ellafen.todayperiphery.reposition.IndexReposition;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DynamicListNFragment extends CustomBaseFragment {

    @BindView(R.id.mEasyRecylerView)
    PullToRefreshRecyclerView mEasyRecylerView;
    Unbinder unbinder;
    /**
     * 页码
     **/
    int pn = 1;

    private DynamicListAdapter adapter;

    /**
     * Gives the fragment an empty arguments Bundle, so getArguments() returns a Bundle rather than
     * null.
     */
    public static DynamicListNFragment newInstance() {
        Bundle args = new Bundle();
        DynamicListNFragment fragment = new DynamicListNFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null root, so the view is not attached here and ButterKnife fills
        // mEasyRecylerView from this view alone.
        View view = inflater.inflate(R.layout.fragment_shopdty, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound field is null, so nothing may touch mEasyRecylerView until
        // onCreateView binds it again.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new DynamicListAdapter(getActivity(), 2);
        mEasyRecylerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mEasyRecylerView.setAdapter(adapter);
        mEasyRecylerView.setPullToRefreshListener(new PullToRefreshListener() {
            @Override
            public void onRefresh() {
                // After 100 ms on the view's message queue, the spinner is stopped, every row is
                // dropped and page 1 is requested again.
                mEasyRecylerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mEasyRecylerView.setRefreshComplete();
                        adapter.clear();
                        pn = 1;
                        getData(pn);
                    }
                }, 100);
            }

            @Override
            public void onLoadMore() {
                // Load-more only ends its indicator after 100 ms; no further page is requested
                // here.
                mEasyRecylerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mEasyRecylerView.setLoadMoreComplete();
                    }
                }, 100);
            }
        });
        // First load, with pn still 1.
        getData(pn);
    }

    /**
     * 获取动态数据
     */
    private void getData(int pn) {
        OnlyTokenParams params = new OnlyTokenParams();
        params.set_t(getToken());
        IndexReposition reposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
        // Asynchronous: the callback runs later and appends to whatever the adapter holds at that
        // moment.
        reposition.getMyDynamicListview(params).enqueue(new Callback<MyDynamicListResult>() {
            @Override
            public void onResponse(Call<MyDynamicListResult> call, Response<MyDynamicListResult> response) {
                // Retrofit leaves body() null for an unsuccessful HTTP status; such a response is
                // dropped without a message.
                MyDynamicListResult body = response.body();
                if (body == null) {
                    return;
                }
                // A flag of 0 is success; any other flag shows the server's message as a toast.
                if (body.getFlag() == 0) {
                    adapter.addData(body.getData().getList());
                } else {
                    showToast(body.getMsg());
                }
            }

            @Override
            public void onFailure(Call<MyDynamicListResult> call, Throwable t) {
                showToast("网络异常，请稍后重试");
            }
        });

    }

}
