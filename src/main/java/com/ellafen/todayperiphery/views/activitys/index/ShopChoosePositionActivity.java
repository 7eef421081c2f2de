/*
 * Lets the user pick a location on an AMap map and hands it back to the calling screen through
 * setResult. On start it reads the last saved city, codes and coordinates from Remember and asks
 * for location permission. Once permission is granted it takes one device fix, saves its details
 * to Remember, and runs two district searches that add the city and province adcodes. The map is
 * then centred with a pin. Each time the camera stops, the pin's point is reverse-geocoded and the
 * first two POIs found become choosable rows. The search box opens SearchLocationActivity, and its
 * result is passed back to the caller.
 */
package com.ellafen.todayperiphery.views.activitys.index;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.district.DistrictItem;
import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.district.DistrictSearch;
import com.amap.api.services.district.DistrictSearchQuery;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ellafen.myutils.base.custom.CustomBaseActivity;
import com.ellafen.myutils.http.RetrofitManger;
import com.ellafen.myutils.tool.PrivilegeManagementUtils;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.bean.LocationInfoBean;
import com.ellafen.todayperiphery.domain.params.AddCommonPositionParams;
import com.ellafen.todayperiphery.domain.result.NoDataResult;
import com.ellafen.todayperiphery.reposition.IndexReposition;
import com.ellafen.todayperiphery.utils.AMapUtil;
import com.tumblr.remember.Remember;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 选择地址
 */

public class ShopChoosePositionActivity extends CustomBaseActivity implements GeocodeSearch.OnGeocodeSearchListener {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    /**
     * Bound as a plain TextView: onClick treats a tap on it as a request to open
     * SearchLocationActivity, and no text is read from it here.
     */
    @BindView(R.id.et_input_search)
    TextView et_input_search;
    /**
     * Clickable "use" labels for the two POI rows; onRegeocodeSearched gives them click handlers
     * only when at least two POIs come back.
     */
    @BindView(R.id.tv_use_1)
    TextView tv_use_1;
    @BindView(R.id.tv_use_2)
    TextView tv_use_2;
    /**
     * Titles of the first and second POI from the latest reverse-geocode result.
     */
    @BindView(R.id.tv_position_1)
    TextView tv_position_1;
    @BindView(R.id.tv_position_2)
    TextView tv_position_2;
    /**
     * The map view; every lifecycle callback below forwards to it, so it must be bound before
     * onCreate calls mapView.onCreate.
     */
    @BindView(R.id.map)
    MapView mapView;
    @BindView(R.id.tv_city)
    TextView tv_city;

    /**
     * latitude and longitude hold the map centre as decimal strings, and "" means no position is
     * known yet. The choose*Code fields are filled by the district searches, the reverse geocode
     * or the search result, and are returned to the caller.
     */
    private String longitude = "", latitude = "", chooseProvinceCode = "", chooseCityCode = "", chooseAreaCode = "";
    /**
     * cityName, cityCode and provinceCode are first read from Remember in initViews, then
     * overwritten by the location fix and the district-search callbacks.
     */
    private String cityName;//城市名字
    private String cityCode;//城市代码
    private String provinceCode;//省份代码
    /**
     * The choose* fields come from a tapped POI row or from SearchLocationActivity's result;
     * chooseAddress is set only by the search result.
     */
    private String chooseLat = "";//选择的纬度
    private String chooseLon = "";//选择的经度
    private String choosePoiName = "";//地点名
    private String chooseAddress = "";//具体地址
    /**
     * Matched in onActivityResult to recognise the result coming back from SearchLocationActivity.
     */
    private final int REQUEST_SEARCH_LOCATION_CODE = 2;
    /**
     * Read from the launching intent; it stays null if the caller passed no "fromActivity" extra.
     */
    private String fromActivity = "";
    /**
     * Created lazily in initGaoMapView; the null check there makes the map and pin marker set up
     * only once.
     */
    private AMap aMap;
    private GeocodeSearch geocodeSearch;
    /**
     * Last centred point; getAddressByLatlng declares its own local of the same name, so that
     * method does not touch this field.
     */
    private LatLonPoint latLonPoint;
    /**
     * The pin shown at the chosen point; its position is what onCameraChangeFinish
     * reverse-geocodes.
     */
    private Marker regeoMarker;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_shop_choose_position;
    }

    @Override
    public void initVariables() {
        // May be null; onActivityResult checks for null before comparing it.
        fromActivity = getIntent().getStringExtra("fromActivity");
    }

    @Override
    public void initViews() {
        // Views must be bound before any of the setText calls below.
        ButterKnife.bind(this);
        toolbarTitle.setText("位置选择");
        // Missing keys default to "", so initGaoMapView skips centring on a first run with nothing
        // saved.
        cityName = Remember.getString("city_name", "");
        cityCode = Remember.getString("city_code", "");
        provinceCode = Remember.getString("province_code", "");
        longitude = Remember.getString("longitude", "");
        latitude = Remember.getString("latitude", "");
        tv_city.setText(cityName);
        // Calls the private initView, whose body is empty.
        initView();
    }

    /**
     * Nothing is loaded here; data arrives through the location, district and geocode callbacks.
     */
    @Override
    public void loadData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // mapView is used right after this returns, so it relies on the views already being bound
        // and the saved values loaded by then.
        super.onCreate(savedInstanceState);
        //在activity执行onCreate时执行mapView.onCreate(savedInstanceState)，创建地图
        mapView.onCreate(savedInstanceState);
        // Either starts a one-shot location fix at once or requests permission first; the fix
        // arrives later in mLocationListener.
        initGaodeLocation();
        // geocodeSearch must exist before initGaoMapView runs, because that method
        // reverse-geocodes right away when saved coordinates exist.
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
        // Must run before the next statement: it is what assigns aMap, which is null until then.
        initGaoMapView();
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // Reads the pin rather than the camera target. The pin was placed at a fixed
                // screen pixel in initGaoMapView, so its point follows the map as the map is
                // panned.
                latitude = "" + regeoMarker.getPosition().latitude;
                longitude = "" + regeoMarker.getPosition().longitude;
                // The coordinates go through strings and back, e.g. 31.2304 becomes "31.2304" and
                // then 31.2304 again, before being reverse-geocoded.
                getAddressByLatlng(new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude)));
            }
        });

    }

    private void initView() {
    }

    /**
     * 初始化高德地图，设置中心点和缩放比例
     */
    private void initGaoMapView() {
        // Runs only on the first call; later calls, such as the one from the location listener,
        // just move the camera and the pin.
        if (aMap == null) {
            aMap = mapView.getMap();
            // An anchor of (0.5, 0.5) puts the centre of the pin image on the point, not its
            // bottom edge.
            regeoMarker = aMap.addMarker(new MarkerOptions()
                    .anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.purple_pin)));
        }
        // Both strings must be non-empty; Double.parseDouble throws NumberFormatException on any
        // other non-numeric text.
        if (!latitude.equals("") && !longitude.equals("")) {
            latLonPoint = new LatLonPoint(Double.parseDouble(latitude), Double.parseDouble(longitude));

            // Screen pixel of the current camera centre, taken before the animation below starts.
            LatLng target = aMap.getCameraPosition().target;
            Projection projection = aMap.getProjection();
            Point screenPosition = projection.toScreenLocation(target);
            // Moves the camera to the point at zoom level 16.
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(AMapUtil.convertToLatLng(latLonPoint), 16));
            // The pin is given the geographic point and then pinned to the screen pixel taken
            // above, so it stays at that spot on screen while the map moves under it.
            regeoMarker.setPosition(AMapUtil.convertToLatLng(latLonPoint));
            regeoMarker.setPositionByPixels(screenPosition.x, screenPosition.y);
            // Looks up nearby POIs for the new centre at once, filling the two rows without
            // waiting for the user to pan.
            getAddressByLatlng(new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude)));
        }
    }

    //在activity执行onResume时执行mapView.onResume()，重新绘制加载地图
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /**
     * 在activity执行onPause时执行mapView.onPause()，暂停地图的绘制
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * 在activity执行onSaveInstanceState时执行mapView.onSaveInstanceState(outState)，保存地图当前的状态
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 在activity执行onDestroy时执行mapView.onDestroy()，销毁地图
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map is destroyed first; the location client exists only if gaodeLocation ran, hence
        // the null check.
        mapView.onDestroy();
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }


    /**
     * Stays null until permission is granted and gaodeLocation creates it.
     */
    public AMapLocationClient mLocationClient = null;

    /**
     * Handles the single fix. On success it saves the place to Remember, starts the city and
     * province district searches, and re-centres the map. On a non-zero error code it shows a
     * toast. A null location is ignored without any message.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    //可在其中解析amapLocation获取相应内容。
                    amapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                    // Concatenating with "" turns the double into text, e.g. 121.4737 becomes
                    // "121.4737".
                    String lon = amapLocation.getLongitude() + "";
                    String lat = amapLocation.getLatitude() + "";
                    amapLocation.getAccuracy();//获取精度信息
                    amapLocation.getAddress();

                    amapLocation.getCity();
                    amapLocation.getDistrict();
                    String province = amapLocation.getProvince();
                    String description = amapLocation.getDescription();
                    String poi_Name = amapLocation.getPoiName();
                    String address = amapLocation.getAddress();
                    // This local shadows the cityCode field; the field is set only by the city
                    // district-search callback.
                    String cityCode = amapLocation.getCityCode();
                    cityName = amapLocation.getCity();
                    // Replaces the city name that initViews loaded from Remember with the located
                    // one.
                    tv_city.setText(cityName);
                    String areaName = amapLocation.getDistrict();
                    String areaCode = amapLocation.getAdCode();
                    // Serialized to Remember before the district searches start, because both
                    // search callbacks read this JSON back and add a code to it.
                    LocationInfoBean locationInfoBean = new LocationInfoBean();
                    locationInfoBean.setAddress(address);
                    locationInfoBean.setPoiName(poi_Name);
                    locationInfoBean.setProvinceName(province);
                    locationInfoBean.setCityName(cityName);
                    locationInfoBean.setDistrictName(areaName);
                    locationInfoBean.setDistrictCode(areaCode);
                    locationInfoBean.setLongitude(lon);
                    locationInfoBean.setLatitude(lat);
                    Gson gson = new Gson();
                    String jsonString = gson.toJson(locationInfoBean);
                    Remember.putString("location_info_bean", jsonString);
                    // 首先实例化Search对象
                    DistrictSearch search = new DistrictSearch(ShopChoosePositionActivity.this);
                    // 创建搜索对象
                    DistrictSearchQuery query = new DistrictSearchQuery();
                    // 按照地区名关键字搜索：
                    query.setKeywords(cityName);
                    // 是否返回边界值
                    query.setShowBoundary(true);
                    search.setQuery(query);
                    // 请求结果监听函数，完成行政区域及边界的异步搜索
                    search.setOnDistrictSearchListener(listener);
                    // 开始搜索
                    search.searchDistrictAnsy();
                    // 首先实例化Search对象
                    DistrictSearch searchs = new DistrictSearch(ShopChoosePositionActivity.this);
                    // 创建搜索对象
                    DistrictSearchQuery querys = new DistrictSearchQuery();
                    // 按照地区名关键字搜索：
                    querys.setKeywords(amapLocation.getProvince());
                    // 是否返回边界值
                    querys.setShowBoundary(true);
                    searchs.setQuery(querys);
                    // 请求结果监听函数，完成行政区域及边界的异步搜索
                    searchs.setOnDistrictSearchListener(listeners);
                    // 开始搜索
                    searchs.searchDistrictAnsy();
                    // Saves the fix so later screens and the next launch of this one (through
                    // initViews) start from it.
                    Remember.putString("province_name", province);
                    Remember.putString("city_name", cityName);
                    Remember.putString("area_name", areaName);
                    Remember.putString("area_code", areaCode);
                    Remember.putString("longitude", lon);
                    Remember.putString("latitude", lat);
                    Remember.putString("poi_name", poi_Name);
                    Remember.putString("address", address);
                    if (lat != null && lon != null) {
                        longitude = lon;
                        latitude = lat;
                    }
                    // initGaoMapView rebuilds latLonPoint from the same strings, so this
                    // assignment is repeated there.
                    latLonPoint = new LatLonPoint(Double.parseDouble(latitude), Double.parseDouble(longitude));
                    // aMap already exists at this point, so this only animates to the fix,
                    // repositions the pin and starts a reverse geocode.
                    initGaoMapView();
                    Remember.putString("choose_city_name", cityName);
                    Log.e("gaogaogao", "amapLocation.toString:" + amapLocation.toString() + "\ndescription:" + description + ",,,address:" + address + ",,,provinceName:" + province + ",,,cityName:" + cityName + ",,,cityCode:" + cityCode + ",,,areaName:" + areaName + ",,,areaCode:" + areaCode + "\n经度lon:" + longitude + ",,,维度lat:" + latitude);
                } else {
                    // Non-zero error code; the code and message go to the log, and the map keeps
                    // whatever position it had.
                    showToast("定位失败");
                    Log.e("定位失败", "errorCode:" + amapLocation.getErrorCode() + ",,errorInfo:" + amapLocation.getErrorInfo());
                }
            }
        }
    };
    /**
     * Built fresh in each gaodeLocation call and handed to mLocationClient.
     */
    public AMapLocationClientOption mLocationOption = null;

    /**
     * Stores the city adcode from the city-name search in the cityCode fields, in Remember and in
     * the saved location bean.
     */
    public DistrictSearch.OnDistrictSearchListener listener = new DistrictSearch.OnDistrictSearchListener() {
        /**
         * 行政区查询回调函数，成功时错误码为1000
         *
         * @param result 搜索结果
         */
        @Override
        public void onDistrictSearched(DistrictResult result) {
            // 1000 is the success code, as noted above; any other code leaves every stored value
            // unchanged.
            if (result.getAMapException().getErrorCode() == 1000) {
                ArrayList<DistrictItem> list = result.getDistrict();
                // Each item overwrites the same keys, so with several matches the last item's
                // adcode is the one that stays.
                for (int i = 0; i < list.size(); i++) {
                    DistrictItem districtItem = list.get(i);
                    Log.e("gggggggggg", "高德定位item:" + districtItem.toString());
                    // The "Maps" key is also written by the province callback, so it holds
                    // whichever adcode was written last.
                    Remember.putString("Maps", districtItem.getAdcode());
                    cityCode = districtItem.getAdcode();
                    chooseCityCode = districtItem.getAdcode();
                    Remember.putString("city_code", districtItem.getAdcode());
                    Remember.putString("choose_city_code", districtItem.getAdcode());
                    String jsonBean = Remember.getString("location_info_bean", "");
                    // Read, modify, write: the bean saved by the location listener is parsed,
                    // given the city code and stored again. This preserves a province code the
                    // other callback may already have added.
                    LocationInfoBean locationInfoBean = new GsonBuilder().serializeNulls().create().fromJson(jsonBean, LocationInfoBean.class);
                    locationInfoBean.setCityCode(districtItem.getAdcode());
                    Gson gson = new Gson();
                    String jsonString = gson.toJson(locationInfoBean);
                    Remember.putString("location_info_bean", jsonString);
                }
            }

        }
    };

    /**
     * Mirror of listener for the province search: stores the province adcode in the provinceCode
     * fields, in Remember and in the bean.
     */
    public DistrictSearch.OnDistrictSearchListener listeners = new DistrictSearch.OnDistrictSearchListener() {
        /**
         * 行政区查询回调函数，成功时错误码为1000
         *
         * @param result 搜索结果
         */
        @Override
        public void onDistrictSearched(DistrictResult result) {
            if (result.getAMapException().getErrorCode() == 1000) {
                ArrayList<DistrictItem> list = result.getDistrict();
                for (int i = 0; i < list.size(); i++) {
                    DistrictItem districtItem = list.get(i);
                    Log.e("gggggggggg", "高德定位item:" + districtItem.toString());
                    Remember.putString("Maps", districtItem.getAdcode());
                    // As in the city callback, the last item in the list decides the stored code.
                    provinceCode = districtItem.getAdcode();
                    chooseProvinceCode = districtItem.getAdcode();
                    Remember.putString("province_code", districtItem.getAdcode());
                    String jsonBean = Remember.getString("location_info_bean", "");
                    LocationInfoBean locationInfoBean = new GsonBuilder().serializeNulls().create().fromJson(jsonBean, LocationInfoBean.class);
                    locationInfoBean.setProvinceCode(districtItem.getAdcode());
                    Gson gson = new Gson();
                    String jsonString = gson.toJson(locationInfoBean);
                    Remember.putString("location_info_bean", jsonString);
                }
            }

        }
    };


    /**
     * 根据经纬度查询地址
     */
    private void getAddressByLatlng(LatLng latLng) {
        //逆地理编码查询条件：逆地理编码查询的地理坐标点、查询范围、坐标类型。
        LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
        // Reverse-geocodes within a 500 metre radius, with coordinates of type GeocodeSearch.AMAP.
        // The answer arrives asynchronously in onRegeocodeSearched.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 500, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(query);
    }


    /**
     * Callback for getAddressByLatlng; i is the result code, and 1000 means success.
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        // Failed or empty lookups return early, so the rows keep whatever the previous lookup set.
        if (i != 1000 || regeocodeResult == null || regeocodeResult.getRegeocodeAddress() == null) {
            return;
        }
        RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
        regeocodeAddress.getFormatAddress();
        // Province and city codes come from the last located area, not from the pin. Only the area
        // code comes from the pin's reverse-geocode result.
        chooseProvinceCode = provinceCode;
        chooseCityCode = cityCode;
        chooseAreaCode = regeocodeAddress.getAdCode();
        List<PoiItem> pois = regeocodeAddress.getPois();
        for (int j = 0; j < pois.size(); j++) {
            Log.e("==========", "查询经纬度对应的poi：" + pois.get(j).toString());
        }
        // The two rows are wired only when at least two POIs come back. With fewer, the rows
        // keep the text and click handlers of the previous result.
        if (pois.size() >= 2) {
            tv_position_1.setText(pois.get(0).getTitle());
            tv_position_2.setText(pois.get(1).getTitle());
            // The handlers capture this result's pois list, so a tap returns that POI's
            // coordinates and title together with the codes held at tap time.
            tv_use_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Coordinates are returned as strings, matching the "lon" and "lat" extras the
                    // search path also returns.
                    chooseLon = "" + pois.get(0).getLatLonPoint().getLongitude();
                    chooseLat = "" + pois.get(0).getLatLonPoint().getLatitude();
                    choosePoiName = pois.get(0).getTitle();
                    Log.e("eeeeeeeeeeeeeee", "name:" + choosePoiName
                            + "chooseProvinceCode:" + chooseProvinceCode
                            + " chooseCityCode:" + chooseCityCode
                            + " chooseAreaCode:" + chooseAreaCode);
                    // Returns lon, lat, poiName and the three codes to the caller, then closes
                    // this screen.
                    Intent intent = new Intent();
                    intent.putExtra("lon", chooseLon);
                    intent.putExtra("lat", chooseLat);
                    intent.putExtra("poiName", choosePoiName);
                    intent.putExtra("provinceCode", chooseProvinceCode);
                    intent.putExtra("cityCode", chooseCityCode);
                    intent.putExtra("areaCode", chooseAreaCode);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
            // Same as the first row, but for the second POI.
            tv_use_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chooseLon = "" + pois.get(1).getLatLonPoint().getLongitude();
                    chooseLat = "" + pois.get(1).getLatLonPoint().getLatitude();
                    choosePoiName = pois.get(1).getTitle();
                    Intent intent = new Intent();
                    intent.putExtra("lon", chooseLon);
                    intent.putExtra("lat", chooseLat);
                    intent.putExtra("poiName", choosePoiName);
                    intent.putExtra("provinceCode", chooseProvinceCode);
                    intent.putExtra("cityCode", chooseCityCode);
                    intent.putExtra("areaCode", chooseAreaCode);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }
    }

    /**
     * Forward-geocode callback; it only logs each returned address and changes no state.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
        List<GeocodeAddress> geocodeAddressList = geocodeResult.getGeocodeAddressList();
        for (int j = 0; j < geocodeAddressList.size(); j++) {
            GeocodeAddress geocodeAddress = geocodeAddressList.get(j);
            Log.e("===========", "geocodeAddress:" + geocodeAddress.toString());
        }
    }

    /**
     * Sends the current choose* values, plus the token from getToken, to the addCommonPosition
     * endpoint through Retrofit. A flag of 0 closes the screen with result "ok"; any other flag
     * shows the server's message. A null body or a network failure leaves the screen open without
     * any message.
     */
    private void addCommonPosition() {
        AddCommonPositionParams params = new AddCommonPositionParams();
        params.set_t(getToken());
        params.setAddress(chooseAddress);
        params.setArea(chooseAreaCode);
        params.setCity(chooseCityCode);
        params.setProvince(chooseProvinceCode);
        params.setName(choosePoiName);
        params.setLat(chooseLat);
        params.setLng(chooseLon);
        IndexReposition api = RetrofitManger.initRetrofit().create(IndexReposition.class);
        api.addCommonPosition(params).enqueue(new Callback<NoDataResult>() {
            @Override
            public void onResponse(Call<NoDataResult> call, Response<NoDataResult> response) {
                NoDataResult noDataResult = response.body();
                if (noDataResult != null) {
                    if (noDataResult.getFlag() == 0) {
                        Intent intent = new Intent();
                        intent.putExtra("result", "ok");
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        showToast(noDataResult.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<NoDataResult> call, Throwable t) {
            }
        });
    }


    /**
     * The back button closes the screen without setting a result. A tap on the search text opens
     * the nearby search screen.
     */
    @OnClick({R.id.back, R.id.et_input_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.et_input_search:
                // Passes the current city, its codes and the map centre so the search can run
                // around the present position; the result comes back under
                // REQUEST_SEARCH_LOCATION_CODE.
                Intent intent = new Intent(this, SearchLocationActivity.class);
                intent.putExtra("cityName", cityName);
                intent.putExtra("cityCode", cityCode);
                intent.putExtra("provinceCode", provinceCode);
                intent.putExtra("searchType", "nearSearch");
                intent.putExtra("lat", latitude);
                intent.putExtra("lon", longitude);
                startActivityForResult(intent, REQUEST_SEARCH_LOCATION_CODE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled search, or one that returns no data, leaves this screen open and unchanged.
        if (data != null && resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SEARCH_LOCATION_CODE: {
                    // Copies the search result into the choose* fields before deciding what to
                    // return.
                    chooseAddress = data.getStringExtra("address");
                    choosePoiName = data.getStringExtra("poiName");
                    chooseProvinceCode = data.getStringExtra("provinceCode");
                    chooseCityCode = data.getStringExtra("cityCode");
                    chooseAreaCode = data.getStringExtra("areaCode");
                    chooseLat = data.getStringExtra("lat");
                    chooseLon = data.getStringExtra("lon");
                    // fromActivity is null when the caller passed no extra. NearbyPeopleActivity
                    // gets lon, lat and poiName; every other caller gets the search result as is.
                    if (fromActivity != null && fromActivity.equals("NearbyPeopleActivity")) {
                        Intent intent = new Intent();
                        intent.putExtra("lon", chooseLon);
                        intent.putExtra("lat", chooseLat);
                        intent.putExtra("poiName", choosePoiName);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        // Forwards the search screen's own intent unchanged, with every extra it
                        // carried.
                        setResult(RESULT_OK, data);
                        finish();
                    }
                }
                break;
            }
        }
    }

    /**
     * 设置申请定位权限
     */
    private static final int REQUEST_LOCATION_PERMISSION = 1;
    /**
     * Both fine and coarse location are requested together; onRequestPermissionsResult accepts
     * either one.
     */
    private static String[] PERMISSIONS_LOCATION = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION

    };

    /**
     * The helper reports whether location access is already allowed. If it is, the fix starts now.
     * If not, the system prompt is shown and the fix waits for onRequestPermissionsResult.
     */
    private void initGaodeLocation() {
        PrivilegeManagementUtils.setLocationJurisdiction(this, new PrivilegeManagementUtils.OnSettingJurisdictionvListener() {
            @Override
            public void notOpen() {
                ActivityCompat.requestPermissions(
                        ShopChoosePositionActivity.this,
                        PERMISSIONS_LOCATION,
                        REQUEST_LOCATION_PERMISSION
                );
            }

            @Override
            public void alreadyOpen() {
                gaodeLocation();
            }
        });
    }

    /**
     * Starts the fix if any of the requested permissions was granted, e.g. fine denied but coarse
     * granted. The break stops a second start when both are granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_LOCATION_PERMISSION) {
            for (int result : grantResults) {
                if (result == PackageManager.PERMISSION_GRANTED) {
                    gaodeLocation();
                    break;
                }
            }
        }
    }

    /**
     * Creates a new client with a one-shot option set each time it is called, attaches
     * mLocationListener, and starts it. The result arrives asynchronously in onLocationChanged.
     */
    private void gaodeLocation() {
        //初始化定位
        mLocationClient = new AMapLocationClient(this);
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        // Each option setter below changes this object only; nothing takes effect until
        // setLocationOption is called.
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位模式为AMapLocationMode.Battery_Saving，低功耗模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        //获取一次定位结果：
        //该方法默认为false。
        mLocationOption.setOnceLocation(true);

        //获取最近3s内精度最高的一次定位结果：
        //设置setOnceLocationLatest(boolean b)接口为true，启动定位时SDK会返回最近3s内精度最高的一次定位结果。如果设置其为true，setOnceLocation(boolean b)接口也会被设置为true，反之不会，默认为false。
        mLocationOption.setOnceLocationLatest(true);
//        设置是否返回地址信息（默认返回地址信息）
        mLocationOption.setNeedAddress(true);
//        关闭WIFI主动扫描
        mLocationOption.setWifiActiveScan(false);
//        设置定位间隔,,时间越短越耗电，单位毫秒
        mLocationOption.setInterval(1000);
//        设置是否允许模拟位置
        mLocationOption.setMockEnable(true);
//        设置定位超时,10秒,单位毫秒
        mLocationOption.setHttpTimeOut(10000);
//        缓存机制默认开启，可以通过以下接口进行关闭。
        mLocationOption.setLocationCacheEnable(false);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }
}
