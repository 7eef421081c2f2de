/*
 * Shows the coupon detail screen by hosting a CouponDetailsFragment built from the detail_id
 * intent extra, under a fixed toolbar title. The back button finishes the activity. initViews
 * relies on initVariables having already read detail_id.
 */
package com.ellafen.todayperiphery.views.activitys.index;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellafen.myutils.base.custom.CustomBaseActivity;
import com.ellafen.todayperiphery.R;

public class CouponDetailsActivity extends CustomBaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    private String detail_id;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_coupon_details;
    }

    @Override
    public void initVariables() {
        detail_id = getIntent().getStringExtra("detail_id");
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);

        toolbarTitle.setText("优惠券");
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Views must be bound above first; the fragment is added into lladdlayout only when
        // the container does not already hold one.
        if (fragmentManager.findFragmentById(R.id.lladdlayout) == null) {
            // When the container already holds a fragment, as after the activity is recreated, the
            // existing one is kept and this transaction is never committed.
            transaction.add(R.id.lladdlayout,CouponDetailsFragment.newInstance(detail_id));
            transaction.commit();
        }
    }

    @Override
    public void loadData() {

    }

    @OnClick(R.id.back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
