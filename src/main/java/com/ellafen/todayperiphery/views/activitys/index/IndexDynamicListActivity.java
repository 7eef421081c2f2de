/*
 * Shows a paged, pull-to-refresh list of nearby posts for a location, distance and "look" filter
 * handed in by the launching intent, and lets the user claim coupons from list items.
 * initVariables copies the extras into fields, then initViews binds the views, registers with
 * EventBus, fills the labels, wires the adapter and loads page 1. The fields longitude, latitude,
 * distance, look and pn feed every list request. Each filter change (distance dialog, location
 * search result, recommendation result, ShieldMsg event) sets pn to 1, clears the adapter and
 * reloads. Guest users are shown a login prompt instead of search or recommendation, and
 * confirming it runs exit.
 */
package com.ellafen.todayperiphery.views.activitys.index;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellafen.myutils.base.custom.CustomBaseActivity;
import com.ellafen.myutils.http.RetrofitManger;
import com.ellafen.myutils.manager.DialogManager;
import com.ellafen.myutils.tool.pulltorefresh.PullToRefreshListener;
import com.ellafen.myutils.tool.pulltorefresh.PullToRefreshRecyclerView;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.bean.LocationRangeBean;
import com.ellafen.todayperiphery.domain.event.ShieldMsg;
import com.ellafen.todayperiphery.domain.params.GetYouhuijuanParams;
import com.ellafen.todayperiphery.domain.params.IndexDynamicListParams;
import com.ellafen.todayperiphery.domain.result.GetYouhuijuanResult;
import com.ellafen.todayperiphery.domain.result.IndexDynamicListResult;
import com.ellafen.todayperiphery.reposition.IndexReposition;
import com.ellafen.todayperiphery.utils.ChooseLocationRangeDiaLogUtils;
import com.ellafen.todayperiphery.utils.YunBaUtils;
import com.ellafen.todayperiphery.views.activitys.loginregist.LoginOrRegistActivity;
import com.ellafen.todayperiphery.views.floatinglayer.AgreementDialog;
import com.ellafen.todayperiphery.views.floatinglayer.ChooseLocationRangeDiaLog;
import com.ellafen.todayperiphery.views.floatinglayer.OnFloatingLayerClickLisenter;
import com.tumblr.remember.Remember;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import io.rong.imkit.RongIM;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IndexDynamicListActivity extends CustomBaseActivity {

    @BindView(R.id.pullToRefreshRecyclerView)
    PullToRefreshRecyclerView refreshRecyclerView;
    @BindView(R.id.tv_distance)
    TextView tv_distance;
    @BindView(R.id.tv_location)
    TextView tv_location;

    /**
     * Sent as lng/lat strings in every list request; replaced by the location search result and
     * handed back to the caller on back.
     */
    private String longitude = "", latitude = "";
    /**
     * Distance in kilometres as a string, sent as the distance parameter; set from the intent and
     * then from the range dialog.
     */
    private String distance="";
    /**
     * Index of the chosen range row, used to preselect it in the dialog; initVariables overwrites
     * the initial -1 with the extra, or with 0 when the extra is absent.
     */
    private int distance_position=-1;
    /**
     * Filter sent as the look parameter; onActivityResult only sets it to "1" or "2".
     */
    private String look="";
    /**
     * 1-based page number of the most recent list request; load-more raises it, and initData
     * lowers it again when that page fails.
     */
    private int pn = 1;

    private IndexDynamicListAdapter adapter;
    private String siteName="";
    /**
     * Request codes that tell the two screens started for a result apart in onActivityResult.
     */
    private static final int REQUEST_SEARCH_CODE = 0, REQUEST_INTELLIGENT_RECOMMENDATION = 1;
    private String cityName, cityCode, address, poiName;
    private String currentProvinceCode, currentCityCode, currentAreaCode;
    /**
     * Read once in initViews; when true, search and recommendation show the login prompt instead
     * of opening.
     */
    private boolean youkeLogin = false;


    @Override
    protected int setLayoutId() {
        return R.layout.activity_index_dynamic_list;
    }

    @Override
    public void initVariables() {
        Intent intent = getIntent();
        longitude=intent.getStringExtra("lon");
        latitude=intent.getStringExtra("lat");
        distance=intent.getStringExtra("distance");
        look=intent.getStringExtra("look");
        cityName=intent.getStringExtra("cityName");
        cityCode=intent.getStringExtra("cityCode");
        address=intent.getStringExtra("address");
        poiName=intent.getStringExtra("poiName");
        // Falls back to 0 when the extra is missing.
        distance_position=intent.getIntExtra("distance_position",0);
        currentProvinceCode=intent.getStringExtra("currentProvinceCode");
        currentCityCode=intent.getStringExtra("currentCityCode");
        currentAreaCode=intent.getStringExtra("currentAreaCode");
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        tv_location.setText( poiName);

        youkeLogin=Remember.getBoolean("youke_login",false);
        // A null distance leaves the layout's own text. An empty one shows the "choose distance"
        // prompt, the three sub-kilometre values are shown in metres ("0.4" gives "400m"), and
        // anything else gets "km" appended ("1.5" gives "1.5km").
        if (distance!=null) {
            if (distance.equals("")) {
                tv_distance.setText("距离选择");
            } else if (distance.equals("0.2")) {
                tv_distance.setText( "200m");
            } else if (distance.equals("0.4")) {
                tv_distance.setText( "400m");
            } else if (distance.equals("0.8")) {
                tv_distance.setText( "800m");
            } else {
                tv_distance.setText( distance + "km");
            }
        }

        // Must follow ButterKnife.bind, because initView uses refreshRecyclerView, and must
        // precede initData so the adapter exists when the response arrives.
        initView();
        initData(1);
    }


    private void initView() {
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new IndexDynamicListAdapter(this);
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setPullToRefreshListener(new PullToRefreshListener() {
            @Override
            public void onRefresh() {
                // After a 500 ms delay, resets to page 1 and clears the adapter before the request
                // so the new page replaces the list; setRefreshComplete runs right after the call
                // is queued, not when the response arrives.
                refreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pn = 1;
                        adapter.clear();
                        initData(pn);
                        refreshRecyclerView.setRefreshComplete();
                    }
                }, 500);

            }

            @Override
            public void onLoadMore() {
                refreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The page is raised before the request; if that page fails, initData's
                        // callbacks step it back so the next load-more asks for the same page
                        // again.
                        pn++;
                        initData(pn);
                        refreshRecyclerView.setLoadMoreComplete();
                    }
                }, 500);
            }
        });

        /**
         * 领取优惠券
         */
        adapter.setOnClickListener(new com.ellafen.todayperiphery.utils.OnClickListener() {
            @Override
            public void onClick(int position) {
                // Subtracts one from the clicked position to index the adapter's list, and passes
                // that same index on so the claimed item can be updated; type "1" selects the
                // in-list update path.
                String id=adapter.getList().get(position-1).getId();
                 getYouhuij(id,"1",position-1);
            }
        });
    }

    /**
     * 领取优惠券
     */
    private void getYouhuij(String id,final String type,final int position){
        // Sends the item id with the token. A null body is ignored without feedback. Flag "0" with
        // type "1" calls lingquyhj on the adapter at the given index, and other types only toast.
        // A non-"0" flag toasts the server message, and a network failure toasts a claim-failed
        // message.
        final GetYouhuijuanParams params=new GetYouhuijuanParams();
        params.set_t(getToken());
        params.setId(id);
        IndexReposition reposition= RetrofitManger.initRetrofit().create(IndexReposition.class);
        reposition.getYouhuijuan(params).enqueue(new Callback<GetYouhuijuanResult>() {
            @Override
            public void onResponse(Call<GetYouhuijuanResult> call, Response<GetYouhuijuanResult> response) {
                GetYouhuijuanResult result=response.body();
                if(result==null){
                    return;
                }
                if(result.getFlag().equals("0")){
                    if(type.equals("1")){
                        //在首页领取成功后刷新adapter数据
                        adapter.lingquyhj(position);
                    }else{
                        showToast("领取成功");
                    }
                }else{
                    showToast(result.getMsg());
                }
            }

            @Override
            public void onFailure(Call<GetYouhuijuanResult> call, Throwable t) {
                showToast("领取失败");
            }
        });
    }

    /**
     * The pn parameter shadows the field, so each callback knows which page it asked for. Rollback
     * happens only if that page is above 1 and the field still equals it: a late failure for page
     * 3 after a refresh has reset the field to 1 changes nothing, while a failed page 3 with the
     * field still 3 sets it to 2.
     */
    private void initData(final int pn) {
        DialogManager.showLoading(this);
        IndexDynamicListParams params = new IndexDynamicListParams();
        params.set_t(getToken());
        params.setLng(longitude);
        params.setLat(latitude);
        params.setDistance(distance);
        params.setLook(look);
        params.setPn("" + pn);
        IndexReposition reposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
        reposition.getIndexDynamicList(params).enqueue(new Callback<IndexDynamicListResult>() {
            @Override
            public void onResponse(Call<IndexDynamicListResult> call, Response<IndexDynamicListResult> response) {
                // Dismisses the loading dialog on every response, even a null body, before looking
                // at the result.
                DialogManager.dimissDialog();
                IndexDynamicListResult result = response.body();
                if(result!=null){
                    if (result.getFlag().equals("0")) {
                        // addData appends, so each caller that starts over at page 1 clears the
                        // adapter first.
                        adapter.addData(result.getData().getList());
                    }else{
                        showToast(result.getMsg());
                        if (pn > 1 && IndexDynamicListActivity.this.pn == pn) {
                            IndexDynamicListActivity.this.pn--;
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<IndexDynamicListResult> call, Throwable t) {
                DialogManager.dimissDialog();
                if (pn > 1 && IndexDynamicListActivity.this.pn == pn) {
                    IndexDynamicListActivity.this.pn--;
                }
            }
        });

    }

    /**
     * Left empty because the first load is already started from initViews.
     */
    @Override
    public void loadData() {

    }

    @OnClick({R.id.ll_choose_distance, R.id.back,R.id.ll_intelligent_recommendation,R.id.ll_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                // Returns the current coordinates, region codes and POI name with RESULT_OK, so
                // the caller can take over a location chosen on this screen.
                Intent intent = new Intent();
                intent.putExtra("lat", latitude);
                intent.putExtra("lon", longitude);
                intent.putExtra("provinceCode", currentProvinceCode);
                intent.putExtra("cityCode", currentCityCode);
                intent.putExtra("areaCode", currentAreaCode);
                intent.putExtra("poiName", poiName);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.ll_search:
                // Guest users get the login prompt; confirming it logs out fully through exit.
                if(youkeLogin){
                    AgreementDialog.loginShow(IndexDynamicListActivity.this, new OnFloatingLayerClickLisenter() {
                        @Override
                        public void onOkClick() {
                            exit();
                        }
                        @Override
                        public void onDismiss() {

                        }
                    });
                    return;
                }
                Intent intent2 = new Intent(IndexDynamicListActivity.this, ChooseLocationActivity.class);
                intent2.putExtra("cityName", cityName);
                intent2.putExtra("cityCode", cityCode);
                intent2.putExtra("address", address);
                intent2.putExtra("poiName", poiName);
                intent2.putExtra("lon", longitude);
                intent2.putExtra("lat", latitude);
                // The picked location comes back through onActivityResult under
                // REQUEST_SEARCH_CODE.
                startActivityForResult(intent2, REQUEST_SEARCH_CODE);
                break;
            case R.id.ll_choose_distance:
                // The dialog opens with the stored row preselected, and its callback maps the
                // chosen row to a distance string.
                ChooseLocationRangeDiaLog dialogFragment = ChooseLocationRangeDiaLog.newInstance(distance_position, new ChooseLocationRangeDiaLogUtils.OnOKClickLisenter() {
                    @Override
                    public void OnClick(LocationRangeBean bean,int position) {
                        // The label comes from the bean, while the request value comes from the
                        // position chain, which overwrites the preliminary "0.2" in every case:
                        // position 3 gives "1.5", and any position above 7 gives "50". The list
                        // then restarts at page 1 with the new distance.
                        tv_distance.setText(bean.getDistance() + bean.getUnit());
                        distance ="0.2";
                        distance_position=position;
                        if(position==0){
                            distance ="0.2";
                        }else if(position==1){
                            distance ="0.4";
                        }else if(position==2){
                            distance ="0.8";
                        }else if(position==3){
                            distance ="1.5";
                        }else if(position==4){
                            distance ="3";
                        }else if(position==5){
                            distance ="6";
                        }else if(position==6){
                            distance ="12";
                        }else if(position==7){
                            distance ="25";
                        }else{
                            distance ="50";
                        }
                        pn = 1;
                        adapter.clear();
                        initData(pn);
                    }
                    @Override
                    public void dismiss() {

                    }
                });
                dialogFragment.show(getSupportFragmentManager(), "ChooseLocationRangeDiaLogUtils");
                break;
            case R.id.ll_intelligent_recommendation:
                if(youkeLogin){
                    AgreementDialog.loginShow(IndexDynamicListActivity.this, new OnFloatingLayerClickLisenter() {
                        @Override
                        public void onOkClick() {
                            exit();
                        }
                        @Override
                        public void onDismiss() {

                        }
                    });
                    return;
                }
                Intent intent1 = new Intent(this, IntelligentRecommendationActivity.class);
                // Passes the current filter so the recommendation screen can show it; the new
                // value returns as only_see.
                intent1.putExtra("only_see",look);
                startActivityForResult(intent1, REQUEST_INTELLIGENT_RECOMMENDATION);
                break;
        }
    }

    /**
     * Any ShieldMsg posted to the default EventBus restarts the list at page 1. Registration
     * happens in initViews and ends in onDestroy.
     */
    @Subscribe
    public void onrefish(ShieldMsg shieldMsg){
        pn = 1;
        adapter.clear();
        initData(pn);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled screen or an empty result leaves all state unchanged.
        if (data == null || resultCode != RESULT_OK) {
            return;
        }
        String onlySee;
        switch (requestCode) {
            case REQUEST_SEARCH_CODE:
                // The location search result replaces the coordinates and region codes, which
                // later requests and the back result both use.
                longitude = data.getStringExtra("lon");
                latitude = data.getStringExtra("lat");
                currentProvinceCode = data.getStringExtra("provinceCode");
                currentCityCode = data.getStringExtra("cityCode");
                currentAreaCode = data.getStringExtra("areaCode");
                // This updates the poiName field. That field is what the back button returns and
                // what the location picker receives.
                poiName = data.getStringExtra("poiName");
                tv_location.setText( poiName);
                adapter.clear();
                pn=1;
                initData(pn);
                break;
            case REQUEST_INTELLIGENT_RECOMMENDATION:

                onlySee = data.getStringExtra("only_see");
                // A null only_see does nothing. "1" or "2" sets the filter, and any other value
                // still reloads page 1 with the old filter.
                if(onlySee!=null){
                    if(onlySee.equals("1")){//只看关注
                        look = "1";
                    }else if(onlySee.equals("2")){//只看推荐
                        look = "2";
                    }
                    pn = 1;
                    adapter.clear();
                    initData(pn);
                }

                break;
            default:
                break;
        }
    }
    /**
     * Clears the stored token and login flag, unsubscribes the YunBa topics under "pass_" plus the
     * stored user id, and logs out of RongIM. It then clears the stored Rong and user profile
     * values and the guest flag, finishes every activity, and opens the login screen. The user id
     * is read before any store is cleared, and this method does not clear it.
     */
    private void exit(){
        Remember.putString("token_value", "");
        Remember.putBoolean("login_status", false);

        String id= Remember.getString("userid","");
        YunBaUtils.unSubscribeAllTopic(this,"pass_"+id);
        RongIM.getInstance().logout();
        // 清除关联融云的相关信息
        Remember.putString("rongtoken", "");
        Remember.putString("rongid", "");
        Remember.putString("rongname", "");
        Remember.putString("rongavatar", "");
        Remember.putString("useravatar", "");
        Remember.putString("username", "");
        Remember.putBoolean("youke_login",false);

        finish();
        finishAllActivity();
        startActivity(new Intent(IndexDynamicListActivity.this, LoginOrRegistActivity.class));
    }
}
