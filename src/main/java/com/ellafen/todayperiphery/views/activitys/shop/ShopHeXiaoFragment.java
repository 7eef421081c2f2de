/*
 * Coupon write-off screen with two entry points: scanning a QR code or opening ErHeXiActivity for
 * manual entry. Scanning first goes through PrivilegeManagementUtils. If the camera is not open, a
 * dialog offers the settings screen; otherwise startQrCode checks the runtime permission. When the
 * permission is missing, startQrCode requests it and onRequestPermissionsResult calls startQrCode
 * again once it is granted. CaptureActivity then returns the scan text to onActivityResult, which
 * sends the coupon id through hexiao. A verified coupon opens ErcodeResultActivity carrying the
 * whole response.
 */
package com.ellafen.todayperiphery.views.activitys.shop;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ellafen.myutils.base.custom.CustomBaseFragment;
import com.ellafen.myutils.http.RetrofitManger;
import com.ellafen.myutils.tool.PrivilegeManagementUtils;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.params.VerifYHJParams;
import com.ellafen.todayperiphery.domain.result.VerifYHJResult;
import com.ellafen.todayperiphery.reposition.IndexReposition;
import com.ellafen.todayperiphery.utils.StartSettingUtils;
import com.ellafen.todayperiphery.utils.qrcode.Constant;
import com.ellafen.todayperiphery.utils.qrcode.activity.CaptureActivity;
import com.ellafen.todayperiphery.views.floatinglayer.AgreementDialog;
import com.ellafen.todayperiphery.views.floatinglayer.OnFloatingLayerClickLisenter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShopHeXiaoFragment extends CustomBaseFragment {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    /**
     * Set in onCreateView and released in onDestroyView, so the bound views are valid only between
     * those two calls.
     */
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fragment_shophexiao, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbarTitle.setText("核销");
    }

    /**
     * Arguments are empty. The fragment takes no input and builds itself entirely from its layout.
     */
    public static ShopHeXiaoFragment newInstance() {
        Bundle args = new Bundle();
        ShopHeXiaoFragment fragment = new ShopHeXiaoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        getActivity().finish();
    }

    @OnClick({R.id.ll_erweima, R.id.ll_bianma})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_erweima:
                // notOpen and alreadyOpen are this helper's two outcomes. Only alreadyOpen leads
                // toward the scanner.
                PrivilegeManagementUtils.setCameraJurisdiction(getActivity(), new PrivilegeManagementUtils.OnSettingJurisdictionvListener() {
                    @Override
                    public void notOpen() {
                        AgreementDialog.positionxjOpeningShow(getActivity(), new OnFloatingLayerClickLisenter() {
                            @Override
                            public void onOkClick() {
                                // The OK button only opens the settings screen; the user has to
                                // tap scan again after coming back.
                                new StartSettingUtils(getActivity()).gotoMiuiPermission();
                            }

                            @Override
                            public void onDismiss() {

                            }
                        });
                    }

                    @Override
                    public void alreadyOpen() {
                        startQrCode();
                    }
                });
                break;
            case R.id.ll_bianma:
                startActivity(new Intent(getActivity(), ErHeXiActivity.class));
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Only the first result is checked, because the request asks for the camera alone.
            case Constant.REQ_PERM_CAMERA:
                // 相机权限申请返回
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Calling startQrCode again re-checks the permission, which now passes, and
                    // launches the scanner.
                    startQrCode();
                } else {
                    Toast.makeText(getActivity(), "请至权限中心打开本应用的相机访问权限", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    private void startQrCode() {
        // 申请权限
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // 无权限，申请权限
            requestPermissions(new String[]{Manifest.permission.CAMERA},
                    Constant.REQ_PERM_CAMERA);

        } else {
            Intent intent = new Intent(getActivity(),
                    CaptureActivity.class);
            // The scan comes back in onActivityResult under REQ_QR_CODE.
            startActivityForResult(intent, Constant.REQ_QR_CODE);

        }
    }

    /**
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        返回数据
     **/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constant.REQ_QR_CODE && resultCode == Activity.RESULT_OK) {
            // Splits the scanned text on "&". Example: "3&abc" gives ["3","abc"], and
            // hexiao("abc") is called. Scans whose first field is anything other than "3" are
            // ignored.
            String[] split = data.getExtras().getString(Constant.INTENT_EXTRA_KEY_QR_SCAN).split("&");
            if (split[0].equals("3")) {
                String id = split[1];
                hexiao(id);
            }
        }
    }


    /**
     * Verifies the scanned coupon id with the user token. A null body or a network failure shows
     * nothing.
     */
    private void hexiao(String id) {
        VerifYHJParams params = new VerifYHJParams();
        params.set_t(getToken());
        params.setMycoupon_id(id);
        IndexReposition i = RetrofitManger.initRetrofit().create(IndexReposition.class);
        i.verifYHJ(params).enqueue(new Callback<VerifYHJResult>() {
            @Override
            public void onResponse(Call<VerifYHJResult> call, Response<VerifYHJResult> response) {
                VerifYHJResult body = response.body();
                if (body == null) {
                    return;
                }
                if (body.getFlag().equals("0")) {
                    Intent intent = new Intent(getActivity(), ErcodeResultActivity.class);
                    Bundle bundle = new Bundle();
                    // The whole response goes to the result screen under the key "params".
                    // putSerializable requires VerifYHJResult to be Serializable.
                    bundle.putSerializable("params", body);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    showToast(body.getMsg());
                }
            }

            @Override
            public void onFailure(Call<VerifYHJResult> call, Throwable t) {

            }
        });

    }

}
