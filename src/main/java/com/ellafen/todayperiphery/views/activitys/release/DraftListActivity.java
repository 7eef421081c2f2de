/*
 * Shows the user's saved drafts in a pull-to-refresh list and lets them delete a draft or reopen
 * it for editing. initViews connects a DraftListAdapter to the recycler view, starts the first
 * fetch, and installs delete and edit callbacks on the adapter. getdraftlist fills the adapter
 * from the draft list endpoint, and delete removes one row once the server accepts it. Both
 * network calls send the session token and treat a flag of "0" as success; any other flag shows
 * the server's message.
 */
package com.ellafen.todayperiphery.views.activitys.release;

import android.content.Intent;
import android.os.Bundle;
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
import com.ellafen.todayperiphery.domain.params.DeleteDraftParams;
import com.ellafen.todayperiphery.domain.params.DraftListParams;
import com.ellafen.todayperiphery.domain.result.DeleteDraftResult;
import com.ellafen.todayperiphery.domain.result.DraftListResult;
import com.ellafen.todayperiphery.reposition.ReleaseReposition;
import com.ellafen.todayperiphery.utils.OnClickListener;
import com.ellafen.todayperiphery.views.floatinglayer.AgreementDialog;
import com.ellafen.todayperiphery.views.floatinglayer.OnFloatingLayerClickLisenter;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 草稿箱
 */
public class DraftListActivity extends CustomBaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.mEasyRecylerView)
    PullToRefreshRecyclerView mEasyRecylerView;
    /**
     * Holds the displayed draft rows. Edit and delete read drafts from its list by the position
     * that the row callbacks report, so it is created before the first fetch can complete.
     */
    private DraftListAdapter adapter;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_draftlist;
    }

    @Override
    public void initVariables() {

    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        toolbarTitle.setText("草稿箱");

        adapter = new DraftListAdapter(this);
        mEasyRecylerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mEasyRecylerView.setAdapter(adapter);

        // Refresh clears the adapter before refetching because getdraftlist only appends, so
        // without the clear each refresh would duplicate every draft. Load-more completes at once
        // because this screen never requests another page.
        mEasyRecylerView.setPullToRefreshListener(new PullToRefreshListener() {
            @Override
            public void onRefresh() {
                // The clear and refetch run 100 ms after the pull, on the view's message queue, so
                // they run on the UI thread.
                mEasyRecylerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adapter.clear();
                        mEasyRecylerView.setRefreshComplete();

                        getdraftlist();

                    }
                }, 100);

            }

            @Override
            public void onLoadMore() {
                mEasyRecylerView.setLoadMoreComplete();
            }
        });

        // The first load is asynchronous, and its callback runs on the UI thread after initViews
        // returns, so the listeners set below are in place before any row exists.
        getdraftlist();

        //删除
        adapter.setOnDeleteClickListener(new OnClickListener() {
            @Override
            public void onClick(final int position) {
                // The confirm dialog's OK button is the only path to delete(); dismissing the
                // dialog leaves the draft untouched.
                AgreementDialog.deleteDraftShow(DraftListActivity.this, new OnFloatingLayerClickLisenter() {
                    @Override
                    public void onOkClick() {

                        delete(position);
                    }

                    @Override
                    public void onDismiss() {

                    }
                });
            }
        });

        //编辑
        adapter.setOnEditClickListener(new OnClickListener() {
            @Override
            public void onClick(int position) {


                finishActivity(UserReleaseActivity.class);
                finish();
                // The release screen is started fresh for the chosen draft, and the extras below
                // are read there, so their keys and types must stay in step with that screen.
                Intent intent=new Intent(DraftListActivity.this,UserReleaseActivity.class);
                intent.putExtra("releasetype",adapter.getList().get(position).getType());
                // Only type "3" drafts get the extra "Advertisement" key, with an empty value.
                if(adapter.getList().get(position).getType().equals("3")){
                    intent.putExtra("Advertisement","");
                }

                // draft_time is also the value delete() sends to identify a draft, and the whole
                // row travels as a Serializable under "databean".
                intent.putExtra("draft_time",adapter.getList().get(position).getDraft_time());
                Bundle bundle=new Bundle();
                DraftListResult.DataBean.ListBean dataBean = adapter.getList().get(position);
                bundle.putSerializable("databean",dataBean);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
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
     * Requests all drafts for the current token and appends them to the adapter on success.
     * Callers that want a fresh list must clear the adapter first, as the refresh handler does. A
     * network failure only shows a toast.
     */
    private void getdraftlist() {
        final DraftListParams params = new DraftListParams();
        params.set_t(getToken());

        ReleaseReposition reposition = RetrofitManger.initRetrofit().create(ReleaseReposition.class);
        reposition.draftList(params)
                .enqueue(new Callback<DraftListResult>() {
                    @Override
                    public void onResponse(Call<DraftListResult> call, Response<DraftListResult> response) {
                        DraftListResult body = response.body();
                        if (body.getFlag().equals("0")) {
                            List<DraftListResult.DataBean.ListBean> list = body.getData().getList();
                            adapter.addData(list);


                        } else {
                            showToast(body.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<DraftListResult> call, Throwable t) {
                        showToast("请检查网络");
                    }
                });
    }


    /**
     * Deletes the draft at the given adapter index on the server, identified by its draft_time,
     * and removes the same index locally once the flag is "0". The local removal uses the index
     * captured when the dialog was confirmed, not a fresh lookup by draft_time.
     */
    private void delete(final int postion) {
        DeleteDraftParams params = new DeleteDraftParams();
        params.set_t(getToken());
        DraftListResult.DataBean.ListBean listBean = adapter.getList().get(postion);
        params.setDraft_time(listBean.getDraft_time());

        ReleaseReposition reposition = RetrofitManger.initRetrofit().create(ReleaseReposition.class);
        reposition.deleteDraft(params)
                .enqueue(new Callback<DeleteDraftResult>() {
                    @Override
                    public void onResponse(Call<DeleteDraftResult> call, Response<DeleteDraftResult> response) {
                        DeleteDraftResult body = response.body();
                        if (body.getFlag().equals("0")) {
                            adapter.removePosition(postion);
                            showToast("删除成功");
                        } else {
                            showToast(body.getMsg());
                        }

                    }

                    // A failed delete leaves the list unchanged and shows nothing.
                    @Override
                    public void onFailure(Call<DeleteDraftResult> call, Throwable t) {

                    }
                });

    }
}
