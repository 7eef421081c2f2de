/*
 * Shows coupons in three swipeable tabs, each a CouponListFragment built with index 0, 1 or 2.
 * Header buttons and ViewPager swipes both lead into onTabSelect, which recolors the headers,
 * moves the underline and restores the action label. The shared position field records the current
 * tab so the action button knows which fragment to toggle. Each tab keeps its own mode flag; the
 * action button flips it and tells that fragment to switch its style between its own index and 3.
 * A stored preference read in onResume can open the second tab, and onDestroy writes each tab
 * index under its own key.
 */
package com.ellafen.todayperiphery.views.activitys.me;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellafen.myutils.base.custom.CustomBaseActivity;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.views.activitys.MyFragmentPagerApater;
import com.tumblr.remember.Remember;

import java.util.ArrayList;

/**
 * 优惠卷
 */
public class CouponListActivity extends CustomBaseActivity {

    @BindView(R.id.tv_ToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.tv_noplay)
    TextView tvNoplay;
    @BindView(R.id.tv_yesplay)
    TextView tvYesplay;
    @BindView(R.id.tv_Expired)
    TextView tvExpired;
    @BindView(R.id.line_noplay)
    View lineNoplay;
    @BindView(R.id.line_yesplay)
    View lineYesplay;
    @BindView(R.id.line_Expired)
    View lineExpired;
    @BindView(R.id.vp)
    ViewPager vp;
    private ArrayList<Fragment> fragments;
    private MyFragmentPagerApater pagerApater;
    private CouponListFragment fragment1;
    private CouponListFragment fragment2;
    private CouponListFragment fragment3;

    /**
     * Current tab index. Both the button handler and onPageSelected write it, and onSubmitClick
     * reads it to choose the fragment.
     */
    private int position = 0;

    /**
     * True means the tab is in its normal mode, and false means the action button has switched it.
     * Each flag survives tab switches, so onTabSelect can restore the matching label.
     */
    private boolean position0flag = true;
    private boolean position1flag = true;
    private boolean position2flag = true;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_couponlist;
    }

    @Override
    public void initVariables() {

    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        tvToolbarTitle.setText("优惠券");
        initVpAdapter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Remember reads a stored string that defaults to "0", and only the value "1" jumps to the
        // second tab. The null check skips the jump when the pager is not bound.
        if (Remember.getString("youhuijuanpay","0").equals("1")){
            if (vp!=null) vp.setCurrentItem(1);
        }
    }

    private void initVpAdapter() {
        // The adapter is attached first and filled afterwards with the three fragments in tab
        // order, so each page index equals its fragment's index.
        pagerApater = new MyFragmentPagerApater(getSupportFragmentManager());
        vp.setAdapter(pagerApater);
        fragments = new ArrayList<>();
        fragment1 = CouponListFragment.newInstance(0);
        fragment2 = CouponListFragment.newInstance(1);
        fragment3 = CouponListFragment.newInstance(2);
        fragments.add(fragment1);
        fragments.add(fragment2);
        fragments.add(fragment3);
        pagerApater.addData(fragments);
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The parameter shadows the field, so the assignment must name the field
                // explicitly.
                CouponListActivity.this.position = position;
                // Passes false because the pager is already on this page; true would call
                // setCurrentItem again.
                onTabSelect(false, position);

                // After a page change the action button is hidden on the first tab and shown on
                // the other two.
                if (position!=0){
                    tvSubmit.setVisibility(View.VISIBLE);
                }else {
                    tvSubmit.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void loadData() {

    }

    @OnClick({R.id.back, R.id.tv_submit,
            R.id.btn_noplay, R.id.btn_yesplay,
            R.id.btn_Expired})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_submit:
                //发送传到其他 Fragment
                onSubmitClick();
                break;
            case R.id.btn_noplay:
                position = 0;
                // Passes true so the pager moves as well. When the page actually changes,
                // onPageSelected repeats the styling with false and sets the action button's
                // visibility.
                onTabSelect(true, position);
                break;
            case R.id.btn_yesplay:
                position = 1;
                onTabSelect(true, position);
                break;
            case R.id.btn_Expired:
                position = 2;
                onTabSelect(true, position);
                break;
        }
    }


    /**
     * Toggles the current tab's mode. Entering the mode calls setStyle(position, 3) and leaving it
     * calls setStyle(position, position). For example, on tab 1 the calls alternate between
     * setStyle(1, 3) and setStyle(1, 1), while the label switches between edit and cancel edit.
     */
    private void onSubmitClick() {
        if (position==0){
            if (position0flag){
                position0flag = false;
                tvSubmit.setText("取消转赠");
                fragment1.setStyle(position,3);
            }else {
                position0flag = true;
                tvSubmit.setText("转赠");
                fragment1.setStyle(position,position);
            }
        }else if (position==1){
            if (position1flag){
                position1flag = false;
                tvSubmit.setText("取消编辑");
                fragment2.setStyle(position,3);
            }else {
                position1flag = true;
                tvSubmit.setText("编辑");
                fragment2.setStyle(position,position);
            }
        }else {
            if (position2flag){
                position2flag = false;
                tvSubmit.setText("取消编辑");
                fragment3.setStyle(position,3);
            }else {
                position2flag = true;
                tvSubmit.setText("编辑");
                fragment3.setStyle(position,position);
            }
        }
    }

    /**
     * Restyles all three headers on every call, so the result does not depend on which tab was
     * shown before.
     */
    private void onTabSelect(boolean onclick, int position) {
        if (position == 0) {
            //可使用
            tvNoplay.setTextColor(getResources().getColor(R.color.lvse));
            tvYesplay.setTextColor(Color.parseColor("#666666"));
            tvExpired.setTextColor(Color.parseColor("#666666"));

            lineNoplay.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps each underline's space, so the headers do not
            // shift.
            lineYesplay.setVisibility(View.INVISIBLE);
            lineExpired.setVisibility(View.INVISIBLE);

            //文字变化
            if (position0flag){
                tvSubmit.setText("转赠");
            }else {
                tvSubmit.setText("取消转赠");
            }

        } else if (position == 1) {
            //已使用
            tvYesplay.setTextColor(getResources().getColor(R.color.lvse));
            tvNoplay.setTextColor(Color.parseColor("#666666"));
            tvExpired.setTextColor(Color.parseColor("#666666"));

            lineYesplay.setVisibility(View.VISIBLE);
            lineNoplay.setVisibility(View.INVISIBLE);
            lineExpired.setVisibility(View.INVISIBLE);

            //文字变化
            if (position1flag){
                tvSubmit.setText("编辑");
            }else {
                tvSubmit.setText("取消编辑");
            }

        } else {
            //已过期
            tvExpired.setTextColor(getResources().getColor(R.color.lvse));
            tvYesplay.setTextColor(Color.parseColor("#666666"));
            tvNoplay.setTextColor(Color.parseColor("#666666"));

            lineExpired.setVisibility(View.VISIBLE);
            lineYesplay.setVisibility(View.INVISIBLE);
            lineNoplay.setVisibility(View.INVISIBLE);

            //文字变化
            if (position2flag){
                tvSubmit.setText("编辑");
            }else {
                tvSubmit.setText("取消编辑");
            }

        }
        // Only button clicks move the pager; calls from onPageSelected pass false.
        if (onclick) {
            vp.setCurrentItem(position);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // When the activity is destroyed, each key is written with its own tab index.
        Remember.putInt("CouponListFragment0", 0);
        Remember.putInt("CouponListFragment1", 1);
        Remember.putInt("CouponListFragment2", 2);

    }

}
