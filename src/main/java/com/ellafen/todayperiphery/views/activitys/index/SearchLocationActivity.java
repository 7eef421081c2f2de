/*
 * Lets the user pick a point of interest from AMap POI search results and hands it back to the
 * screen that started this one. Launch extras supply the city name, city and province codes, a
 * search type and coordinates. initViews either runs a nearby search around the coordinates or a
 * keyword search in the city, seeding the keyword from the city name. Every search is asynchronous
 * with this activity as listener, and onPoiSearched appends each accepted page to
 * SearchLocationAdapter. Typing or submitting text resets to page 1, clears the list and searches
 * again; tapping a row returns that POI in the result intent and finishes.
 */
package com.ellafen.todayperiphery.views.activitys.index;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.google.gson.Gson;
import com.ellafen.myutils.base.custom.CustomBaseActivity;
import com.ellafen.myutils.manager.DialogManager;
import com.ellafen.myutils.tool.pulltorefresh.PullToRefreshListener;
import com.ellafen.myutils.tool.pulltorefresh.PullToRefreshRecyclerView;
import com.ellafen.todayperiphery.R;
import com.tumblr.remember.Remember;

import java.util.List;

public class SearchLocationActivity extends CustomBaseActivity implements PoiSearch.OnPoiSearchListener {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.pullToRefreshRecyclerView)
    PullToRefreshRecyclerView refreshRecyclerView;
    @BindView(R.id.et_input_search)
    EditText et_input_search;

    /**
     * City name from the launch intent; it is passed as the search area of every keyword query and
     * also seeds the first keyword.
     */
    private String cityName;
    private String cityCode;
    private String provinceCode;
    /**
     * Keyword for keyword searches; starts as a prefix of cityName and is replaced by whatever the
     * user types.
     */
    private String siteName;
    private String searchType;
    /**
     * Coordinates are kept as strings; initNearData parses them with Double.parseDouble, so they
     * must hold numbers when a nearby search starts.
     */
    private String lat;
    private String lon;

    private SearchLocationAdapter adapter;

    private List<PoiItem> poiItems;
    /**
     * One-based page of the current keyword search; the load-more callback increments it and every
     * new keyword resets it to 1.
     */
    private int page = 1;
    /**
     * Keyword of the most recently issued query; onPoiSearched compares each result against it to
     * drop stale responses.
     */
    private String currentKeyword;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_search_location;
    }

    @Override
    public void initVariables() {
        Intent intent = getIntent();
        cityName = intent.getStringExtra("cityName");
        cityCode = intent.getStringExtra("cityCode");
        provinceCode = intent.getStringExtra("provinceCode");
        searchType = intent.getStringExtra("searchType");
        lat = getIntent().getStringExtra("lat");
        lon = intent.getStringExtra("lon");
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        toolbarTitle.setText("位置搜索");

        // Uses the first two characters of the city name as the initial keyword, so a
        // three-character name becomes its first two characters; shorter or null names are used
        // unchanged.
        if (cityName != null && cityName.length() >= 2) {
            siteName = cityName.substring(0, 2);
        } else {
            siteName = cityName;
        }

        // When the caller gave no usable coordinates, falls back to the last stored latitude and
        // longitude, with empty strings as the default.
        if (lat == null || lat.equals("") || lon == null || lon.equals("")) {
            lat = Remember.getString("latitude", "");
            lon = Remember.getString("longitude", "");
        }

        et_input_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts either the IME search action or an Enter key-down event, and only when
                // the box is not empty, so an empty submit falls through and returns false.
                if ((actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN))
                        && !et_input_search.getText().toString().equals("")) {
                    siteName = et_input_search.getText().toString();
                    // A new keyword restarts paging and clears old rows before the query, so
                    // results from different keywords never mix in the list.
                    page = 1;
                    adapter.clear();
                    initData(page);
                    return true;
                }
                return false;
            }
        });
        et_input_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int i1, int i2) {
                // Searches on every non-empty edit, not only on submit; clearing the box leaves
                // the previous results on screen.
                if (!et_input_search.getText().toString().equals("")) {
                    siteName = et_input_search.getText().toString();
                    page = 1;
                    adapter.clear();
                    initData(page);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // The adapter is created after the text listeners are attached; this works because those
        // listeners only fire on later user input.
        adapter = new SearchLocationAdapter(this);
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        refreshRecyclerView.setAdapter(adapter);

        // Only the exact extra value "nearSearch" selects the nearby search; a missing or
        // different value runs the keyword search.
        if (searchType != null && searchType.equals("nearSearch"))
            initNearData(1);
        else
            initData(1);

        refreshRecyclerView.setPullToRefreshListener(new PullToRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh and load-more work is posted 500 ms later, after which the spinner is
                // stopped and the query is sent.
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
                        // Appends the next page; onPoiSearched adds its rows after the existing
                        // ones without clearing.
                        page += 1;
                        initData(page);
                    }
                }, 500);

            }
        });
        // Both pull gestures are turned off, so in practice paging only changes through the search
        // box.
        refreshRecyclerView.setLoadingMoreEnabled(false);
        refreshRecyclerView.setPullRefreshEnabled(false);
        adapter.setOnFunctionClickListener(new SearchLocationAdapter.OnFunctionClickListener() {
            @Override
            public void onFunctionClick(int position) {
                // Reads the row from the adapter's live list, so the position must match the list
                // as last bound.
                PoiItem poiItem = adapter.getList().get(position);
                Intent intent = new Intent();
                intent.putExtra("provinceCode", provinceCode);
                intent.putExtra("cityCode", cityCode);
                intent.putExtra("areaCode", poiItem.getAdCode());
                // Coordinates are returned as strings, the same form initVariables reads back from
                // the "lat" and "lon" extras.
                intent.putExtra("lat", "" + poiItem.getLatLonPoint().getLatitude());
                intent.putExtra("lon", "" + poiItem.getLatLonPoint().getLongitude());

                intent.putExtra("address", poiItem.getSnippet());
                intent.putExtra("poiName", poiItem.getTitle());

                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void initNearData(int page) {
        Log.e("==========nearSearch", "siteName:" + siteName + ",,,cityCode:" + cityCode);
        // An empty keyword and empty type with the city code as area; the bound set below limits
        // results around the given point.
        PoiSearch.Query query = new PoiSearch.Query("", "", cityCode);
        currentKeyword = "";
        //keyWord表示搜索字符串，
        //第二个参数表示POI搜索类型，二者选填其一，选用POI搜索类型时建议填写类型代码
        //cityCode表示POI搜索区域，可以是城市编码也可以是城市名称，也可以传空字符串，空字符串代表全国在全国范围内进行搜索
        query.setPageSize(20);// 设置每页最多返回多少条poiitem
        Log.e("-----", "page:" + page);
        query.setPageNum(page);//设置查询页码

        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        // Search bound centred on the parsed lat/lon with the radius 10000000 passed to
        // SearchBound.
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(Double.parseDouble(lat), Double.parseDouble(lon)), 10000000));
        poiSearch.searchPOIAsyn();
    }

    private void initData(int page) {
        initPoiSearch(page);
    }

    private void initPoiSearch(int page) {
        Log.e("==========poiSearch", "siteName:" + siteName + ",,,cityName:" + cityName);

        // Keyword query restricted to cityName as the search area; 20 items per page as set below.
        PoiSearch.Query query = new PoiSearch.Query(siteName, "", cityName);
        currentKeyword = siteName;
        //keyWord表示搜索字符串，
        //第二个参数表示POI搜索类型，二者选填其一，选用POI搜索类型时建议填写类型代码
        //cityCode表示POI搜索区域，可以是城市编码也可以是城市名称，也可以传空字符串，空字符串代表全国在全国范围内进行搜索
        query.setPageSize(20);// 设置每页最多返回多少条poiitem
        Log.e("-----", "page:" + page);
        query.setPageNum(page);//设置查询页码

        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int code) {
        DialogManager.dimissDialog();
        // Failed or empty responses are ignored apart from closing the dialog, so the list keeps
        // whatever it already showed.
        if (poiResult == null || code != AMapException.CODE_AMAP_SUCCESS) {
            return;
        }
        // Discards responses for an earlier keyword: if the user types "ab" then "abc", a late
        // result for "ab" no longer equals currentKeyword and is skipped. String.valueOf turns
        // null on either side into "null" so equals never throws.
        if (poiResult.getQuery() != null && !String.valueOf(currentKeyword).equals(String.valueOf(poiResult.getQuery().getQueryString()))) {
            return;
        }
        Log.e("------", "poiResult:" + poiResult.toString() + "poiResultcode:" + code);
        Gson gson = new Gson();
        String json = gson.toJson(poiResult);
        Log.e("------", "poiResult+++++json:" + json.toString() + "poiResultcode:" + code);
        poiItems = poiResult.getPois();
        Log.e("-----", "poiItems.page:" + page);
        Log.e("-----", "poiItems.size:" + poiItems.size());
        // Reads the field page, not a query parameter; an empty first page shows no toast, only
        // empty later pages do.
        if (poiItems.size() == 0 && page != 1) {
            showToast("没有更多数据");
        }
        DialogManager.dimissDialog();
        // Appends rather than replaces; callers that start a new search clear the adapter first.
        adapter.addData(poiItems);
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int code) {
        DialogManager.dimissDialog();
        Log.e("------", "poiItem:" + poiItem.toString() + "poiItemcode:" + code);
    }

    @Override
    public void loadData() {

    }

    @OnClick({R.id.back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
