/*
 * Shows an hour and minute picker as a full-width popup with cancel and finish buttons. Each
 * construction refills both wheels and resets the static hour and minute to "00", and the wheel
 * listeners overwrite them as the user scrolls. The finish button only signals the caller through
 * onClick(0), and the caller reads the static fields. The two constructors dim differently: one
 * lowers the activity window alpha to 0.3 and restores 1 on dismiss, the other shows a given
 * overlay view and hides it on dismiss.
 */
package com.ellafen.todayperiphery.views.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ellafen.myutils.tool.choosebirthday.LoopView;
import com.ellafen.myutils.tool.choosebirthday.OnItemSelectedListener;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.utils.OnClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Hour/minute picker. hourWheel (id year) lists hours 00–23 and minuteWheel (id month) lists
 * minutes 00–59. Choices go into the static fields hour and minute, which the caller reads after
 * onClick(0).
 */
public class BusinessHoursPopWindow extends PopupWindow {
    private final View view;
    private Context context;
    TextView tvCancle;
    TextView userInfoSelectFinish;
    LoopView hourWheel;
    LoopView minuteWheel;
    /**
     * Static, so every instance shares one pair of values, and building a new popup resets
     * whatever an earlier one chose.
     */
    public static String hour;
    public static String minute;

    public BusinessHoursPopWindow(Context context, final Activity activity,
                                  final OnClickListener onClickListener, int state) {
        super(context);
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.businesshours_pop, null);
        tvCancle = view.findViewById(R.id.tv_cancle);
        userInfoSelectFinish = view.findViewById(R.id.user_info_select_finish);
        hourWheel = view.findViewById(R.id.year);
        minuteWheel = view.findViewById(R.id.month);
        // state 1 only changes the finish button's text; any other value keeps the text from the
        // layout.
        if (state==1){
            userInfoSelectFinish.setText("确定");
        }
        initHourData();
        initMinuteData();
        userInfoSelectFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here the listener runs before dismiss, while the overlay constructor dismisses
                // first; either way hour and minute already hold the wheel choices.
                onClickListener.onClick(0);
                dismiss();
            }
        });
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // 设置弹出窗体的View
        this.setContentView(view);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置透明背景
        this.setBackgroundDrawable(dw);
        // Dims the activity window while the popup is open; the dismiss listener sets alpha back
        // to 1.
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 0.3f;
        activity.getWindow().setAttributes(params);
        this.setAnimationStyle(R.style.livePopStyle);
        this.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = activity.getWindow()
                        .getAttributes();
                params.alpha = 1f;
                activity.getWindow().setAttributes(params);
            }
        });

    }
    /**
     * For callers that supply their own dimming view instead of changing the window alpha. overlay
     * must be non-null, because it is made visible right away.
     */
    public BusinessHoursPopWindow(Context context, final View overlay,
                                  final OnClickListener onClickListener, int state) {
        super(context);
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.businesshours_pop, null);
        tvCancle = view.findViewById(R.id.tv_cancle);
        userInfoSelectFinish = view.findViewById(R.id.user_info_select_finish);
        hourWheel = view.findViewById(R.id.year);
        minuteWheel = view.findViewById(R.id.month);
        if (state==1){
            userInfoSelectFinish.setText("确定");
        }
        initHourData();
        initMinuteData();
        userInfoSelectFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onClickListener.onClick(0);
            }
        });
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // 设置弹出窗体的View
        this.setContentView(view);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置透明背景
        this.setBackgroundDrawable(dw);
        // The overlay becomes visible as soon as the popup is built, not when it is shown; only
        // the dismiss listener hides it again.
        overlay.setVisibility(View.VISIBLE);
        this.setAnimationStyle(R.style.livePopStyle);
        this.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                overlay.setVisibility(View.GONE);
            }
        });

    }

    private void initMinuteData() {
        final List<String> list = new ArrayList<>();
        // Example: i = 7 gives "07" and i = 42 gives "42", so every entry has two digits, from
        // "00" to "59".
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                list.add("0" + i);
            } else {
                list.add("" + i);
            }
        }
        // Starts at "00" to match init position 0, so confirming without scrolling yields "00".
        minute = list.get(0);
        minuteWheel.setViewPadding(20, 20, 20, 20);
        minuteWheel.setItems(list);
        minuteWheel.setInitPosition(0);
        minuteWheel.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // The wheel index equals the minute value, because the list starts at 0 with no
                // gaps.
                minute = list.get(index);
            }
        });
    }

    private void initHourData() {
        final List<String> list = new ArrayList<>();
        // Hours 0 to 23, padded the same way as the minutes; for example 9 gives "09".
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                list.add("0" + i);
            } else {
                list.add("" + i);
            }
        }
        // Same default as the minute wheel: "00" until the user scrolls.
        hour = list.get(0);
        hourWheel.setViewPadding(20, 20, 20, 20);
        hourWheel.setItems(list);
        hourWheel.setInitPosition(0);
        hourWheel.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                hour = list.get(index);
            }
        });

    }
}
