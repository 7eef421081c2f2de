/*
 * Shows the about screen: it sets the title, shows a stored version label, checks the server for a
 * newer app version when the version row is tapped, and offers to dial a support number. The
 * version check runs through jcUpData. It asks the refresh endpoint for the latest version code
 * and download URL and saves both with Remember. It then compares the saved server code against a
 * code stored under "package_code", and only a higher server code opens the update flow through
 * UpdateManager. ButterKnife must bind the views in initViews before any of them are touched.
 */
package com.ellafen.todayperiphery.views.activitys.me;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellafen.myutils.base.custom.CustomBaseActivity;
import com.ellafen.myutils.http.RetrofitManger;
import com.ellafen.myutils.manager.DialogManager;
import com.ellafen.myutils.tool.DiaLogUtils;
import com.ellafen.myutils.tool.UpdateManager;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.params.RefreshParams;
import com.ellafen.todayperiphery.domain.result.RefreshResult;
import com.ellafen.todayperiphery.reposition.LoginReposition;
import com.tumblr.remember.Remember;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AboutUsActivity extends CustomBaseActivity {

    /**
     * Number shown in the confirmation dialog and passed to the dialer as a tel: URI.
     */
    private String phone = "400-000-0000";

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_contact_phone)
    TextView tvContactPhone;
    @BindView(R.id.tv_Edition)
    TextView tvEdition;
    @BindView(R.id.btn_Edition)
    LinearLayout btn_Edition;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_aboutus;
    }

    @Override
    public void initVariables() {

    }

    @Override
    public void initViews() {
        // Binding has to come first; the bound fields stay null until then, and the lines below
        // would throw.
        ButterKnife.bind(this);
        toolbarTitle.setText("关于我们");
        // Shows an empty label when nothing was stored under "package_name".
        tvEdition.setText(Remember.getString("package_name",""));
        btn_Edition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jcUpData();
            }
        });
    }

    private void jcUpData(){
        // The loading dialog shown here is closed by every path of the callback below.
        DialogManager.showLoading(this);
        RefreshParams params = new RefreshParams();
        LoginReposition loginReposition = RetrofitManger.initRetrofit().create(LoginReposition.class);
        loginReposition.refresh(params).enqueue(new Callback<RefreshResult>() {
            @Override
            public void onResponse(Call<RefreshResult> call, Response<RefreshResult> response) {
                RefreshResult body = response.body();
                // Dismissed before the null check, so the loading dialog closes on every response,
                // including the error case.
                DialogManager.dimissDialog();
                if (body == null) {
                    showToast("System Error!");
                    return;
                }
                // Only flag "0" counts as success; any other flag shows the server's own message.
                if (body.getFlag().equals("0")){
                    Remember.putInt("service_code",body.getData().getV().getCode());
                    Remember.putString("",body.getData().getV().getUrl());
                    // The values are read back from Remember rather than taken from body, so the
                    // comparison uses exactly what was stored.
                    int servicecode = Remember.getInt("service_code", 0);
                    int packagecode = Remember.getInt("package_code", 0);
                    String url = Remember.getString("", "");
                    // A zero code or an empty URL ends the check silently, with no dialog and no
                    // toast. Example: server code 12 against package code 11 opens the update
                    // dialog, while 11 against 11 shows the already-latest toast.
                    if (servicecode != 0 && packagecode != 0 && !url.equals("")) {
                        if (servicecode>packagecode){
                            showUpDataDialog(url);
                        }else {
                            showToast("已是最新版本!");
                        }
                    }
                }else {
                    showToast(body.getMsg());
                }
            }

            @Override
            public void onFailure(Call<RefreshResult> call, Throwable t) {
                showToast("System Error!");
                DialogManager.dimissDialog();
            }
        });
    }

    /**
     * Hands the download URL to UpdateManager, which runs the update prompt from there.
     */
    private void showUpDataDialog(String url){
        UpdateManager updateManager = new UpdateManager(this, url);
        updateManager.checkUpdateInfo();
    }

    @Override
    public void loadData() {
    }


    @OnClick({R.id.back, R.id.btn_contact_service})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_contact_service:
                // Asks for confirmation first; only OnClick opens the dialer, and dismiss does
                // nothing.
                DiaLogUtils.unloginDialog(this, "是否进行拨号", phone, "确定", new DiaLogUtils.OnOKClickLisenter() {
                    @Override
                    public void OnClick() {
                        Uri uri = Uri.parse("tel:" + phone);
                        // ACTION_DIAL only opens the dialer with the number filled in. The user
                        // still places the call, so no call permission is needed.
                        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                        startActivity(intent);
                    }

                    @Override
                    public void dismiss() {

                    }
                });
                break;
            case R.id.back:
                finish();
                break;
        }
    }
}
