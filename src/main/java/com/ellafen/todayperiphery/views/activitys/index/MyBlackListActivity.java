/*
 * Shows the blacklist as two tabs, users and "shang", with each one a fragment inside a ViewPager.
 * Tapping ll_user or ll_shang moves the pager to page 0 or 1. onPageSelected restyles both tab
 * labels and underlines whether the page changed by a swipe or a tap. The styling for the page
 * shown first is not set in this code.
 */
package com.ellafen.todayperiphery.views.activitys.index;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellafen.myutils.base.custom.CustomBaseActivity;
import com.ellafen.todayperiphery.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:我的黑名单Activity
 */

public class MyBlackListActivity extends CustomBaseActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.ll_user)
    LinearLayout ll_user;
    @BindView(R.id.lineView_user)
    View lineView_user;
    @BindView(R.id.tv_user)
    TextView tv_user;

    @BindView(R.id.ll_shang)
    LinearLayout ll_shang;
    @BindView(R.id.lineView_shang)
    View lineView_shang;
    @BindView(R.id.tv_shang)
    TextView tv_shang;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Built in initView from the two fragments in a fixed order.
     */
    private MyViewPagerAdapter viewPagerAdapter;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_my_shield;
    }

    @Override
    public void initVariables() {

    }

    @Override
    public void initViews() {

        ButterKnife.bind(this);

        toolbarTitle.setText("黑名单");

        initView();

    }

    private void initView() {

        // The list order sets the page indexes, 0 for users and 1 for shang, and onPageSelected
        // and the tab clicks rely on that order.
        List<Fragment> fragmentList = new ArrayList<>();
        MyBlackListUserFragment blackListUserFragment = new MyBlackListUserFragment();
        MyBlackListShangFragment blackListShangFragment = new MyBlackListShangFragment();
        fragmentList.add(blackListUserFragment);
        fragmentList.add(blackListShangFragment);
        viewPagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager(), fragmentList);

        viewPager.setAdapter(viewPagerAdapter);
        // Only onPageSelected does any work; the other two callbacks are left empty.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // The selected tab gets the green text color and its underline, and the other tab
                // turns gray with its underline hidden.
                if (position == 0) {

                    tv_user.setTextColor(getResources().getColor(R.color.bg_green_24c7879));
                    lineView_user.setVisibility(View.VISIBLE);
                    tv_shang.setTextColor(getResources().getColor(R.color.text_gray));
                    lineView_shang.setVisibility(View.GONE);

                } else if (position == 1) {

                    tv_user.setTextColor(getResources().getColor(R.color.text_gray));
                    lineView_user.setVisibility(View.GONE);
                    tv_shang.setTextColor(getResources().getColor(R.color.bg_green_24c7879));
                    lineView_shang.setVisibility(View.VISIBLE);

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

    /**
     * back closes the screen, and the two tab areas switch pages, with their styling applied
     * through the page listener.
     */
    @OnClick({R.id.back, R.id.ll_user, R.id.ll_shang})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ll_user:

                // setCurrentItem fires onPageSelected only when the page actually changes, so
                // tapping the tab already shown changes nothing.
                viewPager.setCurrentItem(0);

                break;
            case R.id.ll_shang:

                viewPager.setCurrentItem(1);
                break;
        }
    }


}
