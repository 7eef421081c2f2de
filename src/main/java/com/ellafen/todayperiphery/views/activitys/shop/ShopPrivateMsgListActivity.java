/*
 * Shows the shop side's private-message list and lets the shop wipe it. initViews binds the views,
 * builds the adapter, then calls initData, which requests the list with the user's token and
 * appends the returned rows to the adapter. Pull-to-refresh empties the adapter and repeats that
 * request. The right toolbar button asks for confirmation, then deleteCommentAll calls the clear
 * endpoint and empties the adapter only when the server reports success. The adapter is the single
 * shared state, so it must exist before any request returns.
 */
package com.ellafen.todayperiphery.views.activitys.shop;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellafen.myutils.base.custom.CustomBaseActivity;
import com.ellafen.myutils.http.RetrofitManger;
import com.ellafen.myutils.tool.DiaLogUtils;
import com.ellafen.myutils.tool.pulltorefresh.PullToRefreshListener;
import com.ellafen.myutils.tool.pulltorefresh.PullToRefreshRecyclerView;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.params.OnlyTokenParams;
import com.ellafen.todayperiphery.domain.result.NoDataResult;
import com.ellafen.todayperiphery.domain.result.ShopPrivateMsgResult;
import com.ellafen.todayperiphery.reposition.ShopReposition;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 商家端私信记录
 */
public class ShopPrivateMsgListActivity extends CustomBaseActivity {

    /**
     * Created in initView; initData, the refresh callback, the clear button and deleteCommentAll
     * all read this one instance, so it must not be replaced while a request is pending.
     */
    private ShopPrivateMsgListAdapter adapter;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.pullToRefreshRecyclerView)
    PullToRefreshRecyclerView refreshRecyclerView;
    @BindView(R.id.toolbar_title_right)
    TextView toolbarTitleRight;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_shop_private_msg_list;
    }

    @Override
    public void initVariables() {

    }

    @Override
    public void initViews() {
        // Binding has to run before the toolbar fields below are touched, or they are still null.
        ButterKnife.bind(this);

        toolbarTitle.setText("私信记录");
        toolbarTitleRight.setText("一键清除");
        toolbarTitleRight.setVisibility(View.VISIBLE);

        // initView must come first: initData's callback calls adapter.addData, which needs the
        // adapter already created.
        initView();
        initData();
    }

    private void initView() {
        adapter = new ShopPrivateMsgListAdapter(this);
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshRecyclerView.setAdapter(adapter);

        // Both callbacks wait 500 ms on the view's own handler before acting, so they run on the
        // main thread.
        refreshRecyclerView.setPullToRefreshListener(new PullToRefreshListener() {
            @Override
            public void onRefresh() {
                refreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshRecyclerView.setRefreshComplete();
                        // Clearing before the new request matters because addData appends; without
                        // it a refresh would show every row twice.
                        adapter.clear();
                        initData();
                    }
                }, 500);
            }

            @Override
            public void onLoadMore() {
                // Load-more requests nothing; after the delay it only closes the indicator.
                refreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshRecyclerView.setLoadMoreComplete();
                    }
                }, 500);
            }

        });
    }

    /**
     * Rows go to the adapter only when a body came back and its flag is 0. Any other flag shows
     * the server's msg as a toast, and a null body leaves the list unchanged.
     */
    private void initData() {
        OnlyTokenParams params = new OnlyTokenParams();
        params.set_t(getToken());

        ShopReposition reposition = RetrofitManger.initRetrofit().create(ShopReposition.class);
        reposition.getShopPrivateMsgList(params).enqueue(new Callback<ShopPrivateMsgResult>() {
            @Override
            public void onResponse(Call<ShopPrivateMsgResult> call, Response<ShopPrivateMsgResult> response) {
                ShopPrivateMsgResult body = response.body();

                if (body != null) {
                    if (body.getFlag() == 0) {
                        // Appends rather than replaces, so a caller wanting fresh data must clear
                        // the adapter first, as onRefresh does.
                        adapter.addData(body.getData().getList());
                    } else {
                        showToast(body.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<ShopPrivateMsgResult> call, Throwable t) {

            }
        });
    }

    @Override
    public void loadData() {

    }

    @OnClick({R.id.back, R.id.toolbar_title_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.toolbar_title_right:
                // With an empty list the button does nothing and no dialog appears, so there is
                // never a clear request when nothing is shown.
                if (adapter.getList().size() != 0) {
                    DiaLogUtils.showDialog(ShopPrivateMsgListActivity.this, "提示", "确定清空全部通知", "否", "是", new DiaLogUtils.OnOKClickLisenter() {
                        @Override
                        public void OnClick() {
                            // The confirm callback sends the clear request; the list is emptied
                            // later, in that request's response, not here.
                            deleteCommentAll();
                            dismiss();
                        }

                        @Override
                        public void dismiss() {
                        }
                    });
                }
                break;
        }

    }

    /**
     * Sends the token to the clear endpoint. The local list is emptied only when the flag is 0, so
     * a refused request leaves the rows visible with the server's message shown as a toast.
     */
    private void deleteCommentAll() {
        OnlyTokenParams params = new OnlyTokenParams();
        params.set_t(getToken());

        ShopReposition reposition = RetrofitManger.initRetrofit().create(ShopReposition.class);
        reposition.clearShopPrivateMsgList(params).enqueue(new Callback<NoDataResult>() {
            @Override
            public void onResponse(Call<NoDataResult> call, Response<NoDataResult> response) {
                NoDataResult body = response.body();

                if (body != null) {
                    if (body.getFlag() == 0) {
                        showToast("清除成功");

                        adapter.clear();
                    } else {
                        showToast(body.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<NoDataResult> call, Throwable t) {

            }
        });
    }

}
