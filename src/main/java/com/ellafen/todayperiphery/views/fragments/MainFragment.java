package com.ellafen.todayperiphery.views.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.bumptech.glide.Glide;
import com.ellafen.myutils.base.custom.CustomBaseFragment;
import com.ellafen.myutils.http.RetrofitManger;
import com.ellafen.myutils.tool.PrivilegeManagementUtils;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.bean.DialogBean;
import com.ellafen.todayperiphery.domain.bean.LocationInfoBean;
import com.ellafen.todayperiphery.domain.event.DrawerLayoutShowEvent;
import com.ellafen.todayperiphery.domain.event.HomeCountMsg;
import com.ellafen.todayperiphery.domain.event.MapVorGMsg;
import com.ellafen.todayperiphery.domain.event.MaskEventMsg;
import com.ellafen.todayperiphery.domain.event.NewRedMsg;
import com.ellafen.todayperiphery.domain.event.RefreshIndexDataEvent;
import com.ellafen.todayperiphery.domain.event.RefreshMarkTagEvent;
import com.ellafen.todayperiphery.domain.params.IndexMapParams;
import com.ellafen.todayperiphery.domain.params.IsCityOpenParams;
import com.ellafen.todayperiphery.domain.params.NoDataParams;
import com.ellafen.todayperiphery.domain.result.HomeCountResult;
import com.ellafen.todayperiphery.domain.result.IndexMapResult;
import com.ellafen.todayperiphery.domain.result.IsCityOpenResult;
import com.ellafen.todayperiphery.domain.result.SeeOpenedCityResult;
import com.ellafen.todayperiphery.reposition.IndexReposition;
import com.ellafen.todayperiphery.views.activitys.index.IndexDynamicListActivity;
import com.ellafen.todayperiphery.views.activitys.index.MyDialogFragment;
import com.ellafen.todayperiphery.views.activitys.loginregist.LoginOrRegistActivity;
import com.ellafen.todayperiphery.views.floatinglayer.AgreementDialog;
import com.ellafen.todayperiphery.views.floatinglayer.OnFloatingLayerClickLisenter;
import com.google.gson.Gson;
import com.tumblr.remember.Remember;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 周边: map of the posts, shop posts, coupons and adverts around the located position.
 * Marker type: "1" post, "2" shop post, "3" coupon, other advert (as MyDialogFragment and RefreshMarkTagEvent).
 */
public class MainFragment extends CustomBaseFragment {

    private static final int REQUEST_LOCATION = 11005, REQUEST_LIST = 1;

    @BindView(R.id.map)
    MapView mapView;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.view_new_msg)
    View viewNewMsg;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    Unbinder unbinder;

    private AMap aMap;
    private AMapLocationClient client;
    private String latitude = "", longitude = "";
    private List<IndexMapResult.DataBean.ListBean> list = new ArrayList<>();
    private Map<Marker, IndexMapResult.DataBean.ListBean> markers = new HashMap<>();

    public static MainFragment newInstance() {
        return new MainFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_map, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                IndexMapResult.DataBean.ListBean bean = markers.get(marker);
                if (bean != null) {
                    showDetails(bean.getId());
                }
                return true;
            }
        });
        latitude = Remember.getString("latitude", "");
        longitude = Remember.getString("longitude", "");
        tvLocation.setText(Remember.getString("poi_name", ""));
        PrivilegeManagementUtils.setLocationJurisdiction(getActivity(), new PrivilegeManagementUtils.OnSettingJurisdictionvListener() {
            @Override
            public void notOpen() {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION);
            }

            @Override
            public void alreadyOpen() {
                startLocation();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_LOCATION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startLocation();
            } else {
                showToast("请至权限中心打开本应用的定位权限");
                loadMap();
            }
        }
    }

    private void startLocation() {
        client = new AMapLocationClient(getActivity().getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setOnceLocation(true);
        option.setNeedAddress(true);
        client.setLocationOption(option);
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                if (aMap == null) {
                    return;
                }
                if (location != null && location.getErrorCode() == 0) {
                    saveLocation(location);
                } else {
                    showToast("定位失败");
                }
                loadMap();
            }
        });
        client.startLocation();
    }

    /**
     * Stores the fix under the keys the location pickers and release screens read. The city and
     * province codes are the district adcode's city and province parts (440305 -> 440300, 440000).
     */
    private void saveLocation(AMapLocation location) {
        latitude = location.getLatitude() + "";
        longitude = location.getLongitude() + "";
        String areaCode = location.getAdCode() == null ? "" : location.getAdCode();
        String cityCode = areaCode.length() == 6 ? areaCode.substring(0, 4) + "00" : "";
        String provinceCode = areaCode.length() == 6 ? areaCode.substring(0, 2) + "0000" : "";
        LocationInfoBean bean = new LocationInfoBean();
        bean.setAddress(location.getAddress());
        bean.setPoiName(location.getPoiName());
        bean.setProvinceName(location.getProvince());
        bean.setProvinceCode(provinceCode);
        bean.setCityName(location.getCity());
        bean.setCityCode(cityCode);
        bean.setDistrictName(location.getDistrict());
        bean.setDistrictCode(areaCode);
        bean.setLongitude(longitude);
        bean.setLatitude(latitude);
        Remember.putString("location_info_bean", new Gson().toJson(bean));
        Remember.putString("latitude", latitude);
        Remember.putString("longitude", longitude);
        Remember.putString("province_code", provinceCode);
        Remember.putString("city_code", cityCode);
        Remember.putString("area_code", areaCode);
        Remember.putString("city_name", location.getCity());
        Remember.putString("poi_name", location.getPoiName());
        tvLocation.setText(location.getPoiName());
        isOpenCity(cityCode);
    }

    /**
     * 首页地图数据 and the count for the home tab badge, around the current position.
     */
    private void loadMap() {
        if (aMap == null || latitude.equals("") || longitude.equals("")) {
            return;
        }
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude)), 15));
        IndexMapParams params = new IndexMapParams();
        params.set_t(getToken());
        params.setLat(latitude);
        params.setLng(longitude);
        IndexReposition reposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
        reposition.getIndexMapData(params).enqueue(new Callback<IndexMapResult>() {
            @Override
            public void onResponse(Call<IndexMapResult> call, Response<IndexMapResult> response) {
                IndexMapResult body = response.body();
                if (body == null || aMap == null) {
                    return;
                }
                if (body.getFlag().equals("0")) {
                    list = body.getData().getList();
                    showMarkers();
                } else {
                    showToast(body.getMsg());
                }
            }

            @Override
            public void onFailure(Call<IndexMapResult> call, Throwable t) {
            }
        });
        reposition.homecount(params).enqueue(new Callback<HomeCountResult>() {
            @Override
            public void onResponse(Call<HomeCountResult> call, Response<HomeCountResult> response) {
                HomeCountResult body = response.body();
                if (body != null && body.getFlag().equals("0")) {
                    EventBus.getDefault().post(new HomeCountMsg(body.getData().getCount()));
                }
            }

            @Override
            public void onFailure(Call<HomeCountResult> call, Throwable t) {
            }
        });
    }

    private void showMarkers() {
        aMap.clear();
        markers.clear();
        for (IndexMapResult.DataBean.ListBean bean : list) {
            LatLng latLng = new LatLng(Double.parseDouble(bean.getLat()), Double.parseDouble(bean.getLng()));
            markers.put(aMap.addMarker(new MarkerOptions().position(latLng).icon(icon(bean))), bean);
        }
    }

    private BitmapDescriptor icon(IndexMapResult.DataBean.ListBean bean) {
        int res;
        if ("1".equals(bean.getIs_read())) {
            res = R.drawable.map_marker_read;
        } else if ("1".equals(bean.getType())) {
            res = R.drawable.map_marker_dynamic;
        } else if ("2".equals(bean.getType())) {
            res = R.drawable.map_marker_shop;
        } else if ("3".equals(bean.getType())) {
            res = R.drawable.map_marker_coupon;
        } else {
            res = R.drawable.map_marker_adv;
        }
        return BitmapDescriptorFactory.fromResource(res);
    }

    /**
     * Opens the detail cards of every marker, at the tapped one.
     */
    private void showDetails(String id) {
        List<DialogBean> beans = new ArrayList<>();
        for (IndexMapResult.DataBean.ListBean bean : list) {
            DialogBean dialogBean = new DialogBean();
            dialogBean.setId(bean.getId());
            dialogBean.setType(bean.getType());
            beans.add(dialogBean);
        }
        MyDialogFragment.newInstance(id, beans).show(getChildFragmentManager(), "MyDialogFragment");
    }

    /**
     * 该地区是否开通: if not, offers the opened cities.
     */
    private void isOpenCity(String cityCode) {
        IsCityOpenParams params = new IsCityOpenParams();
        params.set_t(getToken());
        params.setCity(cityCode);
        RetrofitManger.initRetrofit().create(IndexReposition.class).isOpenCity(params).enqueue(new Callback<IsCityOpenResult>() {
            @Override
            public void onResponse(Call<IsCityOpenResult> call, Response<IsCityOpenResult> response) {
                IsCityOpenResult body = response.body();
                if (body != null && body.getFlag().equals("0") && "0".equals(body.getData().getIsfound())) {
                    seeOpenedCity();
                }
            }

            @Override
            public void onFailure(Call<IsCityOpenResult> call, Throwable t) {
            }
        });
    }

    private void seeOpenedCity() {
        RetrofitManger.initRetrofit().create(IndexReposition.class).seeOpenedCity(new NoDataParams()).enqueue(new Callback<SeeOpenedCityResult>() {
            @Override
            public void onResponse(Call<SeeOpenedCityResult> call, Response<SeeOpenedCityResult> response) {
                SeeOpenedCityResult body = response.body();
                if (body == null || !body.getFlag().equals("0") || getActivity() == null) {
                    return;
                }
                final List<SeeOpenedCityResult.DataBean.ListBean> cities = body.getData().getList();
                final String[] names = new String[cities.size()];
                for (int i = 0; i < names.length; i++) {
                    names[i] = cities.get(i).getName();
                }
                new AlertDialog.Builder(getActivity()).setTitle("当前城市暂未开通，请选择已开通城市")
                        .setItems(names, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                latitude = cities.get(which).getLat();
                                longitude = cities.get(which).getLng();
                                tvLocation.setText(names[which]);
                                loadMap();
                            }
                        }).show();
            }

            @Override
            public void onFailure(Call<SeeOpenedCityResult> call, Throwable t) {
            }
        });
    }

    @OnClick({R.id.iv_avatar, R.id.tv_list, R.id.btn_release})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_avatar:
                if (!isyouke()) {
                    EventBus.getDefault().post(new DrawerLayoutShowEvent());
                }
                break;
            case R.id.btn_release:
                if (!isyouke()) {
                    EventBus.getDefault().post(new MaskEventMsg());
                }
                break;
            case R.id.tv_list:
                Intent intent = new Intent(getActivity(), IndexDynamicListActivity.class);
                intent.putExtra("lon", longitude);
                intent.putExtra("lat", latitude);
                intent.putExtra("distance", "");
                intent.putExtra("distance_position", -1);
                intent.putExtra("look", "");
                intent.putExtra("cityName", Remember.getString("city_name", ""));
                intent.putExtra("cityCode", Remember.getString("city_code", ""));
                intent.putExtra("address", Remember.getString("poi_name", ""));
                intent.putExtra("poiName", tvLocation.getText().toString());
                intent.putExtra("currentProvinceCode", Remember.getString("province_code", ""));
                intent.putExtra("currentCityCode", Remember.getString("city_code", ""));
                intent.putExtra("currentAreaCode", Remember.getString("area_code", ""));
                startActivityForResult(intent, REQUEST_LIST);
                break;
        }
    }

    /**
     * The list screen hands back the position chosen there.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LIST && resultCode == Activity.RESULT_OK && data != null && data.getStringExtra("lat") != null) {
            latitude = data.getStringExtra("lat");
            longitude = data.getStringExtra("lon");
            tvLocation.setText(data.getStringExtra("poiName"));
            loadMap();
        }
    }

    private boolean isyouke() {
        if (Remember.getBoolean("youke_login", false)) {
            AgreementDialog.loginShow(getActivity(), new OnFloatingLayerClickLisenter() {
                @Override
                public void onOkClick() {
                    getActivity().finish();
                    Remember.putBoolean("login_status", false);
                    startActivity(new Intent(getActivity(), LoginOrRegistActivity.class));
                }

                @Override
                public void onDismiss() {
                }
            });
            return true;
        }
        return false;
    }

    @Subscribe
    public void onRefreshIndexData(RefreshIndexDataEvent event) {
        loadMap();
    }

    @Subscribe
    public void onRefreshMarkTag(RefreshMarkTagEvent event) {
        for (IndexMapResult.DataBean.ListBean bean : list) {
            if (bean.getId().equals(event.getDynamicId()) && bean.getType().equals(event.getMarkType())) {
                bean.setIs_read(event.getIsRead());
            }
        }
        if (aMap != null) {
            showMarkers();
        }
    }

    /**
     * 2 while a popup covers the screen, 1 when it is gone.
     */
    @Subscribe
    public void onMapVorG(MapVorGMsg msg) {
        if (mapView != null) {
            mapView.setVisibility(msg.getType() == 2 ? View.INVISIBLE : View.VISIBLE);
        }
    }

    @Subscribe
    public void onNewRed(NewRedMsg msg) {
        if (viewNewMsg != null) {
            viewNewMsg.setVisibility(msg.getCount() != 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        Glide.with(this).load(Remember.getString("useravatar", "")).error(R.mipmap.smallhead).into(ivAvatar);
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        mapView.onDestroy();
        aMap = null;
        if (client != null) {
            client.stopLocation();
            client.onDestroy();
        }
        unbinder.unbind();
    }
}
