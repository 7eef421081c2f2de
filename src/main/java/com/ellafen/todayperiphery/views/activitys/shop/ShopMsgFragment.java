package com.ellafen.todayperiphery.views.activitys.shop;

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

import com.ellafen.myutils.base.custom.CustomBaseFragment;
import com.ellafen.todayperiphery.R;

/**
 * 消息 tab of the shop: its private messages and the people it can message (fans, customers,
 * coupon receivers).
 */
public class ShopMsgFragment extends CustomBaseFragment {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    Unbinder unbinder;

    public static ShopMsgFragment newInstance() {
        return new ShopMsgFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_msg, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbarTitle.setText("消息");
    }

    @OnClick({R.id.back, R.id.ll_private_msg, R.id.ll_fans, R.id.ll_customer, R.id.ll_grab_coupon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                getActivity().finish();
                break;
            case R.id.ll_private_msg:
                startActivity(new Intent(getActivity(), ShopPrivateMsgListActivity.class));
                break;
            case R.id.ll_fans:
                startActivity(new Intent(getActivity(), ShopFansActivity.class));
                break;
            case R.id.ll_customer:
                startActivity(new Intent(getActivity(), ShopCustomerActivity.class));
                break;
            case R.id.ll_grab_coupon:
                startActivity(new Intent(getActivity(), GrabCouponUserActivity.class));
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
