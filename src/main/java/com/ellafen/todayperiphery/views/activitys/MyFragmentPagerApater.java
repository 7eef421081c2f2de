package com.ellafen.todayperiphery.views.activitys;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager over fragments added with addData; the pager may be given this adapter before the pages.
 */
public class MyFragmentPagerApater extends FragmentPagerAdapter {
    private final List<Fragment> list = new ArrayList<>();

    public MyFragmentPagerApater(FragmentManager fm) {
        super(fm);
    }

    public void addData(List<Fragment> fragments) {
        list.addAll(fragments);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
