/*
 * Shows the user's comment notices in a CommentAdapter and lets the user delete one notice or
 * clear them all. initViews binds the views and wires the list and its listeners in initView. It
 * then queues the first fetch and posts a RefreshPrivateMsgEvent on the default EventBus. Each
 * request carries the token from getToken and is acted on only when the body is non-null. Flag 0
 * updates the adapter, any other flag shows the server message, and failures are ignored. The
 * adapter's list is the shared state, and both pull-to-refresh and clear-all empty it before
 * refetching because initData only appends.
 */
package com.ellafen.todayperiphery.views.activitys.index;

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
import com.ellafen.todayperiphery.domain.event.RefreshPrivateMsgEvent;
import com.ellafen.todayperiphery.domain.params.DeleteCommentParams;
import com.ellafen.todayperiphery.domain.params.OnlyTokenParams;
import com.ellafen.todayperiphery.domain.result.CommentNoticeListResult;
import com.ellafen.todayperiphery.domain.result.NoDataResult;
import com.ellafen.todayperiphery.reposition.IndexReposition;
import com.ellafen.todayperiphery.utils.OnClickListener;

import de.greenrobot.event.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommentActivity extends CustomBaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_title_right)
    TextView toolbarTitleRight;

    @BindView(R.id.pullToRefreshRecyclerView)
    PullToRefreshRecyclerView refreshRecyclerView;
    /**
     * Created in initView and then grown by fetches and shrunk by deletions, so its list decides
     * which row a clicked position refers to.
     */
    private CommentAdapter adapter;

    @Override
    public void initVariables() {

    }

    @Override
    public void initViews() {
        // Binding must come first, because until it runs every @BindView field is null and the
        // setText calls below would throw.
        ButterKnife.bind(this);
        toolbarTitle.setText("评论通知");
        toolbarTitleRight.setText("一键清空");
        // initView must create the adapter before initData runs, since the fetch callback appends
        // to it.
        initView();
        initData();
        // Posted once per initViews call, with no payload; at this point the first fetch is only
        // queued, not finished.
        EventBus.getDefault().post(new RefreshPrivateMsgEvent());

    }

    private void initView() {
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommentAdapter(this);
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setPullToRefreshListener(new PullToRefreshListener() {
            @Override
            public void onRefresh() {
                // After 500 ms the refresh indicator is closed, then the list is emptied and
                // refetched. Clearing is required because initData appends, so skipping it would
                // show every row twice.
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
                // Load-more only closes its indicator after 500 ms; no further page is requested.
                refreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshRecyclerView.setLoadMoreComplete();
                    }
                }, 500);
            }
        });

        adapter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(int position) {
                // The position comes from a row's delete button; the id of the row at that
                // position is what the server deletes.
                CommentNoticeListResult.DataBean.ListBean bean = adapter.getList().get(position);
                deleteComment(position, bean.getId());
            }
        });
    }

    /**
     * Fetches the whole notice list with only the token and appends it, so callers that want a
     * fresh list must clear the adapter first.
     */
    private void initData() {
        OnlyTokenParams params = new OnlyTokenParams();
        params.set_t(getToken());
        IndexReposition reposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
        reposition.getCommentNoticeList(params).enqueue(new Callback<CommentNoticeListResult>() {
            @Override
            public void onResponse(Call<CommentNoticeListResult> call, Response<CommentNoticeListResult> response) {
                final CommentNoticeListResult result = response.body();
                if (result != null) {
                    if (result.getFlag() == 0) {
                        // With flag 0 the data object is used without a null check; only the list
                        // inside it is checked before appending.
                        if (result.getData().getList() != null)
                            adapter.addData(result.getData().getList());
                        // The clear-all button is hidden when the list is null or empty and shown
                        // otherwise. For example, zero rows gives GONE, so the clear-all path in
                        // onClick cannot be reached from this fetch.
                        if (result.getData().getList() == null || result.getData().getList().size() == 0) {
                            toolbarTitleRight.setVisibility(View.GONE);
                        } else
                            toolbarTitleRight.setVisibility(View.VISIBLE);
                    } else {
                        showToast(result.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<CommentNoticeListResult> call, Throwable t) {

            }
        });
    }

    /**
     * The row at the position is captured when the request is sent, and that row is removed from
     * wherever it now sits only after the server reports flag 0.
     */
    private void deleteComment(final int position, String id) {
        final CommentNoticeListResult.DataBean.ListBean bean = adapter.getList().get(position);
        DeleteCommentParams params = new DeleteCommentParams();
        params.set_t(getToken());
        params.setId(id);
        IndexReposition reposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
        reposition.deleteComment(params).enqueue(new Callback<NoDataResult>() {
            @Override
            public void onResponse(Call<NoDataResult> call, Response<NoDataResult> response) {
                final NoDataResult result = response.body();
                if (result != null) {
                    if (result.getFlag() == 0) {
                        // If the captured row is no longer in the list, indexOf returns -1 and
                        // nothing is removed.
                        int index = adapter.getList().indexOf(bean);
                        if (index >= 0)
                            adapter.removePositionData(index);
                    } else {
                        showToast(result.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<NoDataResult> call, Throwable t) {

            }
        });
    }

    /**
     * On flag 0 the adapter is emptied and the list is refetched. The screen then shows what the
     * server still holds, and initData resets the clear-all button's visibility.
     */
    private void deleteCommentAll() {
        OnlyTokenParams params = new OnlyTokenParams();
        params.set_t(getToken());
        IndexReposition reposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
        reposition.deleteCommentAll(params).enqueue(new Callback<NoDataResult>() {
            @Override
            public void onResponse(Call<NoDataResult> call, Response<NoDataResult> response) {
                final NoDataResult result = response.body();
                if (result != null) {
                    if (result.getFlag() == 0) {
                        adapter.clear();
                        initData();
                    } else {
                        showToast(result.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<NoDataResult> call, Throwable t) {

            }
        });
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_only_list;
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
                // The confirmation dialog appears only when rows exist; with an empty list the tap
                // does nothing.
                if (adapter.getList().size() != 0) {
                    DiaLogUtils.showDialog(this, "提示", "确定清空全部通知", "否", "是", new DiaLogUtils.OnOKClickLisenter() {
                        @Override
                        public void OnClick() {
                            // The request is only queued here; the list changes later in
                            // deleteCommentAll's callback.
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
