/*
 * Lets the user pick a location and hands it back to the launching screen as a RESULT_OK Intent
 * with lon, lat, provinceCode, cityCode, areaCode and poiName extras. The starting city and
 * coordinates come from the launching Intent. The current point is shown as a fixed header row,
 * and the list below is filled with AMap POI results around that point. Picking a city in a popup
 * fetched over Retrofit reruns either that nearby search or a keyword search for the new city.
 * Both searches answer asynchronously in onPoiSearched, which appends to the adapter. Tapping a
 * row or the header, or getting a result back from the common-position or search screens, sets the
 * result and finishes.
 */
package com.ellafen.todayperiphery.views.activitys.index;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.google.gson.Gson;
import com.ellafen.myutils.base.custom.CustomBaseActivity;
import com.ellafen.myutils.http.RetrofitManger;
import com.ellafen.myutils.manager.DialogManager;
import com.ellafen.myutils.tool.pulltorefresh.PullToRefreshListener;
import com.ellafen.myutils.tool.pulltorefresh.PullToRefreshRecyclerView;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.params.AllCityParams;
import com.ellafen.todayperiphery.domain.result.AllCityResult;
import com.ellafen.todayperiphery.reposition.IndexReposition;
import com.ellafen.todayperiphery.utils.MyPopUpWindowChooseCity;
import com.tumblr.remember.Remember;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChooseLocationActivity extends CustomBaseActivity implements PoiSearch.OnPoiSearchListener {

    @BindView(R.id.et_input_search)
    TextView et_input_search;
    @BindView(R.id.tv_city)
    TextView tv_city;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.pullToRefreshRecyclerView)
    PullToRefreshRecyclerView refreshRecyclerView;
    private ChooseLocationAdapter adapter;

    private MyPopUpWindowChooseCity popChooseCity;

    /**
     * cityName, cityCode and provinceCode are overwritten when a city is picked from the popup.
     * lat and lon are set only from the launching Intent, so the nearby search is always centred
     * on that point.
     */
    private String cityName, cityCode, provinceCode, address, lat, lon, areaCode, poiName;
    private String siteName = "";
    /**
     * page counts keyword-search pages and nearPage counts nearby-search pages; a city change
     * resets both to 1.
     */
    private int page = 1;
    private int nearPage = 1;
    private List<PoiItem> poiItems;
    /**
     * "1" makes onLoadMore advance nearPage and rerun the nearby search; any other value advances
     * page and reruns the keyword search.
     */
    private String typePoi = "1";

    /**
     * A second copy of the launch city code that the popup never changes; comparing it with
     * cityCode decides between a nearby and a keyword search.
     */
    private String intentCityCode;

    /**
     * These request codes tell onActivityResult which child screen is answering.
     */
    private final int REQUEST_COMMON_POSITION_CODE = 0;
    private final int REQUEST_SEARCH_LOCATION_CODE = 1;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_choose_location;
    }

    @Override
    public void initVariables() {
        Intent intent = getIntent();
        cityName = intent.getStringExtra("cityName");
        cityCode = intent.getStringExtra("cityCode");
        intentCityCode = intent.getStringExtra("cityCode");
        address = intent.getStringExtra("address");
        poiName = intent.getStringExtra("poiName");
        lon = intent.getStringExtra("lon");
        lat = intent.getStringExtra("lat");
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        toolbarTitle.setText("位置选择");
        // provinceCode comes from Remember storage rather than from the Intent, and is later
        // replaced by the popup's choice.
        provinceCode = Remember.getString("province_code", "");
        areaCode = Remember.getString("area_code", "");
        siteName = "小区";
        tv_city.setText(cityName);
        initView();
    }

    private void initView() {

        // The header reuses the list row layout and shows poiName and address from the Intent. Its
        // click instead returns the values stored in Remember under keys such as longitude and
        // poi_name.
        View headerView = LayoutInflater.from(this).inflate(R.layout.item_choose_location, null);
        TextView tv_title = headerView.findViewById(R.id.tv_title);
        TextView tv_content = headerView.findViewById(R.id.tv_content);
        tv_title.setText(poiName);
        tv_content.setText(address);
        LinearLayout ll_item = headerView.findViewById(R.id.ll_item);
        refreshRecyclerView.addHeaderView(headerView);
        ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("lon", Remember.getString("longitude", ""));
                intent.putExtra("lat", Remember.getString("latitude", ""));
                intent.putExtra("provinceCode", Remember.getString("province_code", ""));
                intent.putExtra("cityCode", Remember.getString("city_code", ""));
                intent.putExtra("areaCode", Remember.getString("area_code", ""));
                intent.putExtra("poiName", Remember.getString("poi_name", ""));
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChooseLocationAdapter(this);
        refreshRecyclerView.setAdapter(adapter);
        // The first page of nearby results is requested as soon as the list is set up.
        initNearData(nearPage);
        refreshRecyclerView.setPullToRefreshListener(new PullToRefreshListener() {
            @Override
            public void onRefresh() {
                // After a 500 ms delay this ends the refresh state, clears the list and restarts
                // the keyword search from page 1.
                refreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshRecyclerView.setRefreshComplete();
                        page = 1;
                        adapter.clear();
                        initData(page);
                    }
                }, 500);
            }

            @Override
            public void onLoadMore() {
                refreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshRecyclerView.setLoadMoreComplete();
                        // typePoi picks which counter is advanced, so nearby and keyword paging
                        // never share a page number.
                        if (typePoi.equals("1")) {
                            nearPage++;
                            initNearData(nearPage);
                        } else {
                            page++;
                            initData(page);
                        }

                    }
                }, 500);
            }
        });
        // Both the load-more and the pull-to-refresh gestures are switched off here.
        refreshRecyclerView.setLoadingMoreEnabled(false);
        refreshRecyclerView.setPullRefreshEnabled(false);
        adapter.setOnFunctionClickListener(new ChooseLocationAdapter.OnFunctionClickListener() {
            @Override
            public void onFunctionClick(int position) {
                // position indexes the adapter's own list. Coordinates are turned into strings
                // with + "", and areaCode comes from the POI's adCode. cityCode and provinceCode
                // come from the current fields, so they reflect any city picked in the popup.
                PoiItem poiItem = adapter.getList().get(position);
                Intent intent = new Intent();
                intent.putExtra("lon", poiItem.getLatLonPoint().getLongitude() + "");
                intent.putExtra("lat", poiItem.getLatLonPoint().getLatitude() + "");
                intent.putExtra("provinceCode", provinceCode);
                intent.putExtra("cityCode", cityCode);
                intent.putExtra("areaCode", poiItem.getAdCode());
                intent.putExtra("poiName", poiItem.getTitle());
                Log.e("eeeeeeeeeeeeeeeeee", poiItem.getTitle());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void initNearData(int page) {
        // The keyword and type are empty and the query is scoped by cityCode; the results are
        // narrowed by the search bound set below.
        PoiSearch.Query query = new PoiSearch.Query("", "", cityCode);
        query.setPageSize(20);// 设置每页最多返回多少条poiitem
        Log.e("-----", "page:" + page);
        query.setPageNum(page);

        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        // The bound is a circle with a radius of 10000000 around the launch lat and lon.
        // parseDouble throws if either extra is missing or not numeric.
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(Double.parseDouble(lat), Double.parseDouble(lon)), 10000000));
        // This runs asynchronously, and its results arrive in onPoiSearched. Unlike initData, it
        // does not show a loading dialog first.
        poiSearch.searchPOIAsyn();
    }


    private void initData(int page) {
        // The dialog shown here is dismissed at the start of onPoiSearched.
        DialogManager.showLoading(this);
        initPoiSearch(page);


    }

    private void initPoiSearch(int page) {

        // The keyword is the first two characters of the city name; for example, a four-character
        // name searches on its first two. Shorter names are used whole, and a null cityName throws
        // here.
        if (cityName.length() >= 2) {
            siteName = cityName.substring(0, 2);
        } else {
            siteName = cityName;
        }
        Log.e("==========", "siteName:" + siteName + ",,,cityName:" + cityCode);
        // With no bound set, this search is limited only by the keyword and cityCode.
        PoiSearch.Query query = new PoiSearch.Query(siteName, "", cityCode);
        query.setPageSize(20);// 设置每页最多返回多少条poiitem
        Log.e("-----", "page:" + page);
        query.setPageNum(page);

        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int code) {
        DialogManager.dimissDialog();
        // A null result leaves the list as it is, but the loading dialog has already been
        // dismissed.
        if (poiResult == null || poiResult.getPois() == null) {
            return;
        }
        Log.e("------", "poiResult:" + poiResult.toString() + "poiResultcode:" + code);
        Gson gson = new Gson();
        String json = gson.toJson(poiResult);
        Log.e("------", "poiResult+++++json:" + json.toString() + "poiResultcode:" + code);
        poiItems = poiResult.getPois();
        Log.e("-----", "poiItems.page:" + page);
        Log.e("-----", "poiItems.size:" + poiItems.size());
        // This reads the keyword counter page even for nearby results. An empty page therefore
        // shows the toast only while page is above 1.
        if (poiItems.size() == 0 && page != 1) {
            showToast("没有更多数据");
        }
        // Results are appended, never replacing what is already in the list.
        adapter.addData(poiItems);
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int code) {
        DialogManager.dimissDialog();
        Log.e("------", "poiItem:" + poiItem.toString() + "poiItemcode:" + code);
    }

    @OnClick({R.id.ll_choose_city, R.id.et_input_search, R.id.back, R.id.ll_common_position})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ll_common_position:
                Intent intent = new Intent(this, CommonPositionActivity.class);
                startActivityForResult(intent, REQUEST_COMMON_POSITION_CODE);
                break;
            case R.id.et_input_search:
                Intent intent2 = new Intent(this, SearchLocationActivity.class);
                intent2.putExtra("cityName", cityName);
                intent2.putExtra("cityCode", cityCode);
                intent2.putExtra("provinceCode", provinceCode);
                Log.e("========", "intentCityCode:" + intentCityCode + ",,,cityCode:" + cityCode);
                // The search screen gets "nearSearch" while the chosen city is still the launch
                // city, and "keywordSearch" otherwise. A null intentCityCode throws here.
                if (intentCityCode.equals(cityCode)) {
                    intent2.putExtra("searchType", "nearSearch");
                } else {
                    intent2.putExtra("searchType", "keywordSearch");
                }
                startActivityForResult(intent2, REQUEST_SEARCH_LOCATION_CODE);
                break;
            case R.id.ll_choose_city:
                getCity();
                break;
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result or one with no data is ignored, and this screen stays open.
        if (data != null) {
            if (resultCode == RESULT_OK) {
                switch (requestCode) {
                    // The child's six extras are copied under the same keys, so the caller
                    // receives the same format whichever screen produced the location.
                    case REQUEST_COMMON_POSITION_CODE:
                        Intent intent = new Intent();
                        intent.putExtra("lon", data.getStringExtra("lon"));
                        intent.putExtra("lat", data.getStringExtra("lat"));
                        intent.putExtra("provinceCode", data.getStringExtra("provinceCode"));
                        intent.putExtra("cityCode", data.getStringExtra("cityCode"));
                        intent.putExtra("areaCode", data.getStringExtra("areaCode"));
                        intent.putExtra("poiName", data.getStringExtra("poiName"));
                        setResult(RESULT_OK, intent);
                        finish();
                        break;
                    case REQUEST_SEARCH_LOCATION_CODE:
                        Intent intent2 = new Intent();
                        intent2.putExtra("lon", data.getStringExtra("lon"));
                        intent2.putExtra("lat", data.getStringExtra("lat"));
                        intent2.putExtra("provinceCode", data.getStringExtra("provinceCode"));
                        intent2.putExtra("cityCode", data.getStringExtra("cityCode"));
                        intent2.putExtra("areaCode", data.getStringExtra("areaCode"));
                        intent2.putExtra("poiName", data.getStringExtra("poiName"));
                        setResult(RESULT_OK, intent2);
                        finish();
                        break;
                    default:
                        break;
                }

            }
        }
    }

    /**
     * The city list is fetched again on every tap. The popup opens only when flag is 0; any other
     * flag shows the server's msg. A null body or a network failure is silently ignored.
     */
    private void getCity() {

        AllCityParams allCityParams = new AllCityParams();
        IndexReposition i = RetrofitManger.initRetrofit().create(IndexReposition.class);
        Call<AllCityResult> call = i.allCity(allCityParams);

        call.enqueue(new Callback<AllCityResult>() {
            @Override
            public void onResponse(Call<AllCityResult> call, Response<AllCityResult> response) {
                AllCityResult body = response.body();
                if (body == null) {
                    return;
                }
                if (body.getFlag() == 0) {

                    List<AllCityResult.ListBean> list = body.getData().getList();
                    View.OnClickListener chooseListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The popup's selection replaces the current city, then the list and
                            // both page counters are reset before searching again.
                            cityName = popChooseCity.getChooseCityName();
                            cityCode = popChooseCity.getChooseCityCode();
                            provinceCode = popChooseCity.getProvinceCode();
                            tv_city.setText(cityName);
                            popChooseCity.dismiss();
                            adapter.clear();
                            typePoi = "1";
                            page = 1;
                            nearPage = 1;
                            // Going back to the launch city runs the nearby search around the
                            // original lat and lon. Any other city runs the keyword search based
                            // on the city's name.
                            if (intentCityCode.equals(popChooseCity.getChooseCityCode())) {
                                initNearData(nearPage);
                            } else {
                                initData(page);
                            }
                        }
                    };
                    popChooseCity = new MyPopUpWindowChooseCity(ChooseLocationActivity.this, chooseListener, list);

                    // The popup is anchored to the bottom centre of the ll_container view.
                    popChooseCity.showAtLocation((View) findViewById(R.id.ll_container), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                } else {
                    showToast(body.getMsg());
                }
            }

            @Override
            public void onFailure(Call<AllCityResult> call, Throwable t) {
            }
        });

    }
}
