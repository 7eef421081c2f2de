/*
 * Lists fan users from getFansUserList, with pull-to-refresh and per-row buttons to follow or
 * unfollow each user. onViewCreated sets up the list and its click listeners, then loads the list.
 * It also writes "1" under the key FanFragmentNew with Remember and posts a
 * RefreshPrivateMsgEvent. onDestroy sets that value back to "0" and unregisters from EventBus. A
 * RefreshFansEvent or a pull to refresh clears the adapter and reloads. initData cancels any list
 * request still running, so only the newest one fills the list. Follow and unfollow calls update
 * just the matching row in place.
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
import com.ellafen.todayperiphery.domain.event.RefreshFansEvent;
import com.ellafen.todayperiphery.domain.event.RefreshPrivateMsgEvent;
import com.ellafen.todayperiphery.domain.params.AttenttionParams;
import com.ellafen.todayperiphery.domain.params.CancelAttentionParams;
import com.ellafen.todayperiphery.domain.params.OnlyTokenParams;
import com.ellafen.todayperiphery.domain.result.AttenttionResult;
import com.ellafen.todayperiphery.domain.result.CancelAttentionResult;
import com.ellafen.todayperiphery.domain.result.FansUserListResult;
import com.ellafen.todayperiphery.reposition.IndexReposition;
import com.ellafen.todayperiphery.utils.OnClickListener;
import com.tumblr.remember.Remember;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FansFragmentNew extends CustomBaseFragment {

    @BindView(R.id.pullToRefreshRecyclerView)
    PullToRefreshRecyclerView refreshRecyclerView;

    private FansUserAdapter adapter;
    /**
     * The list request in flight, kept so initData can cancel it before starting another;
     * otherwise two overlapping reloads would each append their rows to the cleared adapter.
     */
    private Call<FansUserListResult> listCall;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Null root: the view is not attached to the container here.
        View view = inflater.inflate(R.layout.fragment_fans, null);
        ButterKnife.bind(this, view);
        // The guard avoids a second registration when the view is created again for the same
        // instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
        // Stored through Remember under the key FanFragmentNew; it is "1" from here until
        // onDestroy writes "0".
        Remember.putString("FanFragmentNew","1");
        // Posted on the default EventBus only after the value above is already "1".
        EventBus.getDefault().post(new RefreshPrivateMsgEvent());

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        Remember.putString("FanFragmentNew", "0");
    }

    /**
     * Any RefreshFansEvent drops all rows and reloads the list.
     */
    @Subscribe
    public void onEvent(RefreshFansEvent event){
        adapter.clear();
        initData();
    }
    private void initView(){
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter=new FansUserAdapter(getContext());
        refreshRecyclerView.setAdapter(adapter);

        refreshRecyclerView.setPullToRefreshListener(new PullToRefreshListener() {
            @Override
            public void onRefresh() {
                // After 500 ms the spinner stops, then the rows are cleared and loaded again.
                refreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshRecyclerView.setRefreshComplete();
                        adapter.clear();
                        initData();
                    }
                },500);
            }

            @Override
            public void onLoadMore() {
                // Load-more only ends its indicator after 500 ms; nothing more is fetched.
                refreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshRecyclerView.setLoadMoreComplete();

                    }
                },500);
            }
        });

        //关注
        adapter.setOnClickListener2(new OnClickListener() {
            @Override
            public void onClick(int position) {
                // position indexes adapter.getList(). Only the user id is passed on, because the
                // callback finds the row again by id, and the list may have changed by the time
                // the reply arrives.
                FansUserListResult.DataBean.ListBean listBean = adapter.getList().get(position);
                attention(listBean.getUser_id(), position);

            }
        });
        //取消关注
        adapter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(int position) {
                // As with follow, the row is found again by user id when the reply comes back.
                FansUserListResult.DataBean.ListBean listBean = adapter.getList().get(position);
                cancelAttention(listBean.getUser_id(),position);
            }
        });


    }

    private void initData(){
        OnlyTokenParams params = new OnlyTokenParams();
        params.set_t(getToken());
        IndexReposition reposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
        // A cancelled call still ends in onFailure with isCanceled() true, which is why onFailure
        // stays silent in that case.
        if (listCall != null) {
            listCall.cancel();
        }
        listCall = reposition.getFansUserList(params);
        listCall.enqueue(new Callback<FansUserListResult>() {
            @Override
            public void onResponse(Call<FansUserListResult> call, Response<FansUserListResult> response) {
                FansUserListResult body = response.body();
                if (body !=null){

                    if (body.getFlag()==0){
                        // Rows are appended; every caller clears the adapter before initData when
                        // it wants a fresh list.
                        adapter.addData(body.getData().getList());

                    }else {
                        showToast(body.getMsg());
                    }
                }

            }

            @Override
            public void onFailure(Call<FansUserListResult> call, Throwable t) {
                // A call cancelled by a newer reload is expected and shows no toast.
                if (!call.isCanceled()) {
                    showToast("网络请求失败");
                }
            }
        });

    }

    /**
     * 关注
     * @param userId
     */
    private void attention(final String userId, int position){
        // Sends type "1", an empty shop_id and the user id as passid; cancelAttention sends the
        // same values.
        AttenttionParams params = new AttenttionParams();
        params.set_t(getToken());
        params.setType("1");
        params.setShop_id("");
        params.setPassid(userId);

        IndexReposition reposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
        reposition.attention(params).enqueue(new Callback<AttenttionResult>() {
            @Override
            public void onResponse(Call<AttenttionResult> call, Response<AttenttionResult> response) {
               AttenttionResult body = response.body();
                if (body !=null){
                    // Here the flag is a String compared with "0", unlike the list result, whose
                    // flag is compared as the number 0.
                    if (body.getFlag().equals("0")){
                        showToast("关注成功");
                        // On success only the local row changes: the row of this user, found
                        // again by id, gets is_attention 1 and is redrawn. The list is not reloaded.
                        for (int i = 0; i < adapter.getList().size(); i++) {
                            FansUserListResult.DataBean.ListBean listBean = adapter.getList().get(i);
                            if (userId.equals(listBean.getUser_id())) {
                                listBean.setIs_attention(1);
                                adapter.setPositionData(i, listBean);
                                break;
                            }
                        }

                    }else {
                        showToast(body.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<AttenttionResult> call, Throwable t) {
                // On failure the row keeps its state and only a toast is shown.
                showToast("网络请求失败");
            }
        });
    }

    /**
     * 取消关注
     */
    private void cancelAttention(final String userId,int position){
        // Same fields as in attention: type "1", the user id as passid and an empty shop_id.
        CancelAttentionParams params = new CancelAttentionParams();
        params.set_t(getToken());
        params.setType("1");
        params.setPassid(userId);
        params.setShop_id("");
        IndexReposition reposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
        reposition.cancelAttention(params).enqueue(new Callback<CancelAttentionResult>() {
            @Override
            public void onResponse(Call<CancelAttentionResult> call, Response<CancelAttentionResult> response) {
                CancelAttentionResult body = response.body();
                if (body != null){
                    // Success is the String "0", as in attention.
                    if (body.getFlag().equals("0")){
                        showToast("取消关注成功");

                        // On success is_attention becomes 0 on this user's row, without a reload.
                        for (int i = 0; i < adapter.getList().size(); i++) {
                            FansUserListResult.DataBean.ListBean listBean = adapter.getList().get(i);
                            if (userId.equals(listBean.getUser_id())) {
                                listBean.setIs_attention(0);
                                adapter.setPositionData(i, listBean);
                                break;
                            }
                        }

                    }else {
                        showToast(body.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<CancelAttentionResult> call, Throwable t) {
                // On failure the row keeps its follow state and only a toast is shown.
                showToast("网络请求失败");
            }
        });
    }

}
