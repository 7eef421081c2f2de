/*
 * Shows the shop's paged dynamic list from the ShopDynamic endpoint through DynamicListAdapter,
 * and lets the user claim a coupon from a row. Loading follows the same pattern as
 * ShopDTNFragment: one request for the current page when the view is created, pull-to-refresh
 * restarting at page 1, load-more appending the next page, and rollbackPage undoing a raise of pn
 * when a page fails. A coupon tap reads the tapped row's id and sends a claim request. On success,
 * the adapter marks that row through lingquyhj.
 */
package com.ellafen.todayperiphery.views.activitys.shop;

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
import com.ellafen.todayperiphery.domain.params.GetYouhuijuanParams;
import com.ellafen.todayperiphery.domain.params.ShopDynamicParams;
import com.ellafen.todayperiphery.domain.result.GetYouhuijuanResult;
import com.ellafen.todayperiphery.domain.result.MyDynamicListResult;
import com.ellafen.todayperiphery.reposition.IndexReposition;
import com.ellafen.todayperiphery.reposition.MeReposition;
import com.ellafen.todayperiphery.utils.OnClickListener;
import com.ellafen.todayperiphery.views.activitys.index.DynamicListAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShopDTYFragment extends CustomBaseFragment {

    private DynamicListAdapter adapter;
    /**
     * Current page number, shared by refresh, load-more and the response callbacks; starts at 1.
     */
    private int pn = 1;

    @BindView(R.id.mEasyRecylerView)
    PullToRefreshRecyclerView mEasyRecylerView;
    Unbinder unbinder;

    public static ShopDTYFragment newInstance() {
        Bundle args = new Bundle();
        ShopDTYFragment fragment = new ShopDTYFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_shopdty, null);
        unbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new DynamicListAdapter(getActivity(),1);
        mEasyRecylerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mEasyRecylerView.setAdapter(adapter);
        mEasyRecylerView.setPullToRefreshListener(new PullToRefreshListener() {
            @Override
            public void onRefresh() {
                // After 100 ms the refresh indicator is stopped, the rows are cleared and pn is
                // reset to 1, so page 1 replaces the old content instead of being appended.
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
                mEasyRecylerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mEasyRecylerView.setLoadMoreComplete();
                        // pn is raised before the request. A failed or rejected response lowers
                        // it again, so the next load asks for the same page.
                        pn++;
                        getData(pn);
                    }
                }, 100);
            }
        });
        // The first request uses the current pn, which is 1 on a new instance.
        getData(pn);
        adapter.setOnYouHClickListener(new OnClickListener() {
            @Override
            public void onClick(int position) {
                // The id is read from the adapter's list at tap time, so the position must still
                // be inside that list.
                String id = adapter.getList().get(position).getId();
                // Type "1" marks the call as a claim, the only type getYouhuij acts on after
                // success.
                getYouhuij(id, "1", position);
            }
        });
    }

    /**
     * 领取优惠券
     *
     * @param id
     * @param type
     * @param po
     */
    private void getYouhuij(String id, final String type, final int po) {

        // The request carries the login token and the coupon id. The reply is handled
        // asynchronously, so po refers to the row as it was when tapped.
        GetYouhuijuanParams params = new GetYouhuijuanParams();
        params.set_t(getToken());
        params.setId(id);
        IndexReposition indexReposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
        Call<GetYouhuijuanResult> result = indexReposition.getYouhuijuan(params);

        result.enqueue(new Callback<GetYouhuijuanResult>() {
            @Override
            public void onResponse(Call<GetYouhuijuanResult> call, Response<GetYouhuijuanResult> response) {
                GetYouhuijuanResult body = response.body();
                // A missing body ends here without a message or a row change; a network failure in
                // onFailure does the same.
                if (body == null) {
                    return;
                }
                // Here the flag arrives as a string and is compared with "0", while the list
                // replies compare an int flag.
                if (body.getFlag().equals("0")) {
                    if (type.equals("1")) {
                        // lingquyhj receives the row position captured at tap time; any other type
                        // value skips the row update.
                        adapter.lingquyhj(po);//1是领取优惠券
                    }
                } else {
                    showToast(body.getMsg());
                }
            }

            @Override
            public void onFailure(Call<GetYouhuijuanResult> call, Throwable t) {

            }
        });


    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    /**
     * Works like ShopDTNFragment.getData but calls ShopDynamic. The parameter shadows pn, so the
     * callbacks report the page this request asked for.
     */
    private void getData(final int pn) {
        ShopDynamicParams params = new ShopDynamicParams();
        params.setPn(pn);
        params.set_t(getToken());
        MeReposition publicApi = RetrofitManger.initRetrofit().create(MeReposition.class);
        Call<MyDynamicListResult> result = publicApi.ShopDynamic(params);
        result.enqueue(new Callback<MyDynamicListResult>() {
            @Override
            public void onResponse(Call<MyDynamicListResult> call, Response<MyDynamicListResult> response) {
                MyDynamicListResult body = response.body();
                if (body != null) {
                    // flag 0 means success. Any other flag shows the server message. A null body
                    // and a network failure add nothing; a failed page is asked for again.
                    if (body.getFlag() == 0) {
                        adapter.addData(body.getData().getList());
                    } else {
                        rollbackPage(pn);
                        showToast(body.getMsg());
                    }
                } else {
                    rollbackPage(pn);
                }
            }

            @Override
            public void onFailure(Call<MyDynamicListResult> call, Throwable t) {
                rollbackPage(pn);
            }

        });

    }

    /**
     * Lowers pn only when the failed page is above 1 and still current. A failed page 3 with pn at
     * 3 gives 2, while a reply arriving after a refresh set pn to 1 leaves pn unchanged.
     */
    private void rollbackPage(int page) {
        if (page > 1 && page == pn) {
            pn--;
        }
    }


}
