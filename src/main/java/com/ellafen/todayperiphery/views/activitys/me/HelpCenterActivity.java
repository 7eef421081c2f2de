/*
 * Shows the help center as a two-level list. On creation it attaches a vertical list backed by
 * HelpCenterAdapter. It then makes one token-carrying request through MeReposition and appends the
 * returned groups to that adapter. Each group row holds its own list of questions, and tapping a
 * question opens HelpDetailsActivity. The request runs once per creation, from initViews, and is
 * not repeated on resume.
 */
package com.ellafen.todayperiphery.views.activitys.me;

import android.support.v7.widget.LinearLayoutManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hellosliu.easyrecyclerview.EasyRecylerView;
import com.ellafen.myutils.base.custom.CustomBaseActivity;
import com.ellafen.myutils.http.RetrofitManger;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.params.OnlyTokenParams;
import com.ellafen.todayperiphery.domain.result.HelpCenterResult;
import com.ellafen.todayperiphery.reposition.MeReposition;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
帮助中心
 */

public class HelpCenterActivity extends CustomBaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.mEasyRecylerView)
    EasyRecylerView mEasyRecylerView;
    private HelpCenterAdapter adapter;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_helpcenter;
    }

    @Override
    public void initVariables() {

    }

    @Override
    public void initViews() {
        // Binding has to come first, because the annotated view fields stay null until it runs.
        ButterKnife.bind(this);
        toolbarTitle.setText("帮助中心");
        adapter=new HelpCenterAdapter(HelpCenterActivity.this);
        mEasyRecylerView.setLayoutManager(new LinearLayoutManager(HelpCenterActivity.this));
        mEasyRecylerView.setAdapter(adapter);
        // The adapter is attached before the request starts, so the asynchronous reply only has to
        // append data to it.
        initData();

    }

    private void initData() {
        OnlyTokenParams params=new OnlyTokenParams();
        params.set_t(getToken());
        MeReposition reposition= RetrofitManger.initRetrofit().create(MeReposition.class);
        reposition.getHelpCenter(params).enqueue(new Callback<HelpCenterResult>() {
            @Override
            public void onResponse(Call<HelpCenterResult> call, Response<HelpCenterResult> response) {
                HelpCenterResult result=response.body();
                // A null body, such as from a non-2xx reply, is ignored, so the list just stays
                // empty; network failures show a toast in onFailure.
                if (result!=null){
                    // A flag of 0 means success; any other flag shows the server's message and
                    // adds no rows.
                    if (result.getFlag()==0){
                        // Rows are appended, not replaced, so a second successful reply would list
                        // every group twice.
                        adapter.addData(result.getData().getList());
                    }else {
                        showToast(result.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<HelpCenterResult> call, Throwable t) {
                // Transport failures only show a toast and leave whatever rows are already
                // displayed.
                showToast("网络错误，请稍后重试");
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
}
