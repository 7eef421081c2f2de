/*
 * Shows two swipeable pages, the attention list at index 0 and the fans list at index 1, with a
 * tab header above each. The pager, the tab clicks and the page listener all use the same two
 * indexes: a tab click only moves the pager, and the listener then recolours the tab text and
 * shows or hides the underline. An intent extra picked up in initVariables decides whether the
 * screen opens on the fans page instead of the default first page.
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
 * 关注粉丝
 *
 * @packname: com.ellafen.todayperiphery.views.activitys.index
 */
public class AttentionActivity extends CustomBaseActivity {
    /**
     * Holds the "toFragment" intent extra; only the value "2" changes the start page, and any
     * other value, or none, leaves page 0.
     */
    private String toFragment = "";//跳转到哪个fragment
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.ll_attention)
    LinearLayout ll_attention;
    @BindView(R.id.lineview_attention)
    View lineview_attention;
    @BindView(R.id.tv_attention)
    TextView tv_attention;
    @BindView(R.id.ll_fans)
    LinearLayout ll_fans;
    @BindView(R.id.lineview_fans)
    View lineview_fans;
    @BindView(R.id.tv_fans)
    TextView tv_fans;
    private MyViewPagerAdapter viewPagerAdapter;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_attention;
    }

    @Override
    public void initVariables() {
        // getStringExtra returns null when the extra was not sent, which is why the check in
        // initView tests for null before equals.
        toFragment = getIntent().getStringExtra("toFragment");
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The order of adding fixes the page indexes: attention becomes 0 and fans becomes 1, the
        // numbers onPageSelected and onClick rely on.
        List<Fragment> fragmentList = new ArrayList<>();
        AttentionFragment attentionFragment = new AttentionFragment();
        FansFragment fansFragment = new FansFragment();
        fragmentList.add(attentionFragment);
        fragmentList.add(fansFragment);

        //创建viewPager适配器
        viewPagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(viewPagerAdapter);
        // Only indexes 0 and 1 are handled; with two pages no other index can be selected.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                if (i == 0) {
                    tv_attention.setTextColor(getResources().getColor(R.color.text_gray_504f60));
                    lineview_attention.setVisibility(View.VISIBLE);

                    tv_fans.setTextColor(getResources().getColor(R.color.text_gray));
                    lineview_fans.setVisibility(View.GONE);
                } else if (i == 1) {
                    tv_attention.setTextColor(getResources().getColor(R.color.text_gray));
                    lineview_attention.setVisibility(View.GONE);

                    tv_fans.setTextColor(getResources().getColor(R.color.text_gray_504f60));
                    lineview_fans.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // The listener is registered before this jump, so moving to index 1 also runs
        // onPageSelected and restyles the tabs for the fans page.
        if (toFragment != null && toFragment.equals("2")) {
            viewPager.setCurrentItem(1);
        }
    }

    @Override
    public void loadData() {

    }

    /**
     * The tab branches only change the pager's item; the text colour and underline change
     * afterwards through the page change listener.
     */
    @OnClick({R.id.back, R.id.ll_attention, R.id.ll_fans})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ll_attention:
                viewPager.setCurrentItem(0);
                break;
            case R.id.ll_fans:
                viewPager.setCurrentItem(1);
                break;
        }
    }
}
