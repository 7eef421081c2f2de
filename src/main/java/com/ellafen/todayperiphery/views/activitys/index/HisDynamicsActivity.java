/*
 * Shows one user's posts page by page in a pull-to-refresh list, with the user's nickname in the
 * title. The user id and nickname come from the launching intent, and initViews then loads page 1.
 * The field pn holds the page last requested: a pull-down resets it to 1 and clears the list, and
 * a pull-up raises it and fetches that page. When a page above 1 fails, rollbackPage undoes the
 * step so that the next pull-up requests the same page again.
 */
package com.ellafen.todayperiphery.views.activitys.index;

import android.support.v7.widget.LinearLayoutManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellafen.myutils.base.custom.CustomBaseActivity;
import com.ellafen.myutils.http.RetrofitManger;
import com.ellafen.myutils.tool.pulltorefresh.PullToRefreshListener;
import com.ellafen.myutils.tool.pulltorefresh.PullToRefreshRecyclerView;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.params.DynamicParams;
import com.ellafen.todayperiphery.domain.result.DynamicResult;
import com.ellafen.todayperiphery.reposition.IndexReposition;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HisDynamicsActivity extends CustomBaseActivity {

    @BindView(R.id.mEasyRecylerView)
    PullToRefreshRecyclerView mEasyRecylerView;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    private HisDynamicsAdapter adapter;
    private String nickname;
    private String userid;
    /**
     * Current page number, starting at 1; the refresh listeners and rollbackPage change it.
     */
    int pn=1;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_hisdynamics;
    }

    @Override
    public void initVariables() {

        userid =getIntent().getStringExtra("userid");
        nickname =getIntent().getStringExtra("title");
    }

    @Override
    public void initViews() {

        ButterKnife.bind(this);

        toolbarTitle.setText(nickname+"的动态");

        adapter = new HisDynamicsAdapter(getApplicationContext());

        mEasyRecylerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mEasyRecylerView.setAdapter(adapter);

        mEasyRecylerView.setPullToRefreshListener(new PullToRefreshListener() {

            @Override
            public void onRefresh() {

                mEasyRecylerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mEasyRecylerView.setRefreshComplete();

                        pn=1;

                        adapter.clear();

                        getData(pn);
                    }
                }, 500);
            }

            @Override
            public void onLoadMore() {

                mEasyRecylerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mEasyRecylerView.setLoadMoreComplete();

                        // pn advances before the request and goes back if that page fails to
                        // load.
                        pn++;

                        getData(pn);
                    }
                }, 500);
            }
        });

        getData(pn);
    }

    @Override
    public void loadData() {

    }

    @OnClick(R.id.ll_bottombar)
    public void onViewClicked() {
        finish();
    }

    /**
     * 获取数据
     */
    private void getData(final int pn){

        DynamicParams params =new DynamicParams();
        params.setId(userid);
        params.set_t(getToken());
        params.setPn(pn);

        IndexReposition reposition2 = RetrofitManger.initRetrofit().create(IndexReposition.class);

        Call<DynamicResult> call3 = reposition2.dynamic(params);

        call3.enqueue(new Callback<DynamicResult>() {
            @Override
            public void onResponse(Call<DynamicResult> call, Response<DynamicResult> response) {

                DynamicResult result = response.body();

                if (result == null) {
                    rollbackPage(pn);
                    return;
                }

                // Flag 0 appends the page's posts after those already shown; any other flag undoes
                // the page and shows the server's message.
                if (result.getFlag() == 0){

                    List<DynamicResult.DataBean.ListBean> listBeen = result.getData().getList();

                    adapter.addData(listBeen);

                }else {

                    rollbackPage(pn);
                    showToast(result.getMsg());
                }
            }

            @Override
            public void onFailure(Call<DynamicResult> call, Throwable t) {

                rollbackPage(pn);
            }
        });
    }

    /**
     * Steps pn back only when the failed page is above 1 and is still the latest page requested.
     * Example: pn is 3 and page 3 fails, so pn becomes 2. If a pull-down had reset pn to 1 before
     * page 3 failed, then 3 != 1 and pn stays at 1.
     */
    private void rollbackPage(int page){
        if (page > 1 && page == pn) {
            pn--;
        }
    }
}
