/*
 * Hosts a two-page ViewPager with the chat list on page 0 and the mail list on page 1, plus two
 * tab headers whose text color and underline mark the current page. onCreateView inflates and
 * binds the views, onViewCreated builds the pages through initPage, onResume reloads the avatar
 * from the stored "useravatar" value, and onDestroyView releases the bindings. A page can be
 * selected by swiping, handled by the page-change listener, or by tapping a header, handled by
 * onViewClicked, and both paths apply the same styling. The add button only posts a MailAddMsg on
 * the default EventBus.
 */
package com.ellafen.todayperiphery.views.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.ellafen.myutils.base.custom.CustomBaseFragment;
import com.ellafen.myutils.widght.StrokeCircularImageView;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.event.MailAddMsg;
import com.ellafen.todayperiphery.views.activitys.MyFragmentPagerApater;
import com.ellafen.todayperiphery.views.activitys.chat.ChatListFragment;
import com.ellafen.todayperiphery.views.activitys.chat.MailListFragment;
import com.tumblr.remember.Remember;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class ChatFragment extends CustomBaseFragment {

    /**
     * Kept so onDestroyView can release the view references bound in onCreateView.
     */
    Unbinder unbinder;
    @BindView(R.id.iv_avatar)
    StrokeCircularImageView ivAvatar;
    @BindView(R.id.title_chat)
    TextView titleChat;
    @BindView(R.id.line_chat)
    View lineChat;
    @BindView(R.id.title_mail)
    TextView titleMail;
    @BindView(R.id.line_mail)
    View lineMail;
    @BindView(R.id.mViewPage)
    ViewPager mViewPage;
    @BindView(R.id.btn_search)
    ImageView btn_search;

    /**
     * Index of the page last selected by swiping; only onPageSelected writes it.
     */
    private int position;
    private MyFragmentPagerApater pagerApater;
    /**
     * Order matters: index 0 is the chat list and index 1 the mail list, and onPageSelected casts
     * the element at any nonzero index to MailListFragment.
     */
    private ArrayList<Fragment> fragmentList;

    public static ChatFragment newInstance() {
        ChatFragment fragment = new ChatFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_experience, null);
        // Binding must happen here, before onViewCreated runs initPage, because initPage uses
        // mViewPage and the header views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initPage();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read on every resume, so an avatar changed in another screen shows when the user
        // returns; the default is an empty string when the key is missing.
        String avatr = Remember.getString("useravatar", "");
        Glide.with(getActivity()).load(avatr).into(ivAvatar);
    }

    private void initPage() {
        fragmentList = new ArrayList<>();
        fragmentList.add(ChatListFragment.newInstance());
        fragmentList.add(MailListFragment.newInstance());

        // The child fragment manager nests the two page fragments under this fragment rather than
        // under the activity.
        pagerApater = new MyFragmentPagerApater(getChildFragmentManager());
        pagerApater.addData(fragmentList);
        mViewPage.setAdapter(pagerApater);
        mViewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The outer field is qualified with ChatFragment.this because the parameter has
                // the same name.
                ChatFragment.this.position = position;
                if (position==0){

                    // Page 0 gets the active color and visible underline on the chat header, and
                    // the mail header is greyed out.
                    titleChat.setTextColor(Color.parseColor("#504f60"));
                    titleMail.setTextColor(Color.parseColor("#999999"));
                    lineChat.setVisibility(View.VISIBLE);
                    lineMail.setVisibility(View.INVISIBLE);
                    btn_search.setVisibility(View.INVISIBLE);
                }else {
                    titleChat.setTextColor(Color.parseColor("#999999"));
                    titleMail.setTextColor(Color.parseColor("#504f60"));
                    lineChat.setVisibility(View.INVISIBLE);
                    lineMail.setVisibility(View.VISIBLE);
                    btn_search.setVisibility(View.INVISIBLE);
                    // The cast holds only because index 1 is the sole page besides 0; the mail
                    // list is refreshed each time its page is selected.
                    MailListFragment fragment = (MailListFragment)fragmentList.get(position);
                    fragment.refreshData();
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * btn_search is wired here but has no case in the switch, so tapping it does nothing.
     */
    @OnClick({R.id.btn_mail, R.id.btn_chat, R.id.btn_search, R.id.btn_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_mail:
                titleChat.setTextColor(Color.parseColor("#999999"));
                titleMail.setTextColor(Color.parseColor("#504f60"));
                lineChat.setVisibility(View.INVISIBLE);
                lineMail.setVisibility(View.VISIBLE);
                btn_search.setVisibility(View.INVISIBLE);
                // When this actually changes the page, ViewPager also calls onPageSelected, which
                // repeats the styling and refreshes the mail list.
                mViewPage.setCurrentItem(1);
                break;
            case R.id.btn_chat:
                titleChat.setTextColor(Color.parseColor("#504f60"));
                titleMail.setTextColor(Color.parseColor("#999999"));
                lineChat.setVisibility(View.VISIBLE);
                lineMail.setVisibility(View.INVISIBLE);
                mViewPage.setCurrentItem(0);
                btn_search.setVisibility(View.INVISIBLE);
                break;
            case R.id.btn_add:
                // Only announces the add request; the subscriber that reacts to MailAddMsg lives
                // outside this class.
                EventBus.getDefault().post(new MailAddMsg());
                break;
        }
    }
}
