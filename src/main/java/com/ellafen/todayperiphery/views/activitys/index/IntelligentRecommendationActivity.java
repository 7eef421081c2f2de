/*
 * Shows a four-column grid of recommended labels fetched with the user's token, lets the user
 * toggle each label between shielded and unshielded, and hands an "only_see" value back to the
 * caller. initViews binds the views, builds the grid and adapter, and then requests the labels.
 * Item clicks from the adapter go to shieldLabel, which picks the shield or cancel endpoint from
 * the label's current is_shield value and, on success, flips that value in the adapter's list. The
 * close button returns the only_see received at launch, and two buttons return the fixed values
 * "1" and "2". The third button opens OnlyWantSeeActivity and forwards its non-empty result.
 */
package com.ellafen.todayperiphery.views.activitys.index;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hellosliu.easyrecyclerview.EasyRecylerView;
import com.ellafen.myutils.base.custom.CustomBaseActivity;
import com.ellafen.myutils.http.RetrofitManger;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.params.OnlyTokenParams;
import com.ellafen.todayperiphery.domain.params.ShieldLabelParams;
import com.ellafen.todayperiphery.domain.result.IntelligentRecommendationResult;
import com.ellafen.todayperiphery.domain.result.NoDataResult;
import com.ellafen.todayperiphery.reposition.IndexReposition;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Description:智能推荐标签Activity
 */

public class IntelligentRecommendationActivity extends CustomBaseActivity {

    /**
     * Filled by ButterKnife.bind in initViews, so it is null before that call.
     */
    @BindView(R.id.easyRecyclerView)
    EasyRecylerView easyRecylerView;


    /**
     * Created in initView and kept as the only copy of the label list; the click handler and the
     * shield callbacks read items from it by position.
     */
    private IntelligentRecommendationAdapter adapter;

    /**
     * Holds the value received at launch, and it is sent back unchanged when the screen is closed
     * with iv_close.
     */
    private String only_see;

    /**
     * Identifies the OnlyWantSeeActivity request; onActivityResult only acts on this code.
     */
    private static final int REQUEST_ONLY_WANT_SEE_CODE = 0x00;//仅看


    @Override
    protected int setLayoutId() {
        return R.layout.activity_intelligent_recommendation;
    }

    @Override
    public void initVariables() {

        // getStringExtra returns null when the caller did not set the extra, and that null is then
        // handed back on close.
        only_see = getIntent().getStringExtra("only_see");

    }

    @Override
    public void initViews() {

        // Binding has to come first because initView uses easyRecylerView. initView has to run
        // before initData so the adapter exists when the response arrives.
        ButterKnife.bind(this);

        initView();

        initData();

    }

    private void initView() {

        // Lays the labels out four per row.
        easyRecylerView.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new IntelligentRecommendationAdapter(this);
        easyRecylerView.setAdapter(adapter);

        // The position passed in is the one captured when the item was bound.
        adapter.setOnItemClickListener(new IntelligentRecommendationAdapter.OnItemClickListener() {
            @Override
            public void clickItem(int position) {

                IntelligentRecommendationResult.DataBean.ListBean listBean = adapter.getList().get(position);

                // The state sent to shieldLabel is the label's current state, not the target
                // state: "0" (not shielded) leads to a shield request and "1" to a cancel. Any
                // other value makes the click do nothing.
                if (listBean.getIs_shield().equals("0")) {

                    shieldLabel(position, listBean.getId(), "0");

                } else if (listBean.getIs_shield().equals("1")) {

                    shieldLabel(position, listBean.getId(), "1");

                }

            }
        });

    }

    private void initData() {

        // The label request carries only the token.
        OnlyTokenParams onlyTokenParams = new OnlyTokenParams();
        onlyTokenParams.set_t(getToken());

        IndexReposition indexReposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
        // The request runs asynchronously, and Retrofit on Android delivers the callback on the
        // main thread, so the adapter can be updated directly.
        indexReposition.getIntelligentRecommendationLabel(onlyTokenParams).enqueue(new Callback<IntelligentRecommendationResult>() {
            @Override
            public void onResponse(Call<IntelligentRecommendationResult> call, Response<IntelligentRecommendationResult> response) {

                IntelligentRecommendationResult body = response.body();
                // A null body, as for a non-success HTTP response, leaves the grid empty and shows
                // no message.
                if (body != null) {

                    // Flag 0 means success, and the labels are appended after whatever the adapter
                    // already holds.
                    if (body.getFlag() == 0) {

                        adapter.addData(body.getData().getList());

                    } else {
                        showToast(body.getMsg());
                    }

                }

            }

            @Override
            public void onFailure(Call<IntelligentRecommendationResult> call, Throwable t) {

                showToast("网络连接失败，请稍后重试");

            }
        });

    }

    @Override
    public void loadData() {

    }

    /**
     * Sends the label id with the token. If is_shield is "0" it calls shieldLabel and on success
     * sets the item to "1"; if it is "1" it calls cancelShieldLabel and sets "0". For any other
     * value no request is sent. The item is looked up again by position when the response arrives.
     */
    private void shieldLabel(int position, String id, String is_shield) {


        ShieldLabelParams shieldLabelParams = new ShieldLabelParams();
        shieldLabelParams.set_t(getToken());
        // Type is fixed to "1" for every shield or cancel request from this screen.
        shieldLabelParams.setType("1");
        shieldLabelParams.setId(id);

        // The same params object serves both endpoints; only the called method differs.
        IndexReposition indexReposition = RetrofitManger.initRetrofit().create(IndexReposition.class);

        if (is_shield.equals("0")) {

            indexReposition.shieldLabel(shieldLabelParams).enqueue(new Callback<NoDataResult>() {
                @Override
                public void onResponse(Call<NoDataResult> call, Response<NoDataResult> response) {

                    NoDataResult body = response.body();
                    if (body != null) {

                        if (body.getFlag() == 0) {

                            // The item is changed in place and then written back, and
                            // setPositionData redraws the grid so the new shield style shows.
                            IntelligentRecommendationResult.DataBean.ListBean listBean = adapter.getList().get(position);
                            listBean.setIs_shield("1");
                            adapter.setPositionData(position, listBean);

                        } else {
                            showToast(body.getMsg());
                        }

                    }

                }

                @Override
                public void onFailure(Call<NoDataResult> call, Throwable t) {
                    showToast("网络连接失败，请稍后重试");
                }
            });

        } else if (is_shield.equals("1")) {

            indexReposition.cancelShieldLabel(shieldLabelParams).enqueue(new Callback<NoDataResult>() {
                @Override
                public void onResponse(Call<NoDataResult> call, Response<NoDataResult> response) {

                    NoDataResult body = response.body();
                    if (body != null) {

                        if (body.getFlag() == 0) {

                            IntelligentRecommendationResult.DataBean.ListBean listBean = adapter.getList().get(position);
                            listBean.setIs_shield("0");
                            adapter.setPositionData(position, listBean);

                        } else {
                            showToast(body.getMsg());
                        }

                    }

                }

                @Override
                public void onFailure(Call<NoDataResult> call, Throwable t) {
                    showToast("网络连接失败，请稍后重试");
                }
            });


        }


    }

    /**
     * Each branch except tv_only_see ends the screen with RESULT_OK and an "only_see" extra.
     */
    @OnClick({R.id.iv_close, R.id.tv_only_see, R.id.tv_only_see_user, R.id.tv_only_see_shang})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:

                // Returns the launch value unchanged, so closing keeps the caller's previous
                // choice.
                Intent intent = new Intent();
                intent.putExtra("only_see", only_see);
                setResult(RESULT_OK, intent);
                finish();

                break;
            case R.id.tv_only_see:

                // Its result comes back through onActivityResult under REQUEST_ONLY_WANT_SEE_CODE.
                Intent intentSeeOnly = new Intent(this, OnlyWantSeeActivity.class);
                startActivityForResult(intentSeeOnly, REQUEST_ONLY_WANT_SEE_CODE);

                break;
            case R.id.tv_only_see_user:

                Intent intentUser = new Intent();
                intentUser.putExtra("only_see", "1");
                setResult(RESULT_OK, intentUser);
                finish();

                break;
            case R.id.tv_only_see_shang:

                Intent intentShang = new Intent();
                intentShang.putExtra("only_see", "2");
                setResult(RESULT_OK, intentShang);
                finish();

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // If the user cancelled or no data came back, this screen stays open.
        if (data != null && resultCode == RESULT_OK) {

            switch (requestCode) {

                case REQUEST_ONLY_WANT_SEE_CODE:

                    String only_see = data.getStringExtra("only_see");
                    // A missing or empty value also leaves this screen open; otherwise that value
                    // is passed straight on to this screen's caller.
                    if (only_see != null && !only_see.equals("")) {

                        Intent intentOnly = new Intent();
                        intentOnly.putExtra("only_see", only_see);
                        setResult(RESULT_OK, intentOnly);
                        finish();

                    }

                    break;


            }

        }
    }


}
