/*
 * Hosts a two-page ViewPager of shield lists: page 0 is MyShieldUserFragment and page 1 is
 * MyShieldShangFragment, and each page loads its own data. Tapping the ll_user or ll_shang header
 * only moves the pager. The page-change listener then recolours both headers and shows the
 * underline under the selected one, so the header state follows the pager whether the page changed
 * by tap or by swipe. The base class supplies the layout through setLayoutId and calls the init
 * hooks, and initViews binds the views before anything uses them.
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
 * Describe: 我的屏蔽
 */


public class MyShieldActivity extends CustomBaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.tv_user)
    TextView tv_user;
    @BindView(R.id.lineView_user)
    View lineView_user;
    @BindView(R.id.ll_user)
    LinearLayout ll_user;

    @BindView(R.id.tv_shang)
    TextView tv_shang;
    @BindView(R.id.lineView_shang)
    View lineView_shang;
    @BindView(R.id.ll_shang)
    LinearLayout ll_shang;

    @BindView(R.id.viewPager)
    ViewPager viewPager;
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
        // Binding has to come first, because every @BindView field stays null until it runs and
        // initView uses viewPager and the header views.
        ButterKnife.bind(this);
        toolbarTitle.setText("我的屏蔽");
        initView();
    }

    private void initView() {
        // The order of this list fixes the page indexes that onPageSelected and onClick rely on:
        // index 0 is the user page and index 1 is the Shang page. Reordering it without changing
        // both places would pair the wrong header with each page.
        List<Fragment> fragmentList = new ArrayList<>();
        MyShieldUserFragment shieldUserFragment = new MyShieldUserFragment();
        MyShieldShangFragment shieldShangFragment = new MyShieldShangFragment();
        fragmentList.add(shieldUserFragment);
        fragmentList.add(shieldShangFragment);
        viewPagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(viewPagerAdapter);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only indexes 0 and 1 exist, and each branch sets both headers, so no stale
                // highlight is left behind. ViewPager does not call onPageSelected for the initial
                // page, so this code does not set how the headers look at start.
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

    @OnClick({R.id.back, R.id.ll_user, R.id.ll_shang})
    public void onClick(View view) {
        // R.id.back closes the screen. The header taps only change the page and leave the colour
        // swap to the page-change listener.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ll_user:
                viewPager.setCurrentItem(0);
                break;
            case R.id.ll_shang:
                viewPager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }
}
