/*
 * Shows a pull-to-refresh list of dynamic entries loaded through getMyDynamicList for the current
 * token, and reloads it whenever a DeleteMsg arrives on the default EventBus. The fragment
 * registers with EventBus in onCreateView, skipping the call when it is already registered, and
 * unregisters only in onDestroy. It therefore keeps receiving events while its view is destroyed
 * and recreated. onViewCreated builds the adapter, wires refresh and load-more and makes the first
 * getData call. getData appends the server list, which is why every reload clears the adapter
 * first.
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
import com.ellafen.todayperiphery.domain.event.DeleteMsg;
import com.ellafen.todayperiphery.domain.params.OnlyTokenParams;
import com.ellafen.todayperiphery.domain.result.MyDynamicListResult;
import com.ellafen.todayperiphery.reposition.IndexReposition;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DynamicListYFragment extends CustomBaseFragment {

    @BindView(R.id.mEasyRecylerView)
    PullToRefreshRecyclerView mEasyRecylerView;
    Unbinder unbinder;

    private DynamicListAdapter adapter;

    public static DynamicListYFragment newInstance() {
        Bundle args = new Bundle();
        DynamicListYFragment fragment = new DynamicListYFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shopdty, null);
        unbinder = ButterKnife.bind(this, view);
        // The guard is needed because onCreateView can run again on the same instance after
        // onDestroyView, and EventBus rejects a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering in onDestroy, not onDestroyView, pairs with the once-per-instance
        // registration above.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any DeleteMsg, whatever it carries, drops all rows and reloads the full list.
     */
    @Subscribe
    public void onDlete(DeleteMsg msg){
        adapter.clear();
        getData();
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Same adapter class as in DynamicListNFragment, but built with the value 3.
        adapter = new DynamicListAdapter(getActivity(),3);
        mEasyRecylerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mEasyRecylerView.setAdapter(adapter);
        mEasyRecylerView.setPullToRefreshListener(new PullToRefreshListener() {
            @Override
            public void onRefresh() {
                // After 100 ms the refresh spinner stops, the list is cleared and the data is
                // fetched again.
                mEasyRecylerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mEasyRecylerView.setRefreshComplete();
                        adapter.clear();
                        getData();
                    }
                }, 100);
            }

            @Override
            public void onLoadMore() {
                // Load-more only ends its indicator; no extra data is fetched.
                mEasyRecylerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mEasyRecylerView.setLoadMoreComplete();
                    }
                }, 100);
            }
        });
        getData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * 获取动态数据
     *
     */
    private void getData() {
        OnlyTokenParams params = new OnlyTokenParams();
        params.set_t(getToken());
        IndexReposition reposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
        // Asynchronous: the callback later appends to whatever the adapter holds at that time.
        reposition.getMyDynamicList(params).enqueue(new Callback<MyDynamicListResult>() {
            @Override
            public void onResponse(Call<MyDynamicListResult> call, Response<MyDynamicListResult> response) {
                MyDynamicListResult body = response.body();
                // Retrofit gives a null body for an unsuccessful HTTP status; such a response is
                // ignored.
                if (body == null) {
                    return;
                }
                // A flag of 0 is success; otherwise the server's message is shown as a toast.
                if (body.getFlag() == 0) {
                    adapter.addData(body.getData().getList());
                } else {
                    showToast(body.getMsg());
                }
            }

            // Network failures end here with no toast, and the list stays as it was.
            @Override
            public void onFailure(Call<MyDynamicListResult> call, Throwable t) {
            }
        });

    }


}
