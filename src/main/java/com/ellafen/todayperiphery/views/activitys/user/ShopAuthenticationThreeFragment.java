/*
 * Third step of the shop verification form, which collects the shop's location. The last location
 * is read from the JSON saved in Remember under "location_info_bean". A ReviewcParams object
 * collects the latitude, longitude, region codes and address, filled either by the saved server
 * record or by the result of ShopChoosePositionActivity. On Next it adds the typed detail
 * position, the token and the id that ShopAuthenticationOneFragment saved under
 * "ShopAuthenticationid", then sends reviewc. On success it posts ShopAuthenticationMsg(3). If
 * step one has not stored an id, the empty-string default is sent.
 */
package com.ellafen.todayperiphery.views.activitys.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ellafen.myutils.base.custom.CustomBaseFragment;
import com.ellafen.myutils.http.RetrofitManger;
import com.ellafen.myutils.widght.ContainsEmojiEditText;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.bean.LocationInfoBean;
import com.ellafen.todayperiphery.domain.event.ShopAuthenticationMsg;
import com.ellafen.todayperiphery.domain.params.RecordParams;
import com.ellafen.todayperiphery.domain.params.ReviewcParams;
import com.ellafen.todayperiphery.domain.result.RecordResult;
import com.ellafen.todayperiphery.domain.result.ReviewcResult;
import com.ellafen.todayperiphery.reposition.IndexReposition;
import com.ellafen.todayperiphery.views.activitys.index.ShopChoosePositionActivity;
import com.tumblr.remember.Remember;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShopAuthenticationThreeFragment extends CustomBaseFragment {


    @BindView(R.id.ed_position)
    ContainsEmojiEditText edPosition;
    @BindView(R.id.tv_seleposition)
    TextView tvSeleposition;

    Unbinder unbinder;
    /**
     * This single params object gathers the location fields across prefill and picker results. It
     * is created in onViewCreated, before either callback can write to it.
     */
    private ReviewcParams params;
    /**
     * This bean mirrors the same location as params. The picker result and the prefill both write
     * to it.
     */
    private LocationInfoBean infoBean;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shopauthenticationthree, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Registration happens in onCreateView, while unregistering happens in onDestroy.
        EventBus.getDefault().register(this);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(ShopAuthenticationMsg msg){
        // The message number is read and then discarded, so events reaching this fragment,
        // including the ShopAuthenticationMsg(3) it posts itself while registered, have no effect
        // here.
        msg.getMsgnumber();

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The "{}" default makes Gson return an empty LocationInfoBean instead of null when
        // nothing is stored, so later setter calls on infoBean have an object to act on.
        String sBean = Remember.getString("location_info_bean", "{}");
        Gson gson = new GsonBuilder().serializeNulls().create();
        infoBean = gson.fromJson(sBean, LocationInfoBean.class);
        params = new ReviewcParams();
        getData();

    }

    public static ShopAuthenticationThreeFragment newInstance() {

        Bundle args = new Bundle();

        ShopAuthenticationThreeFragment fragment = new ShopAuthenticationThreeFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.btn_seleposition, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_seleposition:
                Intent intent = new Intent(getActivity(), ShopChoosePositionActivity.class);
                // Request code 256 is the one onActivityResult checks for the picker's answer.
                startActivityForResult(intent, 256);
                break;
            case R.id.btn_next:
                if(edPosition.getText().toString().equals("")){
                    showToast("请输入具体位置");
                    return;
                }
                // The picked-address label is filled only by the picker result or the prefill. A
                // non-empty label therefore shows that the location fields in params were set by
                // one of those paths.
                if(tvSeleposition.getText().toString().equals("")){
                    showToast("请选择地址");
                    return;
                }
                submitReview();
                break;
        }
    }

    private void submitReview() {
        params.setPosition(edPosition.getText().toString());
        params.set_t(getToken());
        // The id comes from step one's successful submit. The detail position is read at send
        // time; the other location fields are already in params.
        params.setId(Remember.getString("ShopAuthenticationid", ""));
        IndexReposition reposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
        reposition.reviewc(params).enqueue(new Callback<ReviewcResult>() {
            @Override
            public void onResponse(Call<ReviewcResult> call, Response<ReviewcResult> response) {
                ReviewcResult body = response.body();
                if(body.getFlag().equals("0")){
                    EventBus.getDefault().post(new ShopAuthenticationMsg(3));
                }else {
                    showToast(body.getMsg());
                }
            }

            @Override
            public void onFailure(Call<ReviewcResult> call, Throwable t) {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the picker is handled. "lon" goes to setLng, "areaCode" fills both
        // the area and the district code, and the POI name serves as the address.
        if (requestCode == 256 && resultCode == Activity.RESULT_OK) {
            String lon = data.getStringExtra("lon");
            String lat = data.getStringExtra("lat");
            String provinceCode = data.getStringExtra("provinceCode");
            String cityCode = data.getStringExtra("cityCode");
            String areaCode = data.getStringExtra("areaCode");
            String poiName = data.getStringExtra("poiName");
            params.setLat(lat);
            params.setLng(lon);
            params.setArea(areaCode);
            params.setCity(cityCode);
            params.setProvince(provinceCode);
            params.setAddress(poiName);
            infoBean.setProvinceCode(provinceCode);
            infoBean.setLatitude(lat);
            infoBean.setLongitude(lon);
            infoBean.setAddress(poiName);
            infoBean.setCityCode(cityCode);
            infoBean.setDistrictCode(areaCode);

            tvSeleposition.setText(poiName);
        }
    }

    private void getData() {
        RecordParams recordParams = new RecordParams();
        recordParams.set_t(getToken());
        IndexReposition reposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
        reposition.record(recordParams).enqueue(new Callback<RecordResult>() {
            @Override
            public void onResponse(Call<RecordResult> call, Response<RecordResult> response) {
                RecordResult body = response.body();
                if (body.getFlag().equals("0")) {
                    RecordResult.DataBean.ShopReviewBean bean = body.getData().getShop_review();
                    // A non-empty saved address counts as an earlier location. Its values are
                    // copied into infoBean first and then from infoBean into params, so both hold
                    // the same values.
                    if (!bean.getAddress().equals("")) {
                        infoBean.setProvinceCode(bean.getProvince());
                        infoBean.setLatitude(bean.getLat());
                        infoBean.setLongitude(bean.getLng());
                        infoBean.setAddress(bean.getAddress());
                        infoBean.setCityCode(bean.getCity());
                        infoBean.setDistrictCode(bean.getArea());
                        edPosition.setText(bean.getPosition());
                        params.setLat(infoBean.getLatitude());
                        params.setLng(infoBean.getLongitude());
                        params.setAddress(infoBean.getAddress());
                        params.setArea(infoBean.getDistrictCode());
                        params.setCity(infoBean.getCityCode());
                        params.setProvince(infoBean.getProvinceCode());
                        tvSeleposition.setText(bean.getAddress());
                    }else {
                        // With no saved address, the detail field is cleared, and params keeps
                        // only what the picker may already have set.
                        edPosition.setText("");
                    }


                }
            }

            @Override
            public void onFailure(Call<RecordResult> call, Throwable t) {

            }
        });

    }
}
