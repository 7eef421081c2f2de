/*
 * Shows a screen with two swipeable fragment pages under a pair of tab headers, "chat" and "mail",
 * each with a text label and an underline. initViews binds the views with ButterKnife, sets the
 * toolbar title and builds the pager. A tap on a header moves the pager and restyles both headers;
 * a swipe reaches onPageSelected, which applies the same styling, so header state follows the
 * pager either way.
 */
package com.ellafen.todayperiphery.views.activitys.index;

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

import java.util.ArrayList;

/*
 * 描    述:  动态列表
 */
public class DynamicListActivity extends CustomBaseActivity {


    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.title_chat)
    TextView titleChat;
    @BindView(R.id.line_chat)
    View lineChat;
    @BindView(R.id.title_mail)
    TextView titleMail;
    @BindView(R.id.line_mail)
    View lineMail;
    @BindView(R.id.vp)
    ViewPager mViewPage;
    /**
     * Order in this list fixes the page indices: index 0 sits under the chat header and index 1
     * under the mail header.
     */
    private ArrayList<Fragment> fragmentList;
    private MyFragmentPagerApater pagerApater;
    /**
     * Index of the page most recently selected, written by the page-change listener.
     */
    private int position;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_dynamiclist;
    }

    @Override
    public void initVariables() {

    }

    @Override
    public void loadData() {
    }

    @Override
    public void initViews() {
        // Binding has to come first, because initPage and the click handler both use the bound
        // fields.
        ButterKnife.bind(this);

        toolbarTitle.setText("我的动态");

        initPage();

    }


    @OnClick({R.id.back, R.id.btn_mail, R.id.btn_chat})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.back: {
                finish();
                break;
            }
            // The mail header maps to page 1: its text takes the lvse color, the chat text goes
            // gray and only the mail underline shows.
            case R.id.btn_mail: {
                titleMail.setTextColor(getResources().getColor(R.color.lvse));
                titleChat.setTextColor(Color.parseColor("#504f60"));
                lineChat.setVisibility(View.INVISIBLE);
                lineMail.setVisibility(View.VISIBLE);
                // When this changes the page, the listener's onPageSelected also runs and
                // reapplies the same styling, so both paths give the same result.
                mViewPage.setCurrentItem(1);
                break;
            }
            case R.id.btn_chat: {
                titleChat.setTextColor(getResources().getColor(R.color.lvse));
                titleMail.setTextColor(Color.parseColor("#504f60"));
                lineChat.setVisibility(View.VISIBLE);
                lineMail.setVisibility(View.INVISIBLE);
                mViewPage.setCurrentItem(0);
                break;
            }
        }
    }

    private void initPage() {
        fragmentList = new ArrayList<Fragment>();

        // The order of these adds decides which fragment is page 0 and which is page 1.
        fragmentList.add(DynamicListYFragment.newInstance());
        fragmentList.add(DynamicListNFragment.newInstance());
        pagerApater = new MyFragmentPagerApater(getSupportFragmentManager());
        // The adapter is filled before it is attached, so the pager sees both pages from the
        // start.
        pagerApater.addData(fragmentList);
        mViewPage.setAdapter(pagerApater);

        mViewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                DynamicListActivity.this.position = position;
                // With exactly two pages, any position other than 0 is page 1, the mail page.
                if (position == 0) {
                    titleChat.setTextColor(getResources().getColor(R.color.lvse));
                    titleMail.setTextColor(Color.parseColor("#504f60"));
                    lineChat.setVisibility(View.VISIBLE);
                    lineMail.setVisibility(View.INVISIBLE);
                } else {
                    titleMail.setTextColor(getResources().getColor(R.color.lvse));
                    titleChat.setTextColor(Color.parseColor("#504f60"));
                    lineChat.setVisibility(View.INVISIBLE);
                    lineMail.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

}
