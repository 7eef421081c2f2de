/*
 * Lets the user pick one template from a paged list fetched over Retrofit and returns its name and
 * id with result code 261. initVariables reads any preset templateId from the intent. initViews
 * wires the adapter, tap handling and pull-to-refresh, then loads page 1. getList appends each
 * page to TemplateAdapter and preselects a row on the way, by templateId or by its is_default
 * flag. That fills templateName, so the confirm button can return at once. Taps, refresh and
 * load-more all share the fields pn, templateName and templateId.
 */
package com.ellafen.todayperiphery.views.activitys.release;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellafen.myutils.base.custom.CustomBaseActivity;
import com.ellafen.myutils.http.RetrofitManger;
import com.ellafen.myutils.tool.pulltorefresh.PullToRefreshListener;
import com.ellafen.myutils.tool.pulltorefresh.PullToRefreshRecyclerView;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.params.CouponListParams;
import com.ellafen.todayperiphery.domain.result.CouponListResult;
import com.ellafen.todayperiphery.reposition.ReleaseReposition;
import com.ellafen.todayperiphery.utils.OnClickListener;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TemplateActivity extends CustomBaseActivity {


    @BindView(R.id.mEasyRecylerView)
    PullToRefreshRecyclerView mEasyRecylerView;
    private TemplateAdapter adapter;
    /**
     * Last page number requested. Refresh resets it to 1 and each load-more raises it before the
     * request, so it counts pages asked for, not pages received.
     */
    int pn=1;
    private String templateName;
    private String templateId;
    private String id;
    @Override
    protected int setLayoutId() {
        return R.layout.activity_template;
    }

    @Override
    public void initVariables() {
        // Null when the caller passes no id; getList then falls back to the row flagged
        // is_default.
        templateId = getIntent().getStringExtra("templateId");
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        adapter = new TemplateAdapter(this);
        mEasyRecylerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mEasyRecylerView.setAdapter(adapter);

        /**
         * 选择模板
         */
        adapter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(int position) {
                // A tap records the row's name and id. A non-null templateName is what lets the confirm
                // button return a result.
                templateName=adapter.getList().get(position).getName();
                id=adapter.getList().get(position).getId();
                templateId=adapter.getList().get(position).getId();
                adapter.onSelect(position);
            }
        });
        mEasyRecylerView.setPullToRefreshListener(new PullToRefreshListener() {
            @Override
            public void onRefresh() {
                // The reset runs 100 ms after the refresh gesture. The list is cleared before page
                // 1 is fetched, so refreshed rows are not appended to the old ones.
                mEasyRecylerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mEasyRecylerView.setRefreshComplete();
                        adapter.clear();
                        pn=1;
                        getList(1);
                    }
                }, 100);
            }

            @Override
            public void onLoadMore() {
                mEasyRecylerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mEasyRecylerView.setLoadMoreComplete();
                        // pn goes up before the request, so even a page that brings no rows moves
                        // the counter; the next load-more asks for the page after it.
                        pn=pn+1;
                        getList(pn);
                    }
                }, 100);
            }
        });
        getList(1);
    }

    @Override
    public void loadData() {

    }

    @OnClick({R.id.tv_allQX, R.id.tv_releast})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_allQX:
                finish();
                break;
            case R.id.tv_releast:
                // templateName stays null until a row is tapped or a loaded page preselects one. Until
                // then, confirming only shows a toast.
                if (templateName==null){
                    showToast("请选择模板");
                }else{
                    Intent intent = new Intent();
                    intent.putExtra("template", templateName);
                    intent.putExtra("templateid", templateId);
                    // The extras keys "template" and "templateid" and result code 261 are what the
                    // starting screen receives.
                    setResult(261, intent);
                    finish();

                }
                break;
        }
    }



    private void getList(int pn) {
        CouponListParams couponListParams=new CouponListParams();
        couponListParams.set_t(getToken());
        // The page number is sent as a string, e.g. pn 3 becomes "3".
        couponListParams.setPn(""+pn);
        ReleaseReposition releaseReposition= RetrofitManger.initRetrofit().create(ReleaseReposition.class);
        releaseReposition.couponList(couponListParams).enqueue(new Callback<CouponListResult>() {
            @Override
            public void onResponse(Call<CouponListResult> call, Response<CouponListResult> response) {
                CouponListResult body = response.body();
                // A flag of "0" takes the success path; any other flag shows the server's message
                // instead.
                if (body.getFlag().equals("0")){
                    List<CouponListResult.DataBean.ListBean> list = body.getData().getList();
                    if (list.size()!=0){
                        // A known id marks only rows with that id. Otherwise rows with is_default
                        // "1" are marked. If several rows match, the last one sets templateName and id.
                        if (templateId!=null&&!templateId.equals("")){
                            for (int i=0;i<list.size();i++){
                                CouponListResult.DataBean.ListBean listBean = list.get(i);
                                if (templateId.equals(listBean.getId())){
                                    listBean.setMoren(true);
                                    listBean.setSelect(true);
                                    list.set(i,listBean);
                                    templateName=list.get(i).getName();
                                    id=list.get(i).getId();
                                    templateId=list.get(i).getId();
                                }
                            }
                        }else{
                            for (int i=0;i<list.size();i++){
                                CouponListResult.DataBean.ListBean listBean = list.get(i);
                                if (listBean.getIs_default().equals("1")){
                                    listBean.setMoren(true);
                                    listBean.setSelect(true);
                                    list.set(i,listBean);
                                    templateName=list.get(i).getName();
                                    id=list.get(i).getId();
                                    templateId=list.get(i).getId();
                                }
                            }
                        }

                    }
                    // Pages are appended, never replaced here. An empty page still reaches
                    // addData, which only redraws.
                    adapter.addData(list);

                }else{
                    showToast(body.getMsg());
                }
            }

            @Override
            public void onFailure(Call<CouponListResult> call, Throwable t) {

            }
        });
    }

}
