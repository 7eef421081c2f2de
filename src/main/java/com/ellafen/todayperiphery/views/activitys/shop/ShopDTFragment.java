/*
 * Hosts the shop activity screen: a toolbar, two tabs over a ViewPager with ShopDTYFragment at
 * page 0 and ShopDTNFragment at page 1, and an unread-comment dot. Tab clicks and page swipes
 * apply the same highlight styling, so the highlighted tab matches the page shown. The dot follows
 * a value stored with Remember under "view_new_msg_ce". A ShopDTMsg event rereads that value, and
 * opening the comment screen from the toolbar resets it to 0. The bus registration spans
 * onCreateView to onDestroyView, so events reach the fragment only while its views are bound.
 */
package com.ellafen.todayperiphery.views.activitys.shop;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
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
import com.ellafen.todayperiphery.domain.event.ShopDTMsg;
import com.ellafen.todayperiphery.views.activitys.MyFragmentPagerApater;
import com.tumblr.remember.Remember;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;

public class ShopDTFragment extends CustomBaseFragment {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    Unbinder unbinder;

    /**
     * Child-fragment pager adapter, filled once in initPage.
     */
    private MyFragmentPagerApater pagerApater;
    private ArrayList<Fragment> fragmentList;
    /**
     * Index of the page last selected, written in onPageSelected.
     */
    private int position;//标志gragment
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
    @BindView(R.id.view_new_msg_ce)
    View view_new_msg_ce;//未读评论提示

    public static ShopDTFragment newInstance() {
        ShopDTFragment fragment = new ShopDTFragment();
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_shopdt, container, false);
        // Binding must happen before the view is returned, because onViewCreated sets the toolbar
        // title and builds the pager through the bound fields.
        unbinder = ButterKnife.bind(this, inflate);
        // This registration is paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        return inflate;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbarTitle.setText("商家动态");
        initPage();
    }

    /**
     * Runs when a ShopDTMsg is posted. The event's contents are not read; the stored value
     * decides, so 0 hides the dot and any other value shows it.
     */
    @Subscribe
    public void onNewPL(ShopDTMsg msgevent) {
        int view_new_msg_ce = Remember.getInt("view_new_msg_ce", 0);
        if (view_new_msg_ce == 0) {
            this.view_new_msg_ce.setVisibility(View.GONE);
        } else {
            this.view_new_msg_ce.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering before unbind clears the bound fields keeps onNewPL from reaching released
        // views.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    /**
     * 点击事件
     *
     * @param view
     */
    @OnClick({R.id.back, R.id.btn_mail, R.id.btn_chat,R.id.toolbar_title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                getActivity().finish();
                break;
            // Clearing the stored value before leaving marks the comments as seen, so a later
            // ShopDTMsg keeps the dot hidden until something sets the value again.
            case R.id.toolbar_title_right:
                Remember.putInt("view_new_msg_ce", 0);
                view_new_msg_ce.setVisibility(View.GONE);

                Intent intent = new Intent(getContext(), ShopCommentActivity.class);
                startActivity(intent);

                break;
            // Page 1 holds the ShopDTNFragment list. The tab styling is set here and set again by
            // onPageSelected when the page actually changes.
            case R.id.btn_mail:
                titleMail.setTextColor(getResources().getColor(R.color.lvse));
                titleChat.setTextColor(Color.parseColor("#504f60"));
                lineChat.setVisibility(View.INVISIBLE);
                lineMail.setVisibility(View.VISIBLE);
                mViewPage.setCurrentItem(1);
                break;
            // Page 0 holds the ShopDTYFragment list.
            case R.id.btn_chat:
                titleChat.setTextColor(getResources().getColor(R.color.lvse));
                titleMail.setTextColor(Color.parseColor("#504f60"));
                lineChat.setVisibility(View.VISIBLE);
                lineMail.setVisibility(View.INVISIBLE);
                mViewPage.setCurrentItem(0);
                break;
        }
    }

    /**
     * 初始化Viewpage
     */
    private void initPage() {
        fragmentList = new ArrayList<>();
        fragmentList.add(ShopDTYFragment.newInstance());
        fragmentList.add(ShopDTNFragment.newInstance());
        // getChildFragmentManager makes the page fragments children of this fragment, so their
        // lifecycle follows it.
        pagerApater = new MyFragmentPagerApater(getChildFragmentManager());
        pagerApater.addData(fragmentList);

        mViewPage.setAdapter(pagerApater);
        mViewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                ShopDTFragment.this.position = position;

                // Page 0 highlights the chat tab and any other page highlights the mail tab; with
                // two pages, that other page is page 1.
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
