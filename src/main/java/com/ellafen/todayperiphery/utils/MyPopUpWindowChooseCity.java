/*
 * Shows a popup with two linked wheel pickers for choosing a province and then a city from a list
 * provided by the server. The constructor fills the province wheel with names from list and loads
 * the first province's cities. Selecting a province reloads the city wheel through getcity. The
 * fields name, adcode and provinceCode hold the first-shown or last-selected city, and the caller
 * reads them through the getters when its own finish listener fires.
 */
package com.ellafen.todayperiphery.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ellafen.myutils.tool.choosebirthday.LoopView;
import com.ellafen.myutils.tool.choosebirthday.OnItemSelectedListener;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.result.AllCityResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹出选择城市列表框
 */

public class MyPopUpWindowChooseCity extends PopupWindow {

    /**
     * Set by getcity and by the city wheel listener; stays null until some city has been shown.
     */
    private String name;
    private String adcode;
    private LoopView lpProvince;
    private LoopView lpCity;
    private TextView tv_cancle;
    private TextView finish;
    private View mView;
    private Activity context;
    /**
     * Province entries in the same order as the wheel items, so a wheel index maps directly to an
     * entry.
     */
    private final List<AllCityResult.ListBean> list;
    private String provinceCode;


    /**
     * onClickListener is attached only to the finish button, so the caller's listener is where the
     * getters should be read; cancel just dismisses.
     */
    public MyPopUpWindowChooseCity(final Activity context, View.OnClickListener onClickListener, final List<AllCityResult.ListBean> list) {
        super(context);
        this.context = context;
        this.list = list;
        mView = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.choose_city_diaolog, null);
        lpCity = mView.findViewById(R.id.days);
        lpProvince = mView.findViewById(R.id.month);
        finish = mView.findViewById(R.id.user_info_select_finish);
        tv_cancle = mView.findViewById(R.id.tv_cancle);
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

            }
        });
        finish.setOnClickListener(onClickListener);
        this.setContentView(mView);
        // 设置弹出窗口的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Height comes from a dimension resource, and the width fills the parent.
        this.setHeight(context.getResources().getDimensionPixelOffset(R.dimen.user_info_dialog_height));
        this.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xeef6f6f6);
        this.setBackgroundDrawable(dw);

        // 设置弹出窗体的动画效果
        this.setAnimationStyle(R.style.livePopStyle);



        // Builds the wheel labels in list order; for example, two provinces give two items, at
        // index 0 and index 1.
        List<String> slist = new ArrayList<>() ;
        for (int i = 0; i < list.size(); i++) {
            slist.add(list.get(i).getName());
        }
        lpProvince.setItems(slist);   // 设置 省份 数据
        lpProvince.setTextSize(20);  // 字体尺寸

        lpProvince.setInitPosition(0);  // 设置列表 初始 位置  被选中 并 停在中间位置
        lpProvince.setNotLoop();

        // With an empty list no city is ever loaded, so all three getters return null.
        if (list.size() != 0) {
            getcity(list.get(0).getCity());
        }

        lpProvince.setListener(new OnItemSelectedListener() {     // 监听选中的省份，刷新城市列表
            @Override
            public void onItemSelected(int index) {
                // index is a position in list, matching the slist order built above.
                AllCityResult.ListBean bean = list.get(index);

                getcity(bean.getCity());
            }
        });

    }

    /**
     * Rebuilds the city wheel from city and records its first entry, because the wheel starts at
     * position 0 and that entry counts as chosen without any scroll.
     */
    private void getcity(final List<AllCityResult.ListBean.CityBean> city) {
        //  填充城市列表，并记录选中的城市
        List<String> citlist = new ArrayList<>();
        for (int i = 0; i < city.size(); i++) {
            citlist.add(city.get(i).getName());
        }
        lpCity.setItems(citlist);
        lpCity.setTextSize(20);  // 字体尺寸
        lpCity.setInitPosition(0);  // 设置列表 初始 位置  被选中 并 停在中间位置
        lpCity.setNotLoop();

        // When city is empty the three fields keep their earlier values.
        if (city.size() != 0) {
            AllCityResult.ListBean.CityBean bean = city.get(0);

            name = bean.getName();
            adcode = bean.getAdcode();
            provinceCode = bean.getParent_code();

        }

            // Each call replaces the listener so that it indexes into the current province's city
            // list, not an earlier one.
            lpCity.setListener(new OnItemSelectedListener() {     // 监听选中的城市并记录
            @Override
            public void onItemSelected(int index) {
                AllCityResult.ListBean.CityBean bean = city.get(index);
                name = bean.getName();
                adcode = bean.getAdcode();
                provinceCode = bean.getParent_code();
            }
        });
    }


    public String getChooseCityName() {
        return name;
    }

    public String getChooseCityCode() {
        return adcode;
    }

    /**
     * Returns the parent_code of the chosen city, recorded together with its name and adcode.
     */
    public String getProvinceCode() {
        return provinceCode;
    }


}
