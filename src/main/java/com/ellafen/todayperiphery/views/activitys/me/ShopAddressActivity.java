/*
 * Edits a shop's address. The user picks a location on a separate location screen and types a
 * detail line; the picked location is sent to the server and handed back to the caller. The
 * starting location is JSON stored in Remember under "location_info_bean", parsed into infoBean.
 * onActivityResult overwrites infoBean, and updateAddress reads it. The caller passes the current
 * address label and detail text as extras, and success returns the updated bean with result code
 * 260.
 */
package com.ellafen.todayperiphery.views.activitys.me;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.GsonBuilder;
import com.ellafen.myutils.base.custom.CustomBaseActivity;
import com.ellafen.myutils.http.RetrofitManger;
import com.ellafen.myutils.widght.ContainsEmojiEditText;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.bean.LocationInfoBean;
import com.ellafen.todayperiphery.domain.params.UpdateShopAddressParams;
import com.ellafen.todayperiphery.domain.result.UpdateShopAddressResult;
import com.ellafen.todayperiphery.reposition.ShopReposition;
import com.ellafen.todayperiphery.views.activitys.index.ChooseLocationActivity;
import com.tumblr.remember.Remember;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShopAddressActivity extends CustomBaseActivity {
    @BindView(R.id.tv_ToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(R.id.ed_position)
    ContainsEmojiEditText edPosition;
    /**
     * Original address label from the caller; submit compares the picked label with it to decide
     * whether anything changed.
     */
    private String address;
    private String addressinfo;
    @BindView(R.id.tv_seleposition)
    TextView tvSeleposition;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    /**
     * Working copy of the location; the picker result and the detail text update it, and it is
     * then sent and returned.
     */
    private LocationInfoBean infoBean;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_shopaddress;
    }

    @Override
    public void initVariables() {
        address = getIntent().getStringExtra("address");
        addressinfo = getIntent().getStringExtra("addressinfo");
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        String sBean = Remember.getString("location_info_bean", "");
        // serializeNulls only affects writing JSON, so here it simply builds a Gson used to read
        // the stored bean.
        infoBean = new GsonBuilder().serializeNulls().create().fromJson(sBean, LocationInfoBean.class);
        edPosition.setText(addressinfo);
        edPosition.setFocusable(true);
        tvSeleposition.setText(address);
    }

    @Override
    public void loadData() {

    }

    @OnClick({R.id.tv_submit, R.id.tv_allQX, R.id.btn_seleposition})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                if (edPosition.getText().toString().equals("")) {
                    showToast("请输入具体位置");
                    return;
                }
                // The detail text is stored in the bean before the unchanged check, so it reaches
                // the caller through the returned bean; the request built in updateAddress does
                // not include it.
                infoBean.setAddressContent(edPosition.getText().toString());
                // A change is detected only through the location label. Example: if it still reads
                // the original address, editing just the detail text ends with the "not modified"
                // toast and no request.
                if (tvSeleposition.getText().toString().equals(address)) {
                    showToast("商户地址未修改");
                    finish();
                    return;
                }
                updateAddress();
                break;
            case R.id.tv_allQX:
                finish();
                break;
            case R.id.btn_seleposition:
                Intent intent = new Intent(this, ChooseLocationActivity.class);
                // The location screen gets the current city, address and coordinates, with the
                // address sent both as address and as poiName; request code 256 links the answer
                // to onActivityResult.
                intent.putExtra("cityName", infoBean.getCityName());
                Log.e("eeeeeeeeeeeeee开始发送啦", infoBean.getCityName());
                intent.putExtra("cityCode", infoBean.getCityCode());
                intent.putExtra("address", infoBean.getAddress());
                intent.putExtra("poiName", infoBean.getAddress());
                intent.putExtra("lon", infoBean.getLongitude());
                intent.putExtra("lat", infoBean.getLatitude());
                startActivityForResult(intent, 256);
                break;
        }
    }

    private void updateAddress() {
        UpdateShopAddressParams params = new UpdateShopAddressParams();
        params.set_t(getToken());
        params.setAddress(infoBean.getAddress());
        params.setArea(infoBean.getDistrictCode());
        params.setCity(infoBean.getCityCode());
        params.setProvince(infoBean.getProvinceCode());
        params.setLat(infoBean.getLatitude());
        params.setLng(infoBean.getLongitude());
        ShopReposition reposition = RetrofitManger.initRetrofit().create(ShopReposition.class);
        reposition.updateShopAddress(params).enqueue(new Callback<UpdateShopAddressResult>() {
            @Override
            public void onResponse(Call<UpdateShopAddressResult> call, Response<UpdateShopAddressResult> response) {
                UpdateShopAddressResult body = response.body();
                // A missing body or a non-zero flag leaves the screen open; a network failure is
                // ignored without a message.
                if (body != null) {
                    if (body.getFlag() == 0) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("content", infoBean);
                        intent.putExtras(bundle);
                        // Result code 260 carries the whole updated bean as a Serializable under
                        // "content".
                        setResult(260, intent);
                        finish();
                    } else {
                        showToast(body.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<UpdateShopAddressResult> call, Throwable t) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the location request is handled; a cancelled pick keeps
        // the previous location.
        if (requestCode == 256 && resultCode == RESULT_OK) {
            String lon = data.getStringExtra("lon");
            String lat = data.getStringExtra("lat");
            String provinceCode = data.getStringExtra("provinceCode");
            String cityCode = data.getStringExtra("cityCode");
            String areaCode = data.getStringExtra("areaCode");
            String poiName = data.getStringExtra("poiName");
            // The region codes, coordinates and POI name replace the bean's values, and the label
            // shows the POI name, which the submit check then compares with the original address.
            infoBean.setProvinceCode(provinceCode);
            infoBean.setLatitude(lat);
            infoBean.setLongitude(lon);
            infoBean.setAddress(poiName);
            infoBean.setCityCode(cityCode);
            infoBean.setDistrictCode(areaCode);
            Log.e("eeeeeeeeeeeee返回值后", poiName);
            tvSeleposition.setText(poiName);
        }

    }
}
