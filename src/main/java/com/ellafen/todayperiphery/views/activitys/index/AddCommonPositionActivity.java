/*
 * Lets the user pick a place on a map and then either returns it to the calling screen or saves it
 * on the server as a common position. On creation it asks for location permission, takes one AMap
 * location fix, stores that fix with Remember, and centers a pinned marker on it. Each fix and
 * each camera stop reverse-geocodes the pin and offers the first two nearby POIs. A city picker, a
 * search screen and a common-position screen give other ways to choose a place. The fromActivity
 * extra selects return mode or add mode for every path, and the choose fields carry the picked
 * place into either.
 */
package com.ellafen.todayperiphery.views.activitys.index;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.Gravity;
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
import com.ellafen.todayperiphery.domain.params.AllCityParams;
import com.ellafen.todayperiphery.domain.result.AllCityResult;
import com.ellafen.todayperiphery.domain.result.NoDataResult;
import com.ellafen.todayperiphery.reposition.IndexReposition;
import com.ellafen.todayperiphery.utils.AMapUtil;
import com.ellafen.todayperiphery.utils.MyPopUpWindowChooseCity;
import com.tumblr.remember.Remember;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 添加常用位置页面
 */
public class AddCommonPositionActivity extends CustomBaseActivity implements GeocodeSearch.OnGeocodeSearchListener{

    /**
     * Request code passed to requestPermissions and checked again in onRequestPermissionsResult.
     * It is kept apart from the activity-result codes 0 and 2 further down.
     */
    private static final int REQUEST_LOCATION_PERMISSION = 1;
    /**
     * Both location permissions are requested together. onRequestPermissionsResult looks only at
     * the first grant result, which belongs to fine location.
     */
    private static String[] PERMISSIONS_LOCATION = {
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION"};
    /**
     * Set in initGaoMapView. The null check there stops the style, the zoom setting and the marker
     * from being set up a second time when a location fix calls that method again.
     */
    private AMap aMap;
    @BindView(R.id.map)
    MapView mapView;

    //选择城市
    private MyPopUpWindowChooseCity popChooseCity;

    //拖动标记的动画效果的马克
    private Marker regeoMarker;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_title_right)
    TextView toolbar_title_right;
    @BindView(R.id.tv_city)
    TextView tv_city;
    /**
     * Bound as a TextView and used only as a click target in onClick, where it opens the search
     * screen.
     */
    @BindView(R.id.et_input_search)
    TextView et_input_search;
    /**
     * Labels of the two use buttons. initViews sets their text for return mode or add mode, and
     * onRegeocodeSearched attaches their click handlers once a result with at least two POIs
     * arrives.
     */
    @BindView(R.id.tv_use_1)
    TextView tv_use_1;
    @BindView(R.id.tv_use_2)
    TextView tv_use_2;
    /**
     * Show the titles of the first two POIs from the latest reverse geocode that returned at least
     * two.
     */
    @BindView(R.id.tv_position_1)
    TextView tv_position_1;
    @BindView(R.id.tv_position_2)
    TextView tv_position_2;

    //高德地图逆地址编码
    private GeocodeSearch geocodeSearch;

    //城市名  城市编码  初始定位城市信息
    private String cityName;
    /**
     * Code of the city shown in tv_city. It starts from the stored city_code, is replaced by the
     * city district search after a fix or by the city picker, and is copied into chooseCityCode on
     * each reverse geocode.
     */
    private String cityCode;
    //搜索界面用的城市，当更换城市时 与本界面的城市不一样
    private String intentCityCode;
    /**
     * Pin coordinates as decimal strings, where empty means unknown. initGaoMapView centers the
     * map only when both are non-empty. They are refreshed by each location fix and each camera
     * stop, and they go to the search screen in near-search mode.
     */
    private String latitude="", longitude="";

    //拖动地图成功后的地址信息
    private String chooseProvinceCode = "";
    /**
     * The choose fields start empty and are filled from three sources: a reverse geocode plus a
     * use button, the search screen result, or the common-position screen result.
     * addCommonPosition sends all of them, while return mode passes back only lon, lat and the POI
     * name.
     */
    private String chooseCityCode = "";
    private String chooseAreaCode = "";
    private String chooseLat = "";
    private String chooseLon = "";
    private String choosePoiName = "";
    private String chooseAddress = "";

    /**
     * Activity-result code for the search screen. Code 0 below is used for the common-position
     * screen.
     */
    private final int REQUEST_SEARCH_LOCATION_CODE = 2;
    private final int REQUEST_COMMON_POSITION_CODE = 0;

    /**
     * Caller tag read from the intent. Only the value NearbyPeopleActivity selects return mode;
     * null or any other value means add mode.
     */
    private String fromActivity = "";
    /**
     * Set to false when the add request starts. It goes back to true on every outcome except
     * success, which finishes the activity instead.
     */
    private boolean canClick = true; //是否可以点击，添加常用位置的请求进行中时不能点击


    @Override
    protected int setLayoutId() {
        return R.layout.activity_add_common_position;
    }

    @Override
    public void initVariables() {
        // Null when the caller sets no extra, which is why every comparison below checks for null
        // first.
        fromActivity = getIntent().getStringExtra("fromActivity");

    }

    @Override
    public void initViews() {

        // Must run before any @BindView field below is touched.
        ButterKnife.bind(this);

        if(fromActivity!=null && fromActivity.equals("NearbyPeopleActivity")){
            toolbarTitle.setText("选择位置");
            tv_use_1.setText("使用");
            tv_use_2.setText("使用");

            //NearbyPeopleActivity Intent
            toolbar_title_right.setVisibility(View.VISIBLE);
            toolbar_title_right.setText("常用位置");
            toolbar_title_right.setTextColor(Color.parseColor("#504f60"));

            toolbar_title_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳到常用位置
                    Intent commonIntent = new Intent(AddCommonPositionActivity.this,CommonPositionActivity.class);
                    // The chosen position comes back through onActivityResult under
                    // REQUEST_COMMON_POSITION_CODE.
                    startActivityForResult(commonIntent,REQUEST_COMMON_POSITION_CODE);
                }
            });
        }else{
            toolbarTitle.setText("添加常用位置");
            tv_use_1.setText("添加");
            tv_use_2.setText("添加");
        }

        // Starting values are read from preferences written by an earlier location fix. When none
        // are stored they are empty strings, and the map stays uncentered until this screen's own
        // fix arrives. intentCityCode gets the same stored code as cityCode, so a search opened
        // before any city change runs in near-search mode.
        cityName = Remember.getString("city_name", "");
        cityCode = Remember.getString("city_code", "");
        intentCityCode = Remember.getString("city_code", "");
        longitude = Remember.getString("longitude", "");
        latitude = Remember.getString("latitude", "");
        tv_city.setText(cityName);

        initView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // mapView is used only after super.onCreate returns. The camera listener is added after
        // initGaoMapView so that aMap already exists.
        super.onCreate(savedInstanceState);
        mapView.onCreate(savedInstanceState);
        //定位
        initGaodeLocation();

        // The search object must exist before initGaoMapView runs, because that method starts a
        // reverse geocode at once when stored coordinates are present.
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);

        initGaoMapView();
        //cameraPosition   经度/维度/地图缩放级别/地图倾斜度/地图视角方向
        //拖动地图 让建筑物在图钉上方
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
            }

            // Fires once the camera settles, whether after a drag or after an animation.
            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // The marker is fixed to a screen pixel, so once the camera stops its position is
                // the map point under the pin. Storing it here also updates the coordinates that
                // near search receives.
                latitude = regeoMarker.getPosition().latitude+"";
                longitude = regeoMarker.getPosition().longitude+"";
                getAddressByLatlng(new LatLng(Double.parseDouble(latitude) , Double.parseDouble(longitude)));
            }
        });
    }

    private void initView() {

    }

    private void initGaoMapView() {
        // The setup inside runs only once per activity. Later calls from location fixes reuse the
        // same map and marker and only move the camera.
        if (aMap == null) {
            aMap = mapView.getMap();
            //为地图加载自定义风格
            setMapCustomStyleFile(this);
            aMap.setMapCustomEnable(true);
            aMap.getUiSettings().setZoomControlsEnabled(false);
            // An anchor of 0.5, 0.5 puts the center of the icon on the coordinate.
            regeoMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory.fromResource(R.drawable.purple_pin)));
        }

        // Skipped while either coordinate is empty, which leaves the default camera in place until
        // a fix arrives.
        if(!latitude.equals("") && !longitude.equals("")){
            latLonPoint = new LatLonPoint(Double.parseDouble(latitude),Double.parseDouble(longitude));

            // The screen point of the current camera target is read before the animation starts.
            // The marker is then fixed to that pixel, so it stays still while the map moves under
            // it.
            LatLng cameraPosition = aMap.getCameraPosition().target;
            Point cameraScreenPosition = aMap.getProjection().toScreenLocation(cameraPosition);
            // Animates to zoom level 16. For example, latitude "30.5" and longitude "114.3" are
            // parsed into a LatLonPoint, converted to a LatLng, and used as the new camera target.
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(AMapUtil.convertToLatLng(latLonPoint) , 16));

            regeoMarker.setPosition(AMapUtil.convertToLatLng(latLonPoint));
            regeoMarker.setPositionByPixels(cameraScreenPosition.x, cameraScreenPosition.y);
            // Requests POIs for the new point without waiting for a camera change to finish.
            getAddressByLatlng(new LatLng(Double.parseDouble(latitude) , Double.parseDouble(longitude)));
        }

    }

    /**
     * 为地图加载自定义风格
     * 样式文件为 assets 目录下的 style.data
     * @param context
     */
    private void setMapCustomStyleFile(Context context) {
        // setCustomMapStylePath takes a file path, so the asset is first copied byte for byte into
        // the app's files directory.
        String styleName = "style.data";
        FileOutputStream outputStream = null;
        InputStream inputStream = null;
        String filePath = null;
        try {
            inputStream = context.getAssets().open(styleName);
            byte[] b = new byte[inputStream.available()];
            inputStream.read(b);
            filePath = context.getFilesDir().getAbsolutePath();
            File file = new File(filePath + "/" + styleName);
            // Any older copy is removed first, so the file holds only the current asset bytes.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            outputStream = new FileOutputStream(file);
            outputStream.write(b);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed in finally whether or not the copy worked. Each null check
            // covers a failure that happened before that stream was opened.
            try {
                if (inputStream != null)
                    inputStream.close();
                if (outputStream != null)
                    outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Log.e("==========" , "gaode:filePath="+filePath+"/"+styleName);
        aMap.setCustomMapStylePath(filePath + "/" + styleName);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // The client is created only after location permission is confirmed, so it can still be
        // null here.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
    }

    /**
     * Set by initGaoMapView and by the location listener. The local variable with the same name in
     * getAddressByLatlng hides this field and leaves it unchanged.
     */
    private LatLonPoint latLonPoint;
    /**
     * 响应逆地理编码
     */
    private void getAddressByLatlng(LatLng latlng){
        //LatLonPoint（纬度，经度）
        LatLonPoint latLonPoint = new LatLonPoint(latlng.latitude, latlng.longitude);
        //位置点 范围(米)  坐标类型  GPS=gps坐标 autonavi=国测局坐标
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 500.0f,GeocodeSearch.AMAP);
        // The query covers a 500 meter radius in AMap's own coordinate system, which the marker
        // position already uses. The answer arrives in onRegeocodeSearched. Several quick camera
        // stops can start several requests, and each reply that passes the checks rewrites the POI
        // rows.
        geocodeSearch.getFromLocationAsyn(query);//设置异步逆地理编码请求
    }


    /**
     * 逆地理编码回调
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        // 1000 is the success code. Any other code, or a missing address, leaves the previous rows
        // and handlers untouched.
        if (i != 1000 || regeocodeResult == null || regeocodeResult.getRegeocodeAddress() == null) {
            return;
        }
        RegeocodeAddress info = regeocodeResult.getRegeocodeAddress();

        String formatAddress = info.getFormatAddress();
        // 省份编码  城市编码 区域编码
        chooseProvinceCode = Remember.getString("province_code", "");
        chooseCityCode = cityCode;
        chooseAreaCode = info.getAdCode();
        final List<PoiItem> pois = info.getPois();


        for (int j = 0; j < pois.size(); j++) {
            Log.e("==========","查询经纬度对应的poi："+ pois.get(j).toString());
        }

        // The list and the use buttons are updated only when there are at least two POIs. With
        // zero or one POI, the labels and click listeners from the previous result stay in place.
        // Each listener holds its own result's pois list.
        if(pois.size()>=2){

            tv_position_1.setText(pois.get(0).getTitle());
            tv_position_2.setText(pois.get(1).getTitle());
            tv_use_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(canClick){
                        //经度，维度，标题,标题下的文字
                        chooseLon = pois.get(0).getLatLonPoint().getLongitude()+"";
                        chooseLat = pois.get(0).getLatLonPoint().getLatitude()+"";
                        choosePoiName = pois.get(0).getTitle();
                        chooseAddress = pois.get(0).getSnippet();

                        // Return mode sends back only lon, lat and poiName and then closes. Add
                        // mode posts all choose fields to the server.
                        if(fromActivity!=null && fromActivity.equals("NearbyPeopleActivity")){
                            //返回 NearbyPeopleActivity
                            Intent intent = new Intent();
                            intent.putExtra("lon",chooseLon);
                            intent.putExtra("lat",chooseLat);
                            intent.putExtra("poiName",choosePoiName);

                            setResult(RESULT_OK,intent);
                            finish();
                        }else{
                            //添加地址
                            addCommonPosition();
                        }
                    }
                }
            });

            // Works like the first button, but uses the second POI.
            tv_use_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(canClick){
                        //经度，维度，标题,标题下的文字
                        chooseLon = pois.get(1).getLatLonPoint().getLongitude()+"";
                        chooseLat = pois.get(1).getLatLonPoint().getLatitude()+"";
                        choosePoiName = pois.get(1).getTitle();
                        chooseAddress = pois.get(1).getSnippet();

                        if(fromActivity!=null && fromActivity.equals("NearbyPeopleActivity")){
                            //返回 NearbyPeopleActivity
                            Intent intent = new Intent();
                            intent.putExtra("lon",chooseLon);
                            intent.putExtra("lat",chooseLat);
                            intent.putExtra("poiName",choosePoiName);

                            setResult(RESULT_OK,intent);
                            finish();
                        }else{
                            //添加地址
                            addCommonPosition();
                        }
                    }
                }
            });
        }
    }

    /**
     * 地址转坐标回调
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
        // This class never requests forward geocoding; the callback only logs whatever list it
        // receives.
        List<GeocodeAddress> list = geocodeResult.getGeocodeAddressList();
        for (int j=0;j<list.size();j++){
            GeocodeAddress geocodeAddress = list.get(j);
            Log.e("===========" ,"geocodeAddress:"+geocodeAddress.toString());
        }
    }

    /**
     * 添加常用位置
     */
    private void addCommonPosition(){
        // Cleared first, so the two use buttons do nothing until this request ends.
        canClick = false;
        AddCommonPositionParams params = new AddCommonPositionParams();
        // The token from the base class goes in _t, and the other fields are the current choose
        // values.
        params.set_t(getToken());
        params.setAddress(chooseAddress);
        params.setArea(chooseAreaCode);
        params.setCity(chooseCityCode);
        params.setProvince(chooseProvinceCode);
        params.setName(choosePoiName);
        params.setLat(chooseLat);
        params.setLng(chooseLon);
        IndexReposition reposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
        // enqueue runs the call asynchronously. On Android, Retrofit delivers the callbacks on the
        // main thread, so canClick and the views are changed there.
        reposition.addCommonPosition(params).enqueue(new Callback<NoDataResult>() {
            @Override
            public void onResponse(Call<NoDataResult> call, Response<NoDataResult> response) {
                NoDataResult result = response.body();
                if(result!=null){
                    // Flag 0 means success: the caller receives result=ok and this screen closes.
                    // Any other flag shows the server message and re-enables the buttons, while a
                    // null body or a network failure re-enables them without a message.
                    if(result.getFlag()==0){
                        //添加常用位置成功
                        Intent intent = new Intent();
                        intent.putExtra("result","ok");
                        setResult(RESULT_OK,intent);
                        finish();
                    }else{
                        //添加失败
                        showToast(result.getMsg());
                        canClick = true;
                    }
                }else{
                    canClick = true;
                }
            }

            @Override
            public void onFailure(Call<NoDataResult> call, Throwable t) {
                canClick = true;
            }
        });
    }

    @OnClick({R.id.ll_choose_city, R.id.et_input_search,R.id.back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_choose_city:
                //选择城市
                getCity();
                break;
            case R.id.et_input_search:
                //搜索位置
                Intent intent2 = new Intent(AddCommonPositionActivity.this,SearchLocationActivity.class);
                // The search screen gets the current city, including one picked in the popup, plus
                // the province code last set by a district search, a reverse geocode or the popup.
                intent2.putExtra("cityName",cityName);
                intent2.putExtra("cityCode",cityCode);
                intent2.putExtra("provinceCode",chooseProvinceCode);
                //如果之前更改过搜索界面的城市，则搜索界面可以进行关键字搜索
                // 否则  搜索界面只能进行 "定位" 附近的搜索 不支持关键字搜索
                if(intentCityCode.equals(cityCode)){
                    //附近搜索
                    intent2.putExtra("searchType","nearSearch");
                    // Example: both codes start as the stored city code, so the first search is a
                    // near search around latitude and longitude. After the popup picks another
                    // city, only cityCode changes, the two codes differ, and the search becomes a
                    // keyword search.
                    intent2.putExtra("lat",latitude);
                    intent2.putExtra("lon",longitude);
                }else{
                    //查询 输入搜索
                    intent2.putExtra("searchType","keywordSearch");
                }
                startActivityForResult(intent2,REQUEST_SEARCH_LOCATION_CODE);
                break;
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A screen that was cancelled or returned no data leaves the current choice untouched.
        if(data!=null){
            if(resultCode==RESULT_OK){
                switch (requestCode){
                    // Both result cases copy the same seven extras into the choose fields, then
                    // either return them to the caller or add them, just as a use button does.
                    case REQUEST_SEARCH_LOCATION_CODE:
                        //来自搜索位置页面, 选择了位置 标志可以返回
                        chooseAddress = data.getStringExtra("address");
                        choosePoiName = data.getStringExtra("poiName");
                        chooseProvinceCode = data.getStringExtra("provinceCode");
                        chooseCityCode = data.getStringExtra("cityCode");
                        chooseAreaCode = data.getStringExtra("areaCode");
                        chooseLat =data.getStringExtra("lat");
                        chooseLon = data.getStringExtra("lon");

                        if(fromActivity!=null && fromActivity.equals("NearbyPeopleActivity")){
                            //返回 NearbyPeopleActivity
                            Intent intent = new Intent();
                            intent.putExtra("lon",chooseLon);
                            intent.putExtra("lat",chooseLat);
                            intent.putExtra("poiName",choosePoiName);

                            setResult(RESULT_OK,intent);
                            finish();
                        }else{
                            //添加地址
                            addCommonPosition();
                        }
                        break;

                    // A chosen common position is handled the same way as a search result. The
                    // toolbar button that opens that screen is shown only in return mode.
                    case REQUEST_COMMON_POSITION_CODE :
                        //来自常用位置页面, 选择了位置 标志可以返回
                        chooseAddress = data.getStringExtra("address");
                        choosePoiName = data.getStringExtra("poiName");
                        chooseProvinceCode = data.getStringExtra("provinceCode");
                        chooseCityCode = data.getStringExtra("cityCode");
                        chooseAreaCode = data.getStringExtra("areaCode");
                        chooseLat =data.getStringExtra("lat");
                        chooseLon = data.getStringExtra("lon");

                        if(fromActivity!=null && fromActivity.equals("NearbyPeopleActivity")){
                            //返回 NearbyPeopleActivity
                            Intent intent = new Intent();
                            intent.putExtra("lon",chooseLon);
                            intent.putExtra("lat",chooseLat);
                            intent.putExtra("poiName",choosePoiName);

                            setResult(RESULT_OK,intent);
                            finish();
                        }else{
                            //添加地址
                            addCommonPosition();
                        }
                        break;

                }
            }
        }
    }

    /**
     * Called once for each location start, because the client is configured for a single fix.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                // Error code 0 means a successful fix. Any other code only shows a toast and logs
                // the code and message.
                if (amapLocation.getErrorCode() == 0) {
                    //可在其中解析amapLocation获取相应内容。
                    //定位类型
                    int locationType = amapLocation.getLocationType();
                    //获取经度
                    String lon = amapLocation.getLongitude()+"";
                    //获取纬度
                    String lat = amapLocation.getLatitude()+"";
                    //获取精度信息
                    amapLocation.getAccuracy();
                    //地址信息
                    amapLocation.getAddress();
                    //城市信息
                    amapLocation.getCity();
                    //区域信息
                    amapLocation.getDistrict();
                    //省信息
                    String province = amapLocation.getProvince();
                    //地址描述信息
                    String description = amapLocation.getDescription();

                    //获取poiName，定位信息中包含的附近poi信息，可能为null
                    String poi_Name = amapLocation.getPoiName();
                    String address = amapLocation.getAddress();
                    //城市编码
                    String cityCode2 = amapLocation.getCityCode();
                    //城市名
                    cityName = amapLocation.getCity();
                    // The displayed city follows the fix, even over a city picked earlier in the
                    // popup.
                    tv_city.setText(cityName);
                    //区域名
                    String areaName = amapLocation.getDistrict();
                    //区域编码
                    String areaCode = amapLocation.getAdCode();

                    // Snapshot of the fix, stored as JSON in preferences. The city and province
                    // codes are not known yet; the two district listeners merge them in later.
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
                    String jsonBean = gson.toJson(locationInfoBean);
                    // Stored before the district searches start, because their callbacks read this
                    // JSON back to add the codes.
                    Remember.putString("location_info_bean",jsonBean);

                    // Looks up the city name to get its adcode; the result is handled by listener.
                    DistrictSearch districtSearch = new DistrictSearch(AddCommonPositionActivity.this);
                    DistrictSearchQuery districtSearchQuery = new DistrictSearchQuery();
                    districtSearchQuery.setKeywords(cityName);
                    districtSearchQuery.setShowBoundary(true);
                    districtSearch.setQuery(districtSearchQuery);
                    districtSearch.setOnDistrictSearchListener(listener);
                    districtSearch.searchDistrictAnsy();


                    // Looks up the province name the same way; the result is handled by listeners.
                    // The two searches run independently and can finish in either order.
                    DistrictSearch districtSearchs = new DistrictSearch(AddCommonPositionActivity.this);
                    DistrictSearchQuery districtSearchQuerys = new DistrictSearchQuery();
                    districtSearchQuerys.setKeywords(amapLocation.getProvince());
                    districtSearchQuerys.setShowBoundary(true);
                    districtSearchs.setQuery(districtSearchQuerys);
                    districtSearchs.setOnDistrictSearchListener(listeners);
                    districtSearchs.searchDistrictAnsy();


                    Remember.putString("province_name", province);
                    Remember.putString("city_name", cityName);
                    Remember.putString("area_name", areaName);
                    Remember.putString("area_code",areaCode);
                    Remember.putString("longitude", lon);
                    Remember.putString("latitude",lat);
                    Remember.putString("poi_name",poi_Name);
                    Remember.putString("address",address);

                    if(lat!=null &&  lon!=null){
                        longitude=lon;
                        latitude=lat;
                    }

                    // Both coordinates are now set, so initGaoMapView centers the map on this fix
                    // and starts a reverse geocode for it.
                    latLonPoint = new LatLonPoint(Double.parseDouble(latitude),Double.parseDouble(longitude));
                    initGaoMapView();

                    Remember.putString("choose_city_name", cityName);

                    Log.e("gaogaogao","amapLocation.toString:"+amapLocation.toString()+
                            "\ndescription:"+description+",,,address:"+address+",,,provinceName:"+province+",,," +
                            "cityName:"+cityName+",,,cityCode:"+cityCode2+",,,areaName:"+areaName+",,,areaCode:"+areaCode+
                            "\n经度lon:"+longitude+",,,维度lat:"+latitude

                    );
                } else {
                    //显示错误信息，ErrCode是错误码，errInfo是错误信息
                    showToast("定位失败");
                    Log.e("定位失败", "errorCode:"+amapLocation.getErrorCode()+",,errorInfo:"+amapLocation.getErrorInfo());
                }
            }
        }
    };

    private void initGaodeLocation(){
        // The utility reports through one of two callbacks whether location permission is already
        // granted.
        PrivilegeManagementUtils.setLocationJurisdiction(this, new PrivilegeManagementUtils.OnSettingJurisdictionvListener() {
            @Override
            public void notOpen() {
                //没有打开高德定位权限，运行时权限
                ActivityCompat.requestPermissions(AddCommonPositionActivity.this, PERMISSIONS_LOCATION,REQUEST_LOCATION_PERMISSION);
            }

            @Override
            public void alreadyOpen() {

                //已经打开高德定位权限，进行定位
                gaodeLocation();
            }
        });
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Location starts only when the first result, fine location, is granted. A denial leaves
        // the map at its stored or default position and does not ask again.
        if (requestCode == REQUEST_LOCATION_PERMISSION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            gaodeLocation();
        }
    }

    public DistrictSearch.OnDistrictSearchListener listener = new DistrictSearch.OnDistrictSearchListener() {
        @Override
        public void onDistrictSearched(DistrictResult districtResult) {//返回结果的响应码，1000为成功，其余为失败
            // 1000 is the success code. On failure, the stored and current city codes stay as they
            // were.
            if (districtResult.getAMapException().getErrorCode() == 1000) {
                //获取行政区域
                ArrayList<DistrictItem> subDistricts = districtResult.getDistrict();
                // Each item overwrites the same fields and keys, so when there are several items
                // the last one's adcode is kept. Setting cityCode and intentCityCode to the same
                // value returns search to near-search mode.
                for (int i=0; i < subDistricts.size(); i++) {
                    DistrictItem item = subDistricts.get(i);
                    Log.e("gggggggggg","高德定位item:"+item.toString());
                    // Both district listeners write this key, so it ends up holding the value from
                    // whichever search finished last.
                    Remember.putString("Maps",item.getAdcode());
                    cityCode = item.getAdcode();
                    chooseCityCode = item.getAdcode();
                    intentCityCode = item.getAdcode();

                    Remember.putString("city_code",item.getAdcode());
                    Remember.putString("choose_city_code",item.getAdcode());
                    // The stored JSON is read, patched and written back, so a province code that
                    // the other listener already merged into the same JSON is kept.
                    String jsonBean = Remember.getString("location_info_bean", "");
                    Gson gsons = new GsonBuilder().serializeNulls().create();
                    LocationInfoBean locationInfoBean = gsons.fromJson(jsonBean, LocationInfoBean.class);
                    locationInfoBean.setCityCode(item.getAdcode());

                    Gson gson = new Gson();
                    String jsonBean2 = gson.toJson(locationInfoBean);
                    Remember.putString("location_info_bean",jsonBean2);
                }
            }
        }
    };

    public DistrictSearch.OnDistrictSearchListener listeners = new DistrictSearch.OnDistrictSearchListener() {
        @Override
        public void onDistrictSearched(DistrictResult districtResult) {//返回结果的响应码，1000为成功，其余为失败
            if (districtResult.getAMapException().getErrorCode() == 1000) {
                //获取行政区域
                ArrayList<DistrictItem> subDistricts = districtResult.getDistrict();
                for (int i=0; i < subDistricts.size(); i++) {
                    DistrictItem item = subDistricts.get(i);
                    Log.e("gggggggggg","高德定位item:"+item.toString());
                    Remember.putString("Maps",item.getAdcode());
                    // Province code used by later reverse geocodes and sent to the search screen.
                    chooseProvinceCode = item.getAdcode();

                    Remember.putString("province_code",item.getAdcode());
                    String jsonBean = Remember.getString("location_info_bean", "");
                    Gson gsons = new GsonBuilder().serializeNulls().create();
                    LocationInfoBean locationInfoBean = gsons.fromJson(jsonBean, LocationInfoBean.class);
                    locationInfoBean.setProvinceCode(item.getAdcode());

                    Gson gson = new Gson();
                    String jsonBean2 = gson.toJson(locationInfoBean);
                    Remember.putString("location_info_bean",jsonBean2);
                }
            }
        }
    };

    /**
     * Created in gaodeLocation and released in onDestroy.
     */
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * 高德定位
     */
    private void gaodeLocation(){
        //初始化定位
        mLocationClient = new AMapLocationClient(this);
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        // A new option object is built for each start, so no earlier settings carry over.
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//高精度定位模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);//低功耗定位模式

        //获取一次定位结果
        mLocationOption.setOnceLocation(true);
        mLocationOption.setOnceLocationLatest(true);

        //返回地址信息
        mLocationOption.setNeedAddress(true);

        //不强制刷新WIFI
        mLocationOption.setWifiActiveScan(false);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(1000);
        //允许模拟位置
        mLocationOption.setMockEnable(true);
        //设置定位请求超时时间，单位是毫秒
        mLocationOption.setHttpTimeOut(10000);

        //关闭定位缓存
        mLocationOption.setLocationCacheEnable(false);

        // Options take effect only once they are set on the client, so this call must come before
        // startLocation.
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    @Override
    public void loadData() {

    }

    /**
     * 获取所有城市
     */
    private void getCity() {

        // The request is sent without any fields set here.
        AllCityParams allCityParams = new AllCityParams();
        IndexReposition reposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
        reposition.allCity(allCityParams).enqueue(new Callback<AllCityResult>() {
            @Override
            public void onResponse(Call<AllCityResult> call, Response<AllCityResult> response) {
                AllCityResult result = response.body();
                // A null body or a network failure leaves the popup closed without a message; only
                // a non-zero flag shows one.
                if (result == null) {
                    return;
                }
                if (result.getFlag() == 0) {
                    List<AllCityResult.ListBean> list = result.getData().getList();
                    // The listener reads popChooseCity through the field, which the next statement
                    // assigns before any click can reach it.
                    View.OnClickListener listener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cityName = popChooseCity.getChooseCityName();
                            // cityName, cityCode and the province change here. intentCityCode stays
                            // as it is, which makes the next search use keyword mode.
                            cityCode = popChooseCity.getChooseCityCode();
                            chooseProvinceCode = popChooseCity.getProvinceCode();
                            tv_city.setText(cityName);
                            popChooseCity.dismiss();
                        }
                    };
                    // A new popup is built each time the city row is tapped, and the field then
                    // points to the newest one.
                    popChooseCity = new MyPopUpWindowChooseCity(AddCommonPositionActivity.this,listener,list);
                    //显示在底部
                    popChooseCity.showAtLocation((View) findViewById(R.id.ll_container), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                } else {
                    showToast(result.getMsg());
                }
            }

            @Override
            public void onFailure(Call<AllCityResult> call, Throwable t) {

            }
        });
    }

}
