/*
 * Lets the user pick one label from a four-column grid and return it to the caller. initViews
 * binds the views, sets the title, builds the adapter and loads labels with the token; the
 * server's standard and custom labels are merged into one list. Tapping an item sets its status to
 * "1" and every other item to "0", so at most one stays selected. Adding a custom label opens
 * CustomLabelActivity and, on return, reloads the list with the last custom label selected.
 * Confirming returns the chosen name and id with RESULT_OK.
 */
package com.ellafen.todayperiphery.views.activitys.index;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hellosliu.easyrecyclerview.EasyRecylerView;
import com.ellafen.myutils.base.custom.CustomBaseActivity;
import com.ellafen.myutils.http.RetrofitManger;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.params.OnlyTokenParams;
import com.ellafen.todayperiphery.domain.result.LabelListResult;
import com.ellafen.todayperiphery.reposition.IndexReposition;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 选择标签
 */
public class ChooseLabelActivity extends CustomBaseActivity {
    /**
     * Latest response from either label request; each callback stores it here and then reads it
     * back.
     */
    private LabelListResult body;
    /**
     * Matches the CustomLabelActivity result in onActivityResult.
     */
    private static final int REQUEST_ADD_CUSTOM_LABEL = 0;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_choose_label;
    }

    @Override
    public void initVariables() {

    }

    @BindView(R.id.tv_title)
    TextView tv_title;

    @Override
    public void initViews() {
        // Must run before any bound field is used; it also wires the @OnClick handler.
        ButterKnife.bind(this);
        tv_title.setText("标签选择");
        initView();
        initData();
    }

    @BindView(R.id.easyRecyclerView)
    EasyRecylerView easyRecylerView;
    private ChooseLabelAdapter adapter;

    private void initView() {
        easyRecylerView.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new ChooseLabelAdapter(this);
        easyRecylerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ChooseLabelAdapter.OnItemClickListener() {
            @Override
            public void clickItem(int position) {
                // Every item is visited so only the tapped one ends as "1": tapping position 2 of
                // 5 gives 0,0,1,0,0. Each setPositionData redraws the whole grid.
                for (int i = 0; i < adapter.getList().size(); i++) {
                    if (i == position) {
                        LabelListResult.DataBean.ListBean chooseLabelBean = adapter.getList().get(i);
                        chooseLabelBean.setStatus("1");
                        adapter.setPositionData(i, chooseLabelBean);
                    } else {
                        LabelListResult.DataBean.ListBean chooseLabelBean = adapter.getList().get(i);
                        chooseLabelBean.setStatus("0");
                        adapter.setPositionData(i, chooseLabelBean);
                    }
                }
            }
        });
    }

    private void initData() {
        OnlyTokenParams params = new OnlyTokenParams();
        params.set_t(getToken());
        IndexReposition reposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
        reposition.getLabelList(params).enqueue(new Callback<LabelListResult>() {
            @Override
            public void onResponse(Call<LabelListResult> call, Response<LabelListResult> response) {
                ChooseLabelActivity.this.body = response.body();
                if (body != null) {
                    // Here the flag is a string and "0" means success.
                    if (body.getFlag().equals("0")) {
                        List<LabelListResult.DataBean.ListBean> list = body.getData().getList();
                        List<LabelListResult.DataBean.CustomizeBean> customize = body.getData().getCustomize();
                        // Custom labels are copied into ListBean objects with only id and name and
                        // appended after the standard labels; their status is not set here.
                        for (int i = 0; i < customize.size(); i++) {
                            LabelListResult.DataBean.ListBean bean = new LabelListResult.DataBean.ListBean();
                            bean.setId(customize.get(i).getId());
                            bean.setName(customize.get(i).getName());
                            list.add(bean);
                        }
                        if (adapter != null) {
                            adapter.clear();
                        }
                        adapter.addData(body.getData().getList());
                    } else {
                        // A non-zero flag shows the server message; a network failure is ignored.
                        showToast(body.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<LabelListResult> call, Throwable t) {

            }
        });
    }

    @Override
    public void loadData() {

    }

    @OnClick({R.id.ll_add_custom_label, R.id.tv_cancel, R.id.tv_sure})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_add_custom_label:
                Intent intent = new Intent(this, CustomLabelActivity.class);
                startActivityForResult(intent, REQUEST_ADD_CUSTOM_LABEL);
                break;
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_sure:
                checkInput();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only reacts when the child finished with RESULT_OK and a data Intent; the extras are not
        // read, and the label list is fetched again instead.
        if (data != null && resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_ADD_CUSTOM_LABEL:
                    OnlyTokenParams params = new OnlyTokenParams();
                    params.set_t(getToken());
                    IndexReposition reposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
                    reposition.getLabelList(params).enqueue(new Callback<LabelListResult>() {
                        @Override
                        public void onResponse(Call<LabelListResult> call, Response<LabelListResult> response) {
                            ChooseLabelActivity.this.body = response.body();
                            if (body != null) {
                                if (body.getFlag().equals("0")) {
                                    List<LabelListResult.DataBean.ListBean> list = body.getData().getList();
                                    List<LabelListResult.DataBean.CustomizeBean> customize = body.getData().getCustomize();
                                    for (int i = 0; i < customize.size(); i++) {
                                        LabelListResult.DataBean.ListBean bean = new LabelListResult.DataBean.ListBean();
                                        bean.setId(customize.get(i).getId());
                                        bean.setName(customize.get(i).getName());
                                        // Only the last custom label is marked selected: with 3
                                        // custom labels, the third gets "1".
                                        if (i == customize.size() - 1) {
                                            bean.setStatus("1");
                                        }
                                        list.add(bean);
                                    }
                                    if (adapter != null) {
                                        adapter.clear();
                                    }
                                    adapter.addData(body.getData().getList());
                                } else {
                                    showToast(body.getMsg());
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<LabelListResult> call, Throwable t) {

                        }
                    });
                    break;
            }
        }
    }

    /**
     * 确定
     */
    private String chooseLabel = "";
    /**
     * Filled by checkInput and sent by makeSure; both fields keep their last values between
     * confirms.
     */
    private String chooseLabelId = "";

    private void checkInput() {
        // Scans all items; if several had status "1" the last one wins, and every status must be
        // non-null for equals.
        for (int i = 0; i < adapter.getList().size(); i++) {
            LabelListResult.DataBean.ListBean chooseLabelBean = adapter.getList().get(i);
            if (chooseLabelBean.getStatus().equals("1")) {
                chooseLabel = chooseLabelBean.getName();
                chooseLabelId = chooseLabelBean.getId();
            }
        }
        // Still empty means no item has been selected, so the screen stays open with a prompt.
        if (chooseLabel == null || chooseLabel.equals("")) {
            showToast("请选择标签");
        } else {
            makeSure();
        }

    }

    private void makeSure() {
        String label = this.chooseLabel;
        Intent intent = new Intent();
        // The caller reads the extras "label" and "labelId".
        intent.putExtra("label", label);
        intent.putExtra("labelId", chooseLabelId);
        setResult(RESULT_OK, intent);
        finish();
    }
}
