package com.ellafen.todayperiphery.views.activitys;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.ellafen.myutils.base.custom.CustomBaseActivity;
import com.ellafen.todayperiphery.R;

/**
 * In-app map for the shop's position, opened when no map app takes the viewMap intent.
 * Extras "lat" and "lng" (String or number).
 */
public class NavigationActivity extends CustomBaseActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.map)
    MapView mapView;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_navigation;
    }

    @Override
    public void initVariables() {
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        toolbarTitle.setText("导航");
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mapView.onCreate(savedInstanceState);
        try {
            Bundle extras = getIntent().getExtras();
            LatLng target = new LatLng(Double.parseDouble(String.valueOf(extras.get("lat"))),
                    Double.parseDouble(String.valueOf(extras.get("lng"))));
            AMap aMap = mapView.getMap();
            aMap.addMarker(new MarkerOptions().position(target).icon(BitmapDescriptorFactory.fromResource(R.drawable.purple_pin)));
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(target, 16));
        } catch (Exception e) {
            showToast("暂无位置信息");
        }
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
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
    }
}
