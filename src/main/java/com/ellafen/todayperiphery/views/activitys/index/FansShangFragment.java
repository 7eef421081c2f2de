/*
 * Loads the list of shops tied to the current user's token into a FansShangAdapter and lets the
 * user follow or unfollow each shop. initView must run before initData, because initData's
 * response hands rows to the adapter that initView creates. A pull to refresh clears the adapter
 * and reloads, while loading more only closes the load indicator. Follow and unfollow taps arrive
 * from the adapter as positions and are sent to the server. On success, the matching row's
 * is_attention is flipped and written back, so its button redraws.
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
import com.ellafen.todayperiphery.domain.params.AttenttionParams;
import com.ellafen.todayperiphery.domain.params.CancelAttentionParams;
import com.ellafen.todayperiphery.domain.params.OnlyTokenParams;
import com.ellafen.todayperiphery.domain.result.AttenttionResult;
import com.ellafen.todayperiphery.domain.result.CancelAttentionResult;
import com.ellafen.todayperiphery.domain.result.FansShangListResult;
import com.ellafen.todayperiphery.reposition.IndexReposition;
import com.ellafen.todayperiphery.utils.OnClickListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FansShangFragment extends CustomBaseFragment {

    @BindView(R.id.pullToRefreshRecyclerView)
    PullToRefreshRecyclerView refreshRecyclerView;
    /**
     * Created in initView. The follow callbacks also read their rows from its list.
     */
    private FansShangAdapter adapter;
    /**
     * The latest list request, kept so initData can cancel it before starting another.
     */
    private Call<FansShangListResult> listCall;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so no container layout parameters are applied to the root
        // view.
        View v=inflater.inflate(R.layout.fragment_fans,null);
        // Fills refreshRecyclerView through FansShangFragment_ViewBinding; the view must be bound
        // before initView uses it.
        ButterKnife.bind(this,v);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter=new FansShangAdapter(getContext());
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setPullToRefreshListener(new PullToRefreshListener() {
            @Override
            public void onRefresh() {
                // Waits 500 ms, then closes the indicator, empties the adapter and fetches again.
                // The clear is needed because addData appends.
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
                // No further page is fetched, because initData loads the whole list in one
                // request; this only closes the load indicator after 500 ms.
                refreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshRecyclerView.setLoadMoreComplete();
                    }
                }, 500);

            }
        });

        // The adapter fires listener 2 for rows that are not followed, so this sends a follow
        // request.
        adapter.setOnClickListener2(new OnClickListener() {
            @Override
            public void onClick(int position) {
              FansShangListResult.DataBean.ListBean listBean=  adapter.getList().get(position);
                attention(listBean.getShop_id(),position);
            }
        });

        // The adapter fires listener 1 for followed rows, so this sends an unfollow request.
        adapter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(int position) {
            FansShangListResult.DataBean.ListBean listBean=    adapter.getList().get(position);
                cancelAttention(listBean.getShop_id(),position);
            }
        });

    }

    /**
     * Each call builds a fresh service from RetrofitManger and sends only the token.
     */
    private void initData() {
        OnlyTokenParams params=new OnlyTokenParams();
        params.set_t(getToken());
        IndexReposition reposition= RetrofitManger.initRetrofit().create(IndexReposition.class);
        // Cancelling the earlier call keeps a late response from appending a second copy of the
        // rows after a refresh.
        if (listCall != null) {
            listCall.cancel();
        }
        listCall = reposition.getFansShangList(params);
        listCall.enqueue(new Callback<FansShangListResult>() {
            @Override
            public void onResponse(Call<FansShangListResult> call, Response<FansShangListResult> response) {
                FansShangListResult result=response.body();
                if (result!=null){
                    // A flag of 0 means success; here it is compared as a number, while the
                    // attention results compare it as the string "0". A null body leaves the list
                    // as it is, with no message; a network failure shows a toast.
                    if (result.getFlag()==0){
                        adapter.addData(result.getData().getList());
                    }else {
                        showToast(result.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<FansShangListResult> call, Throwable t) {
                // A cancelled call also ends up here; skipping the toast keeps a refresh from
                // reporting a failure that it caused itself.
                if (!call.isCanceled()) {
                    showToast("网络请求失败");
                }
            }
        });
    }


    /**
     * 关注
     */
    private void attention(final String shopId,final int position) {
        // Sends a follow request with the token, type "2", the shop id and an empty passid. The
        // response finds the row again by shop id rather than by position.
        AttenttionParams params=new AttenttionParams();
        params.set_t(getToken());
        params.setType("2");
        params.setShop_id(shopId);
        params.setPassid("");
        IndexReposition reposition= RetrofitManger.initRetrofit().create(IndexReposition.class);
        // This call is not stored, so unlike the list request it is never cancelled, and every
        // failure shows a toast.
        reposition.attention(params).enqueue(new Callback<AttenttionResult>() {
            @Override
            public void onResponse(Call<AttenttionResult> call, Response<AttenttionResult> response) {
                AttenttionResult result=response.body();
                if(result!=null){
                    if (result.getFlag().equals("0")){
                        showToast("关注成功");
                        // The row for this shop is set to followed only when the server
                        // returns "0", so any other result leaves the button unchanged.
                        for (int i=0;i<adapter.getList().size();i++){
                            FansShangListResult.DataBean.ListBean listBean=adapter.getList().get(i);
                            // The search stops at the first row with this shop id, so only one row
                            // changes even if the id appears twice.
                            if (shopId.equals(listBean.getShop_id())){
                                listBean.setIs_attention(1);
                                adapter.setPositionData(i,listBean);
                                break;
                            }
                        }
                    }else {
                        showToast(result.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<AttenttionResult> call, Throwable t) {
                showToast("网络请求失败");
            }
        });
    }


    /**
     * 取消关注
     */
    private void cancelAttention(final String shopId,final int position) {
        // Mirrors attention using the cancel endpoint with the same token, type "2" and shop id.
        // On a "0" flag, the matching row's is_attention is set to 0, so it shows the follow
        // button again.
        CancelAttentionParams params=new CancelAttentionParams();
        params.set_t(getToken());
        params.setType("2");
        params.setPassid("");
        params.setShop_id(shopId);
        IndexReposition reposition= RetrofitManger.initRetrofit().create(IndexReposition.class);
        reposition.cancelAttention(params).enqueue(new Callback<CancelAttentionResult>() {
            @Override
            public void onResponse(Call<CancelAttentionResult> call, Response<CancelAttentionResult> response) {
                CancelAttentionResult result=response.body();
                if(result!=null){
                    if (result.getFlag().equals("0")){
                        showToast("取消关注成功");
                        for (int i=0;i<adapter.getList().size();i++){
                            FansShangListResult.DataBean.ListBean listBean=adapter.getList().get(i);
                            // As in attention, the search by shop id ends at the first match.
                            if (shopId.equals(listBean.getShop_id())){
                                listBean.setIs_attention(0);
                                adapter.setPositionData(i,listBean);
                                break;
                            }
                        }
                    }else {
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
}
