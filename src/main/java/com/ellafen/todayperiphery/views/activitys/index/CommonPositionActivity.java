/*
 * Lists the user's saved positions and lets the user pick, rename or delete one, or add one
 * through AddCommonPositionActivity. The fromActivity extra decides what a row tap does. When it
 * equals MainActivity nothing happens; otherwise the row's coordinates, region codes and name are
 * returned with RESULT_OK. A per-row function button opens LocationSetPopWindow, whose two actions
 * lead to a remark dialog and a delete dialog. The row index for those dialogs' callbacks is kept
 * in functionPosition. Server calls carry the token from getToken, act on flag 0, show the server
 * message otherwise and ignore failures.
 */
package com.ellafen.todayperiphery.views.activitys.index;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hellosliu.easyrecyclerview.EasyRecylerView;
import com.ellafen.myutils.base.custom.CustomBaseActivity;
import com.ellafen.myutils.http.RetrofitManger;
import com.ellafen.myutils.manager.DialogManager;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.params.DeleteCommonPositionParams;
import com.ellafen.todayperiphery.domain.params.OnlyTokenParams;
import com.ellafen.todayperiphery.domain.params.RemarkCommonPositionParams;
import com.ellafen.todayperiphery.domain.result.CommonPositionResult;
import com.ellafen.todayperiphery.domain.result.NoDataResult;
import com.ellafen.todayperiphery.reposition.IndexReposition;
import com.ellafen.todayperiphery.views.floatinglayer.DeleteDialog;
import com.ellafen.todayperiphery.views.floatinglayer.OnFloatingLayerClickLisenter;
import com.ellafen.todayperiphery.views.popwindow.LocationSetPopWindow;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 常用位置 Activity
 */
public class CommonPositionActivity extends CustomBaseActivity {

    @BindView(R.id.easyRecyclerView)
    EasyRecylerView recylerView;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    private CommonPositionAdapter adapter;
    /**
     * Read once in initVariables; it is null when the starting Intent has no such extra, which
     * leads to the return-result branch.
     */
    private String fromActivity;
    private LocationSetPopWindow popWindow;
    /**
     * The only request code that onActivityResult handles.
     */
    private final int REQUEST_ADD_CODE = 0x00;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_common_position;
    }

    @Override
    public void initVariables() {
        fromActivity = getIntent().getStringExtra("fromActivity");
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        toolbarTitle.setText("常用位置");
        initView();
    }

    private void initView() {
        recylerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonPositionAdapter(this);
        recylerView.setAdapter(adapter);
        // The fetch is only queued here, and its rows are added later in the callback.
        initData();
        adapter.setOnClickListener(new CommonPositionAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                // Only the exact string "MainActivity" selects the empty branch; any other or
                // missing value returns the row to the caller.
                if (fromActivity != null && fromActivity.equals("MainActivity")) {

                } else {
                    // The keys lon, lat, provinceCode, cityCode, areaCode and poiName carry the
                    // row's lng, lat, province, city, area and name back through setResult.
                    Intent intent = new Intent();
                    intent.putExtra("lon", adapter.getList().get(position).getLng());
                    intent.putExtra("lat", adapter.getList().get(position).getLat());
                    intent.putExtra("provinceCode", adapter.getList().get(position).getProvince());
                    intent.putExtra("cityCode", adapter.getList().get(position).getCity());
                    intent.putExtra("areaCode", adapter.getList().get(position).getArea());
                    intent.putExtra("poiName", adapter.getList().get(position).getName());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        adapter.setOnFunctionClickListener(new CommonPositionAdapter.OnFunctionClickListener() {
            @Override
            public void onFunctionClick(final int position) {
                // A new pop window is built on every tap and anchored at the bottom centre of
                // ll_container.
                popWindow = new LocationSetPopWindow(CommonPositionActivity.this, CommonPositionActivity.this);
                popWindow.showAtLocation((View) findViewById(R.id.ll_container), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                // Kept in a field so both dialog callbacks read the same index; a later tap on
                // another row overwrites it.
                functionPosition = position;
                popWindow.setOnOneClickListener(new LocationSetPopWindow.OnOneClickListener() {
                    @Override
                    public void clickOne() {
                        DeleteDialog.PositionRemarkDialog(CommonPositionActivity.this, new DeleteDialog.OnOKClickSaveListener() {
                            @Override
                            public void onOkClickSave(String msg) {
                                // The id is read when the user saves, so it belongs to whichever
                                // row sits at functionPosition at that moment.
                                remarkCommonPosition(functionPosition, adapter.getList().get(functionPosition).getId(), msg);
                            }

                            @Override
                            public void onDismiss() {

                            }
                        });
                        // The pop window is dismissed as soon as the remark dialog has been
                        // requested, without waiting for the user's answer.
                        popWindow.dismiss();
                    }
                });
                popWindow.setOnTwoClickListener(new LocationSetPopWindow.OnTwoClickListener() {
                    @Override
                    public void clickTwo() {
                        DeleteDialog.PositionDeleteDialog(CommonPositionActivity.this, new OnFloatingLayerClickLisenter() {
                            @Override
                            public void onOkClick() {
                                // As with the remark, the id is read at confirmation time from the
                                // row at functionPosition.
                                deleteCommonPosition(functionPosition, adapter.getList().get(functionPosition).getId());
                            }

                            @Override
                            public void onDismiss() {

                            }
                        });
                        popWindow.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Shows the loading dialog and appends the server list. Both callbacks close the dialog, so
     * neither a response nor a failure leaves it open. Callers that want a fresh list clear the
     * adapter first, as onActivityResult does.
     */
    private void initData() {
        DialogManager.showLoading(this);
        OnlyTokenParams params = new OnlyTokenParams();
        params.set_t(getToken());
        IndexReposition reposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
        reposition.getCommonPositionList(params).enqueue(new Callback<CommonPositionResult>() {
            @Override
            public void onResponse(Call<CommonPositionResult> call, Response<CommonPositionResult> response) {
                DialogManager.dimissDialog();
                final CommonPositionResult result = response.body();
                if (result != null) {
                    if (result.getFlag() == 0) {
                        adapter.addData(result.getData().getList());
                    } else {
                        showToast(result.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<CommonPositionResult> call, Throwable t) {
                DialogManager.dimissDialog();
            }
        });
    }

    @Override
    public void loadData() {

    }

    /**
     * Written by the function-button listener and read by the remark and delete callbacks; it
     * starts at 0.
     */
    private int functionPosition;

    /**
     * On flag 0 a success toast is shown and the row is removed by the index passed in when the
     * delete was confirmed.
     */
    private void deleteCommonPosition(final int position, String id) {
        DeleteCommonPositionParams params = new DeleteCommonPositionParams();
        params.set_t(getToken());
        params.setId(id);
        IndexReposition reposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
        reposition.deleteCommonPosition(params).enqueue(new Callback<NoDataResult>() {
            @Override
            public void onResponse(Call<NoDataResult> call, Response<NoDataResult> response) {
                final NoDataResult result = response.body();
                if (result != null) {
                    if (result.getFlag() == 0) {
                        showToast("删除成功");
                        adapter.removePositionData(position);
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
     * On flag 0 the brief is set on the existing row object and that position is written back to
     * the adapter, so no refetch is needed.
     */
    private void remarkCommonPosition(final int position, String id, final String remark) {
        RemarkCommonPositionParams params = new RemarkCommonPositionParams();
        params.set_t(getToken());
        params.setId(id);
        params.setBrief(remark);
        IndexReposition reposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
        reposition.remarkCommonPosition(params).enqueue(new Callback<NoDataResult>() {
            @Override
            public void onResponse(Call<NoDataResult> call, Response<NoDataResult> response) {
                final NoDataResult result = response.body();
                if (result != null) {
                    if (result.getFlag() == 0) {
                        showToast("设置成功");
                        CommonPositionResult.DataBean.ListBean bean = adapter.getList().get(position);
                        bean.setBrief(remark);
                        adapter.setPositionData(position, bean);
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

    @OnClick({R.id.back, R.id.ll_add_common_position})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ll_add_common_position:
                Intent intent = new Intent(CommonPositionActivity.this, AddCommonPositionActivity.class);
                // REQUEST_ADD_CODE routes the add screen's result to the refresh branch in
                // onActivityResult.
                startActivityForResult(intent, REQUEST_ADD_CODE);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A refresh needs both a non-null Intent and RESULT_OK, so an add screen that finishes
        // with RESULT_OK but no data triggers none.
        if (data != null && resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_ADD_CODE:
                    showToast("添加成功");
                    // The list is cleared before refetching because initData appends; without the
                    // clear, every existing position would appear twice.
                    adapter.clear();
                    initData();
                    break;
            }
        }
    }
}
