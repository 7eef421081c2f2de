package com.ellafen.myutils.tool.choosebirthday;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.ellafen.myutils.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Year, month and day wheels starting at the given time; years run from that year on. The confirm
 * button gets the caller's listener, which reads the date through getchooseTime().
 */
public class MyPopUpWindowChooseDate extends PopupWindow {
    private static final int YEARS = 31;
    private final LoopView lpYear;
    private final LoopView lpMonth;
    private final LoopView lpDays;
    private final List<String> days = new ArrayList<>();
    private final int firstYear;

    public MyPopUpWindowChooseDate(Activity context, View.OnClickListener itemsOnclick, long time) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.myutils_choose_date, null);
        lpYear = view.findViewById(R.id.year);
        lpMonth = view.findViewById(R.id.month);
        lpDays = view.findViewById(R.id.days);
        view.findViewById(R.id.user_info_select_finish).setOnClickListener(itemsOnclick);
        view.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        firstYear = c.get(Calendar.YEAR);
        List<String> years = new ArrayList<>();
        for (int i = 0; i < YEARS; i++) {
            years.add((firstYear + i) + "年");
        }
        List<String> months = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            months.add(i + "月");
        }
        OnItemSelectedListener update = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                updateDays();
            }
        };
        lpYear.setItems(years);
        lpYear.setNotLoop();
        lpYear.setListener(update);
        lpMonth.setItems(months);
        lpMonth.setInitPosition(c.get(Calendar.MONTH));
        lpMonth.setListener(update);
        lpDays.setItems(days);
        updateDays();
        lpDays.setInitPosition(c.get(Calendar.DAY_OF_MONTH) - 1);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0xeef6f6f6));
        setAnimationStyle(android.R.style.Animation_InputMethod);
    }

    private void updateDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(firstYear + lpYear.getSelectedItem(), lpMonth.getSelectedItem(), 1);
        int max = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        days.clear();
        for (int i = 1; i <= max; i++) {
            days.add(i + "日");
        }
        lpDays.setInitPosition(lpDays.getSelectedItem());
    }

    /** The chosen date as yyyy-MM-dd. */
    public String getchooseTime() {
        int month = lpMonth.getSelectedItem() + 1;
        int day = lpDays.getSelectedItem() + 1;
        return (firstYear + lpYear.getSelectedItem()) + "-" + (month < 10 ? "0" : "") + month
                + "-" + (day < 10 ? "0" : "") + day;
    }
}
