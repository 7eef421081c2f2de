// Stand-in for FlycoTabLayout's CommonTabLayout: a row of icon+title tabs with a red dot each; a click selects and calls the listener.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class CommonTabLayout extends LinearLayout {
    private ArrayList<CustomTabEntity> tabs = new ArrayList<>();
    private OnTabSelectListener listener;
    private int current;

    public CommonTabLayout(Context context) { this(context, null); }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabData(ArrayList<CustomTabEntity> data) {
        tabs = data;
        removeAllViews();
        float dp = getResources().getDisplayMetrics().density;
        for (int i = 0; i < data.size(); i++) {
            final int index = i;
            FrameLayout tab = new FrameLayout(getContext());
            TextView title = new TextView(getContext());
            title.setText(data.get(i).getTabTitle());
            title.setGravity(Gravity.CENTER);
            tab.addView(title, new FrameLayout.LayoutParams(-1, -1, Gravity.CENTER));
            View dot = new View(getContext());
            GradientDrawable red = new GradientDrawable();
            red.setShape(GradientDrawable.OVAL);
            red.setColor(Color.RED);
            dot.setBackground(red);
            dot.setVisibility(GONE);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) (8 * dp), (int) (8 * dp), Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            lp.leftMargin = (int) (14 * dp);
            lp.topMargin = (int) (4 * dp);
            tab.addView(dot, lp);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (index == current) {
                        if (listener != null) listener.onTabReselect(index);
                    } else {
                        setCurrentTab(index);
                        if (listener != null) listener.onTabSelect(index);
                    }
                }
            });
            addView(tab, new LayoutParams(0, -1, 1));
        }
        setCurrentTab(Math.min(current, Math.max(0, data.size() - 1)));
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) { this.listener = listener; }

    public void setCurrentTab(int index) {
        current = index;
        for (int i = 0; i < getChildCount(); i++) {
            TextView title = (TextView) ((FrameLayout) getChildAt(i)).getChildAt(0);
            boolean on = i == index;
            CustomTabEntity e = tabs.get(i);
            title.setCompoundDrawablesWithIntrinsicBounds(0, on ? e.getTabSelectedIcon() : e.getTabUnselectedIcon(), 0, 0);
            title.setTextColor(on ? 0xFF222222 : 0xFF8A8A8A);
            title.setSelected(on);
        }
    }

    public void showDot(int position) { dot(position).setVisibility(VISIBLE); }

    public void hideMsg(int position) { dot(position).setVisibility(GONE); }

    private View dot(int position) { return ((FrameLayout) getChildAt(position)).getChildAt(1); }
}
