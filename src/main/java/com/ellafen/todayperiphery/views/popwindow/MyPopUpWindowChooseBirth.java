/*
 * Shows year, month and day wheels seeded from a birth timestamp. The number of days follows the
 * selected month and year. The constructor order matters: setData turns the timestamp into wheel
 * positions, then each showX fills a wheel and applies its initial position. Each wheel's
 * selection listener stores the new position and calls show, which redraws the wheels and rebuilds
 * the day list. getchooseTime reads only the year and month wheels.
 */
package com.ellafen.todayperiphery.views.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ellafen.myutils.tool.DateUtil;
import com.ellafen.myutils.tool.choosebirthday.LoopView;
import com.ellafen.myutils.tool.choosebirthday.OnItemSelectedListener;
import com.ellafen.todayperiphery.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MyPopUpWindowChooseBirth extends PopupWindow {
    /**
     * Static, so their values are shared by every instance and outlive the popup.
     */
    public static String year;
    public static String month;
    public static String day;
    public static String sex;
    public static String chooseTime;
    ArrayList<String> years;
    /**
     * The same list instance is handed to lpDays, and daysUpdate refills it in place.
     */
    ArrayList<String> days = new ArrayList<>();
    private final TextView tv_cancle;
    private View mView;
    private TextView finish;
    private Context context;
    private LoopView chooseSex;
    private List<String> sexData;
    private LoopView lpYear;
    private LoopView lpMonth;
    private LoopView lpDays;

    private int positionYear;
    private int positionMonth;
    private int positionDay;

    private List<Integer> yearNumber;
    private List<Integer> monthNumber;
    private List<Integer> daysNumber;
    private int currentYear;
    private long birthLong;

    /**
     * itemsOnclick is attached only to the finish button, so the caller handles confirming and
     * reading the result.
     */
    public MyPopUpWindowChooseBirth(Activity context, View.OnClickListener itemsOnclick, long birth) {
        super(context);
        this.context = context;
        this.birthLong = birth;
        mView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.choose_birth_diaolog, null);
        finish = mView.findViewById(R.id.user_info_select_finish);
        tv_cancle = mView.findViewById(R.id.tv_cancle);
        chooseSex = mView.findViewById(R.id.user_info_choose_sex);
        lpYear = mView.findViewById(R.id.year);
        lpDays = mView.findViewById(R.id.days);
        lpMonth = mView.findViewById(R.id.month);
        yearNumber = new ArrayList<>();
        monthNumber = new ArrayList<>();
        daysNumber = new ArrayList<>();
        initLoopView();
        finish.setOnClickListener(itemsOnclick);
        this.setContentView(mView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(context.getResources().getDimensionPixelOffset(R.dimen.user_info_dialog_height));
        this.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xeef6f6f6);
        this.setBackgroundDrawable(dw);
        this.setAnimationStyle(R.style.livePopStyle);
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The current year sets the upper end of the year wheel in showYears.
        Calendar c = Calendar.getInstance();
        currentYear = c.get(Calendar.YEAR);
        setData();
        showYears();
        showMonths();
        showDays();
        show();
    }

    private void initLoopView() {
        // Wheel listeners that write the static year, month and day fields. showYears, showMonths
        // and showDays each call setListener again on the same wheel.
        lpYear.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                year = yearNumber.get(index) + "";
            }
        });
        lpMonth.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                month = monthNumber.get(index) + "";
            }
        });
        lpDays.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                day = daysNumber.get(index) + "";
            }
        });
    }

    private void showYears() {
        years = new ArrayList<>();
        // Years run from 2017 up to and including currentYear + 33. With currentYear 2024 the
        // wheel shows 2017 to 2057, 41 entries, so an index is the offset from 2017.
        for (int i = 2017; i < currentYear + 34; i++) {
            years.add(i + "年");
            yearNumber.add(i);
        }
        lpYear.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                positionYear = index;
                lpYear.invalidate();
                show();
            }
        });
        // setData has already set positionYear, so the wheel opens on the stored year.
        lpYear.setItems(years);
        lpYear.setInitPosition(positionYear);
        lpYear.setTextSize(25);
    }

    private void showMonths() {
        ArrayList<String> months = new ArrayList<>();
        for (int i = 1; i < 13; i++) {
            monthNumber.add(i);
            months.add(i + "月");
        }
        lpMonth.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                positionMonth = index;
                show();
            }
        });
        lpMonth.setItems(months);
        lpMonth.setInitPosition(positionMonth);
        lpMonth.setTextSize(25);
    }

    private void showDays() {
        // Builds the day list for the month and year positions that setData stored before the
        // wheel is filled.
        daysUpdate();
        lpDays.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                positionDay = index;
                show();
            }
        });
        lpDays.setItems(days);
        lpDays.setInitPosition(positionDay);
        lpDays.setTextSize(25);
    }

    private void show() {
        lpMonth.invalidate();
        lpYear.invalidate();
        lpDays.invalidate();
        // Rebuilds the day list after any wheel change, so February's length follows the selected
        // year.
        daysUpdate();
    }


    private void daysUpdate() {
        days.clear();
        daysNumber.clear();
        // the year list starts at 2017, so positionYear is an offset from it
        int selectedYear = positionYear + 2017;
        // positionMonth is zero-based, so adding 1 gives the calendar month. Months 1, 3, 5, 7, 8,
        // 10 and 12 get 31 days.
        if ((1 == positionMonth+1 || 3 == positionMonth+1 || 5 == positionMonth+1 || 7 == positionMonth+1
                || 8 == positionMonth+1 || 10 == positionMonth+1 || 12 == positionMonth+1)) {
            for (int i = 1; i < 32; i++) {
                daysNumber.add(i);
                days.add(i + "日");
            }
        } else if ((4 == positionMonth+1 || 6 == positionMonth+1 || 9 == positionMonth+1 || 11 == positionMonth+1)) {
            for (int i = 1; i < 31; i++) {
                daysNumber.add(i);
                days.add(i + "日");
            }
        } else {
            // Gregorian leap-year rule. For example, positionYear 3 gives 2020, which is divisible
            // by 4 and not by 100, so February gets 29 days. 2100 is divisible by 100 but not by
            // 400, so it gets 28.
            if (selectedYear % 4 == 0 && selectedYear % 100 != 0 || selectedYear % 400 == 0) {
                for (int i = 1; i < 30; i++) {
                    daysNumber.add(i);
                    days.add(i + "日");
                }
            } else {
                for (int i = 1; i < 29; i++) {
                    daysNumber.add(i);
                    days.add(i + "日");
                }
            }
        }
    }

    //将传递进来的data 设置回显
    private void setData() {
        // Turns each date part into a zero-based offset. A birth date of 2020-03-15 gives
        // positionDay 14, positionMonth 2 and positionYear 3. If a parse throws, the positions
        // assigned before it keep their new values and the rest stay as they were.
        try {
            String days = DateUtil.getDays(birthLong);
            String month1 = DateUtil.getMonth(birthLong);
            String year1 = DateUtil.getYear(birthLong);
            positionDay = Integer.parseInt(days) - 1;
            positionMonth = Integer.parseInt(month1) - 1;
            positionYear = Integer.parseInt(year1) - 2017;
        }catch (Exception e){

        }


    }

    public String getchooseTime() {
        // Reads the wheels' current indexes rather than the stored positions and builds
        // "year-month", padding months below 10. For example, 2020 and 3 give "2020-03", and 11
        // gives "2020-11". The day is not included.
        chooseTime = String.valueOf(yearNumber.get(lpYear.getSelectedItem()));
        if (monthNumber.get(lpMonth.getSelectedItem()) < 10) {
            chooseTime = chooseTime + "-0" + String.valueOf(monthNumber.get(lpMonth.getSelectedItem()));
        } else {
            chooseTime = chooseTime + "-" + String.valueOf(monthNumber.get(lpMonth.getSelectedItem()));
        }
        return chooseTime;
    }
}
