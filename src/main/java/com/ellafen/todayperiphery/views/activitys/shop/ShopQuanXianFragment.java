package com.ellafen.todayperiphery.views.activitys.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ellafen.myutils.base.custom.CustomBaseFragment;
import com.ellafen.myutils.http.RetrofitManger;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.event.ShopToMsgEvent;
import com.ellafen.todayperiphery.domain.params.OnlyTokenParams;
import com.ellafen.todayperiphery.domain.result.VipUserInfoResult;
import com.ellafen.todayperiphery.reposition.IndexReposition;
import com.ellafen.todayperiphery.utils.OnClickListener;
import com.ellafen.todayperiphery.views.activitys.index.VipPrivilegeActivity;
import com.ellafen.todayperiphery.views.popwindow.PrivilegeReleasePopWindow;

import de.greenrobot.event.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 权限 tab of the shop: its VIP status, the privileges shown on its releases (VIP only), bulk
 * messaging (in the 消息 tab) and coupon code check.
 */
public class ShopQuanXianFragment extends CustomBaseFragment {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_vip_status)
    TextView tvVipStatus;
    Unbinder unbinder;

    private boolean isVip = false;

    public static ShopQuanXianFragment newInstance() {
        return new ShopQuanXianFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_quanxian, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbarTitle.setText("权限");
    }

    @Override
    public void onResume() {
        super.onResume();
        isOpenVip();
    }

    private void isOpenVip() {
        OnlyTokenParams params = new OnlyTokenParams();
        params.set_t(getToken());
        IndexReposition reposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
        reposition.getVipUserInfo(params).enqueue(new Callback<VipUserInfoResult>() {
            @Override
            public void onResponse(Call<VipUserInfoResult> call, Response<VipUserInfoResult> response) {
                VipUserInfoResult body = response.body();
                if (body == null || tvVipStatus == null) {
                    return;
                }
                if (body.getFlag() == 0) {
                    VipUserInfoResult.DataBean.ShopBean shop = body.getData().getShop();
                    isVip = shop != null && "1".equals(shop.getIs_vip());
                    tvVipStatus.setText(isVip ? "已开通" : "未开通");
                } else {
                    showToast(body.getMsg());
                }
            }

            @Override
            public void onFailure(Call<VipUserInfoResult> call, Throwable t) {
            }
        });
    }

    @OnClick({R.id.back, R.id.ll_vip, R.id.ll_privilege, R.id.ll_msg_all, R.id.ll_code_check})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                getActivity().finish();
                break;
            case R.id.ll_vip:
                startActivity(new Intent(getActivity(), VipPrivilegeActivity.class));
                break;
            case R.id.ll_privilege:
                // The popup saves each choice itself under "isshopvipopen".
                if (isVip) {
                    new PrivilegeReleasePopWindow(getActivity(), getActivity(), "1", new OnClickListener() {
                        @Override
                        public void onClick(int position) {
                        }
                    }).showAtLocation(getView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                } else {
                    startActivity(new Intent(getActivity(), VipPrivilegeActivity.class));
                }
                break;
            case R.id.ll_msg_all:
                EventBus.getDefault().post(new ShopToMsgEvent());
                break;
            case R.id.ll_code_check:
                startActivity(new Intent(getActivity(), ShopCodeCheckActivity.class));
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
