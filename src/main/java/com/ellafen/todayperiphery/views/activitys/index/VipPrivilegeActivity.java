/*
 * Shows VIP status for either the personal account (chooseType "1") or the linked shop (chooseType
 * "2"), and lets the user switch between the two with tabs. onResume fetches the status with the
 * user token on every return to the screen. setData then draws the active tab and caches name,
 * image, VIP flag and expiry text for both. The tab clicks redraw from those cached fields without
 * a new request, and the confirm button opens VipMealActivity with the current chooseType.
 */
package com.ellafen.todayperiphery.views.activitys.index;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ellafen.myutils.base.custom.CustomBaseActivity;
import com.ellafen.myutils.http.RetrofitManger;
import com.ellafen.myutils.tool.DateUtil;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.params.OnlyTokenParams;
import com.ellafen.todayperiphery.domain.result.VipUserInfoResult;
import com.ellafen.todayperiphery.reposition.IndexReposition;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VipPrivilegeActivity extends CustomBaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_title_right)
    TextView toolbarTitleRight;
    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;
    @BindView(R.id.tv_username)
    TextView tv_username;
    @BindView(R.id.iv_is_vip)
    ImageView iv_is_vip;
    @BindView(R.id.tv_open_status)
    TextView tv_open_status;
    @BindView(R.id.tv_sure)
    TextView tv_sure;
    @BindView(R.id.tv_general_privilege)
    TextView tv_general_privilege;
    @BindView(R.id.tv_shang_privilege)
    TextView tv_shang_privilege;
    @BindView(R.id.iv_geren)
    ImageView iv_geren;
    @BindView(R.id.iv_shang)
    ImageView iv_shang;
    @BindView(R.id.line)
    View line;
    /**
     * Changed only by the two tab clicks. The same value is sent as the "chooseType" extra, so the
     * next screen knows which account the purchase is for.
     */
    private String chooseType = "1";
    /**
     * Cached by setData for the tab that is not on screen. endTime and shopEndTime hold
     * ready-to-show expiry text, or "" when there is no VIP.
     */
    private String name, avatar, shopName, shopAvatar, endTime, shopEndTime;
    private boolean shopIsVip, isVip;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_vip_privilege;
    }

    @Override
    public void initVariables() {
    }

    @Override
    public void initViews() {
        // Must run before any view field is touched, since the fields are null until bound.
        ButterKnife.bind(this);
        toolbarTitle.setText("Vip特权");
        toolbarTitleRight.setText("开通记录");
        toolbarTitleRight.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching here, not once in initViews, refreshes the status after returning from
        // VipMealActivity or the record screen.
        initData();
    }

    private void initData() {
        OnlyTokenParams params = new OnlyTokenParams();
        params.set_t(getToken());
        IndexReposition reposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
        // enqueue runs the request asynchronously, and Retrofit on Android calls back on the main
        // thread, so setData may update views directly.
        final Call<VipUserInfoResult> task = reposition.getVipUserInfo(params);
        task.enqueue(new Callback<VipUserInfoResult>() {
            @Override
            public void onResponse(Call<VipUserInfoResult> call, Response<VipUserInfoResult> response) {
                VipUserInfoResult body = response.body();
                // A null body, as with a non-2xx response, is ignored, and the screen keeps its
                // previous values. Flag 0 means success; any other flag shows the server message.
                if (body != null) {
                    if (body.getFlag() == 0) {
                        setData(body.getData());
                    } else {
                        showToast(body.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<VipUserInfoResult> call, Throwable t) {

            }
        });
    }

    private void setData(VipUserInfoResult.DataBean data) {
        // When pass is null nothing is updated, including the shop tab and shop cache below.
        if (data.getPass() != null) {
            name = data.getPass().getNickname();
            avatar = data.getPass().getAvatar();

            // Only the active tab is drawn. For the personal tab, the shop fields are cached by
            // the block at the end of this method.
            if (chooseType.equals("1")) {
                Glide.with(VipPrivilegeActivity.this).load(data.getPass().getAvatar())
                        .error(R.mipmap.smallhead)
                        .into(iv_avatar);
                tv_username.setText(data.getPass().getNickname());
                if (data.getPass().getIs_vip() != null && data.getPass().getIs_vip().equals("1")) {
                    iv_is_vip.setImageResource(R.mipmap.btn_icon_vip3x);
                    // Appending "000" multiplies the numeric string by 1000, for example "1500"
                    // becomes "1500000", before DateUtil formats it. The same text is stored in
                    // endTime for later tab switches.
                    tv_open_status.setText(DateUtil.formatTimeNYR2(data.getPass().getEnd_time() + "000") + "到期");
                    tv_open_status.setTextColor(getResources().getColor(R.color.bg_green_24c7879));
                    tv_sure.setText("立即续费");
                    isVip = true;
                    endTime = DateUtil.formatTimeNYR2(data.getPass().getEnd_time() + "000") + "到期";
                } else {
                    iv_is_vip.setImageResource(R.mipmap.btn_icon_vip_default3x);
                    tv_open_status.setText("当前未开通");
                    tv_open_status.setTextColor(getResources().getColor(R.color.text_gray));
                    tv_sure.setText("立即开通");
                    isVip = false;
                    endTime = "";
                }
            } else {
                // Shop name and logo are drawn only when the shop has an id. Otherwise tv_username
                // and iv_avatar keep whatever they showed before.
                if (data.getShop() != null) {
                    if (data.getShop().getId() != null) {
                        Glide.with(VipPrivilegeActivity.this).load(data.getShop()
                                .getLogo())
                                .error(R.mipmap.smallhead)
                                .into(iv_avatar);
                        tv_username.setText(data.getShop().getName());
                    }
                }
                // Runs even when there is no shop, showing the not-opened state on the shop tab.
                if (data.getShop() != null && data.getShop().getIs_vip() != null && data.getShop().getIs_vip().equals("1")) {
                    iv_is_vip.setImageResource(R.mipmap.btn_icon_vip3x);
                    tv_open_status.setText(DateUtil.formatTimeNYR2(data.getShop().getEnd_time() + "000") + "到期");
                    tv_open_status.setTextColor(getResources().getColor(R.color.bg_green_24c7879));
                    tv_sure.setText("立即续费");
                    shopIsVip = true;
                    shopEndTime = DateUtil.formatTimeNYR2(data.getShop().getEnd_time() + "000") + "到期";
                } else {
                    iv_is_vip.setImageResource(R.mipmap.btn_icon_vip_default3x);
                    tv_open_status.setText("当前未开通");
                    tv_open_status.setTextColor(getResources().getColor(R.color.text_gray));
                    tv_sure.setText("立即开通");
                    shopIsVip = false;
                    shopEndTime = "";
                }
            }

            // Runs whatever the tab, so the shop tab's visibility and the shop cache are refreshed
            // even while the personal tab is shown.
            if (data.getShop() != null && data.getShop().getId() != null) {
                tv_shang_privilege.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
                shopName = data.getShop().getName();
                shopAvatar = data.getShop().getLogo();
                if (data.getShop().getIs_vip() != null && data.getShop().getIs_vip().equals("1")) {
                    shopIsVip = true;
                    shopEndTime = DateUtil.formatTimeNYR2(data.getShop().getEnd_time() + "000") + "到期";
                } else {
                    shopIsVip = false;
                    shopEndTime = "";
                }
            } else {
                // Hides the shop tab and its divider; shopName and shopAvatar keep any values from
                // an earlier response.
                tv_shang_privilege.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void loadData() {

    }

    /**
     * ButterKnife sends clicks on these five views here.
     */
    @OnClick({R.id.back, R.id.toolbar_title_right, R.id.tv_sure, R.id.tv_general_privilege, R.id.tv_shang_privilege})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.toolbar_title_right:
                startActivity(new Intent(VipPrivilegeActivity.this, OpenVipRecordActivity.class));
                break;
            case R.id.tv_sure:
                // Both "立即开通" and "立即续费" lead to the same screen; only the chooseType extra
                // differs between tabs.
                Intent intent = new Intent(VipPrivilegeActivity.this, VipMealActivity.class);
                intent.putExtra("chooseType", chooseType);
                startActivity(intent);
                break;
            case R.id.tv_general_privilege:
                // Highlights this tab and redraws from the cached personal fields. If no response
                // has arrived yet, name and avatar are null and isVip is false.
                tv_general_privilege.setTextColor(getResources().getColor(R.color.lvse));
                tv_shang_privilege.setTextColor(getResources().getColor(R.color.text_gray));
                iv_geren.setVisibility(View.VISIBLE);
                iv_shang.setVisibility(View.GONE);
                chooseType = "1";
                tv_username.setText(name);
                Glide.with(VipPrivilegeActivity.this).load(avatar)
                        .error(R.mipmap.smallhead)
                        .into(iv_avatar);
                if (isVip) {
                    iv_is_vip.setImageResource(R.mipmap.btn_icon_vip3x);
                    tv_open_status.setText(endTime);
                    tv_open_status.setTextColor(getResources().getColor(R.color.bg_green_24c7879));
                    tv_sure.setText("立即续费");
                } else {
                    iv_is_vip.setImageResource(R.mipmap.btn_icon_vip_default3x);
                    tv_open_status.setText("当前未开通");
                    tv_open_status.setTextColor(getResources().getColor(R.color.text_gray));
                    tv_sure.setText("立即开通");
                }
                break;
            case R.id.tv_shang_privilege:
                tv_general_privilege.setTextColor(getResources().getColor(R.color.text_gray));
                tv_shang_privilege.setTextColor(getResources().getColor(R.color.lvse));
                iv_geren.setVisibility(View.GONE);
                iv_shang.setVisibility(View.VISIBLE);
                // Switching tabs only changes chooseType and the display; no new request is made.
                chooseType = "2";
                tv_username.setText(shopName);
                Glide.with(VipPrivilegeActivity.this).load(shopAvatar)
                        .error(R.mipmap.smallhead)
                        .into(iv_avatar);
                // shopIsVip and shopEndTime come from the last setData. If the account has no
                // shop, this tab is hidden and cannot be clicked.
                if (shopIsVip) {
                    iv_is_vip.setImageResource(R.mipmap.btn_icon_vip3x);
                    tv_open_status.setText(shopEndTime);
                    tv_open_status.setTextColor(getResources().getColor(R.color.bg_green_24c7879));
                    tv_sure.setText("立即续费");
                } else {
                    iv_is_vip.setImageResource(R.mipmap.btn_icon_vip_default3x);
                    tv_open_status.setText("当前未开通");
                    tv_open_status.setTextColor(getResources().getColor(R.color.text_gray));
                    tv_sure.setText("立即开通");
                }
                break;
        }
    }
}
