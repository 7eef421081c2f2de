/*
 * Shows a paged list of a shop's posts for the shop id passed in the intent, with pull-to-refresh
 * and load-more, and lets the user claim an item through getYouhuij. pn tracks the last requested
 * page: a refresh clears the adapter and resets it to 1, a load-more raises it before calling
 * getList, and rollbackPage lowers it again when that load fails. An item click sends the item's
 * id to getYouhuij, and on success passes the position to the adapter's lingquyhj.
 */
package com.ellafen.todayperiphery.views.activitys.index;

import android.support.v7.widget.LinearLayoutManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellafen.myutils.base.custom.CustomBaseActivity;
import com.ellafen.myutils.http.RetrofitManger;
import com.ellafen.myutils.tool.pullabl.PullToRefreshLayout;
import com.ellafen.myutils.tool.pullabl.PullableRecyclerView;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.params.GetYouhuijuanParams;
import com.ellafen.todayperiphery.domain.params.ShopListParams;
import com.ellafen.todayperiphery.domain.result.GetYouhuijuanResult;
import com.ellafen.todayperiphery.domain.result.ShopListResult;
import com.ellafen.todayperiphery.reposition.IndexReposition;
import com.ellafen.todayperiphery.utils.OnClickListener;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MoreShopListActivity extends CustomBaseActivity {


    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.mPullableRecyclerView)
    PullableRecyclerView mPullableRecyclerView;
    @BindView(R.id.mPullToRefreshLayout)
    PullToRefreshLayout pulllayout;
    private ShopInfoAdapter adapter;
    /**
     * The shop id from the intent, sent with every list request.
     */
    private String id;
    /**
     * Page counter starting at 1; it is shared by the refresh, load-more and rollback paths.
     */
    private int pn = 1;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_moreshoplist;
    }

    @Override
    public void initVariables() {
        id = getIntent().getStringExtra("id");
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);

        toolbarTitle.setText("本店动态");

        adapter = new ShopInfoAdapter(this);
        mPullableRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mPullableRecyclerView.setAdapter(adapter);

        // Loads page 1 once the adapter is attached.
        getList(pn);

        pulllayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                // 下拉刷新操作
                pulllayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 千万别忘了告诉控件刷新完毕了哦！
                        adapter.clear();
                        // Resets the counter so later load-more calls continue from page 2.
                        pn =1;
                        getList(pn);
                        pulllayout.refreshFinish(1);
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
                // 加载操作
                pulllayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 千万别忘了告诉控件加载完毕了哦！
                        pulllayout.refreshFinish(3);
                        // pn is advanced before the request, so each load-more asks for the next
                        // page. For example, after pages 1 and 2 it becomes 3 and that page is
                        // appended. If that page fails to load, pn goes back.
                        pn++;
                        getList(pn);
                    }
                }, 0);
            }
        });

        // Looks the item up by its position in the adapter to get the id sent with the claim
        // request.
        adapter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(int position) {

                ShopListResult.DataBean.ListBean listBean = adapter.getList().get(position);
                getYouhuij(listBean.getId(),position);

            }
        });

    }



    /**
     * Posts the item id with the token. On success it passes the position to the adapter's
     * lingquyhj; a null body or a failed call shows a toast instead.
     */
    private void getYouhuij(String id, final int position) {

        GetYouhuijuanParams getYouhuijuanParams = new GetYouhuijuanParams();
        getYouhuijuanParams.set_t(getToken());
        getYouhuijuanParams.setId(id);

        IndexReposition indexReposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
        indexReposition.getYouhuijuan(getYouhuijuanParams).enqueue(new Callback<GetYouhuijuanResult>() {
            @Override
            public void onResponse(Call<GetYouhuijuanResult> call, Response<GetYouhuijuanResult> response) {

                GetYouhuijuanResult getYouhuijuanResult = response.body();
                if (getYouhuijuanResult == null) {
                    showToast("领取失败，请稍后重试");
                    return;
                }

                // Here the flag is a string, and "0" means success.
                if (getYouhuijuanResult.getFlag().equals("0")) {
                    adapter.lingquyhj(position);

                } else {
                    showToast(getYouhuijuanResult.getMsg());
                }

            }

            @Override
            public void onFailure(Call<GetYouhuijuanResult> call, Throwable t) {
                showToast("网络连接失败，请稍后重试");
            }
        });
    }

    @Override
    public void loadData() {

    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    /**
     * The parameter hides the field, so each callback keeps the page it asked for, and
     * rollbackPage can compare it with the current field.
     */
    private void getList(final int pn) {

        ShopListParams shopListParams = new ShopListParams();
        shopListParams.setId(id);
        shopListParams.set_t(getToken());
        // The page is sent as a decimal string, for example "3".
        shopListParams.setPn(pn + "");

        IndexReposition indexReposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
        indexReposition.shoplist(shopListParams).enqueue(new Callback<ShopListResult>() {
            @Override
            public void onResponse(Call<ShopListResult> call, Response<ShopListResult> response) {

                ShopListResult shopListResult = response.body();
                if (shopListResult == null) {
                    rollbackPage(pn);
                    showToast("加载失败，请稍后重试");
                    return;
                }
                // On success the items are appended. After a refresh, page 1 fills the adapter
                // that was just cleared.
                if (shopListResult.getFlag().equals("0")) {

                    List<ShopListResult.DataBean.ListBean> list = shopListResult.getData().getList();
                    adapter.addData(list);

                } else {
                    rollbackPage(pn);
                    showToast(shopListResult.getMsg());
                }

            }

            @Override
            public void onFailure(Call<ShopListResult> call, Throwable t) {
                rollbackPage(pn);
                showToast("网络连接失败，请稍后重试");
            }
        });

    }

    /**
     * Steps pn back only for pages above 1, and only if pn still equals the failed page. For
     * example, if page 3 fails with pn 3, pn becomes 2 and the next load-more asks for 3 again. A
     * failed page 1 never changes pn, and neither does a failure after a refresh has already reset
     * pn.
     */
    private void rollbackPage(int page) {
        if (page > 1 && page == pn) {
            pn--;
        }
    }


}
