/*
 * Shows the shop's comment notifications as a paged list and lets the user delete one or clear
 * them all. initViews binds the views, wires the adapter and pull-to-refresh listener, then loads
 * page 1. Refresh and load-more each run after a 500 ms post, reset or advance the shared pn
 * field, and call initData, which appends each returned page to the adapter. A delete tap in the
 * adapter reaches deleteComment with the row position. The right toolbar button, after a confirm
 * dialog, calls deleteCommentAll, which reloads from page 1; that button's visibility follows
 * whether notifications are listed.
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
import com.ellafen.todayperiphery.domain.params.DeleteCommentParams;
import com.ellafen.todayperiphery.domain.params.OnlyTokenParams;
import com.ellafen.todayperiphery.domain.params.TokenPageParams;
import com.ellafen.todayperiphery.domain.result.NoDataResult;
import com.ellafen.todayperiphery.domain.result.ShopCommentNoticeListResult;
import com.ellafen.todayperiphery.reposition.ShopReposition;
import com.ellafen.todayperiphery.utils.OnClickListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 店铺评论通知
 */
public class ShopCommentActivity extends CustomBaseActivity {

    @BindView(R.id.pullToRefreshRecyclerView)
    PullToRefreshRecyclerView refreshRecyclerView;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_title_right)
    TextView toolbarTitleRight;
    /**
     * Holds every loaded row; the activity reads its list for ids and to decide whether clear-all
     * is offered.
     */
    private ShopCommentAdapter adapter;
    /**
     * Next page to request: starts at 1, raised by load-more, reset to 1 by refresh and clear-all,
     * lowered again by rollbackPage.
     */
    private int pn = 1;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_only_list;
    }

    @Override
    public void initVariables() {

    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        toolbarTitle.setText("评论通知");
        toolbarTitleRight.setText("一键清空");
        initView();
        // Only page 1 is fetched here; later pages come from load-more.
        initData(1);
    }

    private void initView() {
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ShopCommentAdapter(this);
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setPullToRefreshListener(new PullToRefreshListener() {
            @Override
            public void onRefresh() {
                // Runs 500 ms later on the UI thread; clearing the adapter before the request
                // makes page 1's reply replace the old rows instead of adding to them.
                refreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshRecyclerView.setRefreshComplete();
                        pn = 1;
                        adapter.clear();
                        initData(pn);
                    }
                }, 500);
            }

            @Override
            public void onLoadMore() {
                refreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshRecyclerView.setLoadMoreComplete();
                        // The page number goes up before the request and goes back if that page
                        // fails to load; an empty page keeps it.
                        pn++;
                        initData(pn);
                    }
                }, 500);
            }
        });
        // The tapped row's position is used twice: to look up the id sent to the server, and later
        // to remove that row once the server agrees.
        adapter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(int position) {
                ShopCommentNoticeListResult.DataBean.ListBean listBean = adapter.getList().get(position);
                deleteComment(position, listBean.getId());
            }
        });
    }

    /**
     * 获取评论列表
     *
     * @param pn
     */
    private void initData(final int pn) {
        // The parameter pn shadows the field, so the callbacks below pass this request's page to
        // rollbackPage, not whatever the field holds when the reply arrives.
        TokenPageParams params = new TokenPageParams();
        params.set_t(getToken());
        params.setPn(pn + "");
        ShopReposition reposition = RetrofitManger.initRetrofit().create(ShopReposition.class);
        reposition.getShopCommentNoticeList(params).enqueue(new Callback<ShopCommentNoticeListResult>() {
            @Override
            public void onResponse(Call<ShopCommentNoticeListResult> call, Response<ShopCommentNoticeListResult> response) {
                ShopCommentNoticeListResult body = response.body();
                // A null body and transport failures show no message. Flag 0 means success, and
                // any other flag shows the server's msg. A failed page is asked for again next time.
                if (body != null) {
                    if (body.getFlag() == 0) {
                        adapter.addData(body.getData().getList());
                        // Visibility follows only this reply's rows: if page 2 comes back empty,
                        // the button hides while page 1's rows stay listed.
                        if (body.getData().getList() != null && body.getData().getList().size() != 0) {
                            toolbarTitleRight.setVisibility(View.VISIBLE);
                        } else {
                            toolbarTitleRight.setVisibility(View.GONE);
                        }
                    } else {
                        rollbackPage(pn);
                        showToast(body.getMsg());
                    }
                } else {
                    rollbackPage(pn);
                }
            }

            @Override
            public void onFailure(Call<ShopCommentNoticeListResult> call, Throwable t) {
                rollbackPage(pn);
            }
        });
    }

    /**
     * Lowers pn only for a failed page above 1 that is still current. Example: pn is 3 and page 3
     * fails, so pn becomes 2 and the next load-more asks for 3 again. If a refresh set pn to 1
     * before that failure arrived, 3 != 1 and pn stays 1; page 1 is never rolled back, so pn never
     * drops below 1.
     */
    private void rollbackPage(int page) {
        if (page > 1 && page == pn) {
            pn--;
        }
    }

    /**
     * 删除单条评论通知
     *
     * @param position
     * @param id
     */
    private void deleteComment(final int position, String id) {
        DeleteCommentParams params = new DeleteCommentParams();
        params.set_t(getToken());
        params.setId(id);
        ShopReposition reposition = RetrofitManger.initRetrofit().create(ShopReposition.class);
        reposition.deleteShopComment(params).enqueue(new Callback<NoDataResult>() {
            @Override
            public void onResponse(Call<NoDataResult> call, Response<NoDataResult> response) {
                NoDataResult body = response.body();
                if (body != null) {
                    if (body.getFlag() == 0) {
                        // The row is removed only on flag 0; another flag shows the server message
                        // and keeps the row, and a null body or transport failure changes nothing.
                        adapter.removePositionData(position);
                        // Hides clear-all once the last row is gone.
                        if (adapter.getList().size() == 0) {
                            toolbarTitleRight.setVisibility(View.GONE);
                        } else {
                            toolbarTitleRight.setVisibility(View.VISIBLE);
                        }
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

    /**
     * 清空所有评论通知
     */
    private void deleteCommentAll() {
        OnlyTokenParams params = new OnlyTokenParams();
        params.set_t(getToken());
        ShopReposition reposition = RetrofitManger.initRetrofit().create(ShopReposition.class);
        reposition.deleteShopCommentAll(params).enqueue(new Callback<NoDataResult>() {
            @Override
            public void onResponse(Call<NoDataResult> call, Response<NoDataResult> response) {
                NoDataResult body = response.body();
                if (body != null) {
                    if (body.getFlag() == 0) {
                        // After the server clears everything, the list is emptied and page 1 is
                        // fetched again, and initData then sets the button's visibility from what
                        // the server still returns.
                        pn = 1;
                        adapter.clear();
                        initData(pn);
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
                // The dialog opens only when rows are loaded; with an empty list the tap does
                // nothing.
                if (adapter.getList().size() != 0) {
                    DiaLogUtils.showDialog(this, "提示", "确定清空全部通知", "否", "是", new DiaLogUtils.OnOKClickLisenter() {
                        @Override
                        public void OnClick() {
                            // Clear-all runs only from the dialog's confirm choice, labelled 是.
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
}
