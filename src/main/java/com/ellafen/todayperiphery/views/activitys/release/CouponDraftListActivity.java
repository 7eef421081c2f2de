/*
 * Shows the user's saved coupon drafts in a pull-to-refresh list. The user can delete a draft
 * after a confirmation dialog, or reopen it in CouponReleaseActivity for editing. getdraftlist
 * fetches the drafts with the session token and appends them to CouponDraftListAdapter, which owns
 * the list that the delete and edit handlers index into. Pulling down clears the adapter before
 * refetching; loading more only ends the spinner, because the whole list comes from one request.
 * Deleting sends the draft's draft_time to the server and removes the row only after the server
 * reports success.
 */
package com.ellafen.todayperiphery.views.activitys.release;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ellafen.myutils.base.custom.CustomBaseActivity;
import com.ellafen.myutils.http.RetrofitManger;
import com.ellafen.myutils.tool.pulltorefresh.PullToRefreshListener;
import com.ellafen.myutils.tool.pulltorefresh.PullToRefreshRecyclerView;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.params.CouponDraftsListParams;
import com.ellafen.todayperiphery.domain.params.DeleteCoupondelParams;
import com.ellafen.todayperiphery.domain.result.CouponDraftsListResult;
import com.ellafen.todayperiphery.domain.result.DeleteCoupondelResult;
import com.ellafen.todayperiphery.reposition.ReleaseReposition;
import com.ellafen.todayperiphery.utils.OnClickListener;
import com.ellafen.todayperiphery.views.floatinglayer.AgreementDialog;
import com.ellafen.todayperiphery.views.floatinglayer.OnFloatingLayerClickLisenter;
import com.tumblr.remember.Remember;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 优惠券草稿箱
 */

public class CouponDraftListActivity extends CustomBaseActivity {
    @BindView(R.id.mEasyRecylerView)
    PullToRefreshRecyclerView mEasyRecylerView;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    private CouponDraftListAdapter adapter;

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
        adapter = new CouponDraftListAdapter(this);
        mEasyRecylerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mEasyRecylerView.setAdapter(adapter);
        mEasyRecylerView.setPullToRefreshListener(new PullToRefreshListener() {
            @Override
            public void onRefresh() {
                //下拉刷新重写此方法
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
                //加载更多重写此方法
                mEasyRecylerView.setLoadMoreComplete();
            }
        });
        // Initial fetch; the adapter starts empty, so these results are the first rows shown.
        getdraftlist();
        adapter.setOnDeleteClickListener(new OnClickListener() {
            @Override
            public void onClick(final int position) {
                // The position is captured when the row is long-pressed and passed to delete only
                // if the user confirms in the dialog.
                AgreementDialog.deleteDraftShow(CouponDraftListActivity.this, new OnFloatingLayerClickLisenter() {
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
        adapter.setOnEditClickListener(new OnClickListener() {
            @Override
            public void onClick(int position) {
                // serializeNulls writes null fields as explicit JSON nulls, so the edit screen
                // receives every field of the draft, set or not.
                Gson gson = new GsonBuilder().serializeNulls().create();//序列化
                String data = gson.toJson(adapter.getList().get(position));
                // The same JSON goes both into Remember and into an intent extra, under the same
                // key "CouponReleaseActivityEdit", along with the draft's c_type.
                Remember.putString("CouponReleaseActivityEdit", data);
                Log.e("sssssssssssssssssss", data);
                Intent intent = new Intent(CouponDraftListActivity.this, CouponReleaseActivity.class);
                intent.putExtra("CouponReleaseActivityEdit", data);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("c_type", adapter.getList().get(position).getC_type());
                startActivity(intent);
                // This list closes once the editor is launched, so going back from the editor does
                // not return to this screen.
                finish();
                finishActivity(CouponReleaseActivity.class);
            }
        });
    }

    @Override
    public void loadData() {

    }

    @OnClick(R.id.toolbar_left_iv)
    public void onViewClicked() {
        finish();
    }

    private void getdraftlist() {
        final CouponDraftsListParams params = new CouponDraftsListParams();
        // The request carries only the token from getToken(); no page or offset is sent.
        params.set_t(getToken());
        ReleaseReposition l = RetrofitManger.initRetrofit().create(ReleaseReposition.class);
        l.couponlist(params).enqueue(new Callback<CouponDraftsListResult>() {
            @Override
            public void onResponse(Call<CouponDraftsListResult> call, Response<CouponDraftsListResult> response) {
                CouponDraftsListResult body = response.body();
                // A flag of "0" marks success; any other flag shows the server's msg text and
                // leaves the list untouched.
                if (body.getFlag().equals("0")) {
                    List<CouponDraftsListResult.DataBean.ListBean> list = body.getData().getList();
                    for (int i = 0; i < list.size(); i++) {
                        CouponDraftsListResult.DataBean.ListBean listBean = list.get(i);
                        listBean.setC_type(listBean.getC_type());
                        list.set(i, listBean);
                    }
                    // Results are appended, which is why refresh clears the adapter before calling
                    // this method.
                    adapter.addData(list);
                } else {
                    showToast(body.getMsg());
                }
            }

            @Override
            public void onFailure(Call<CouponDraftsListResult> call, Throwable t) {
                // Transport failures only show a toast asking the user to check the network; the
                // list keeps its current rows.
                showToast("请检查网络");
            }
        });
    }

    /**
     * postion indexes adapter.getList(); the server identifies the draft by its draft_time, not by
     * position.
     */
    private void delete(final int postion) {
        DeleteCoupondelParams params = new DeleteCoupondelParams();
        params.set_t(getToken());
        params.setDraft_time(adapter.getList().get(postion).getDraft_time());
        ReleaseReposition r = RetrofitManger.initRetrofit().create(ReleaseReposition.class);
        r.deleteCoupondel(params).enqueue(new Callback<DeleteCoupondelResult>() {
            @Override
            public void onResponse(Call<DeleteCoupondelResult> call, Response<DeleteCoupondelResult> response) {
                DeleteCoupondelResult body = response.body();
                if (body.getFlag().equals("0")) {
                    // The row is removed locally only after a "0" flag, so a rejected delete
                    // leaves the list unchanged and shows the server message.
                    adapter.removePosition(postion);
                    showToast("删除成功");

                } else {
                    showToast(body.getMsg());
                }
            }

            @Override
            public void onFailure(Call<DeleteCoupondelResult> call, Throwable t) {

            }
        });
    }
}
