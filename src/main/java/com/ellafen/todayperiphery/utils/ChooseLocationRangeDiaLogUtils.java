/*
 * Builds modal pick-one lists for distance, age range, sex and industry filters. Each list is
 * shown in an AlertDialog whose rows are LocationRangeBean objects drawn by the nested
 * LocationRangeAdapter and LocationRangeViewHolder. Every show method inflates a layout, shows the
 * dialog, finds its views through the window and fills an adapter through one of the private init
 * helpers. It then wires a row listener that marks the tapped row as chosen and clears all the
 * others. The distance and age dialogs report through OnOKClickLisenter only when the confirm view
 * is tapped, while the nearby filter dialogs report and close on the tap itself; the integer
 * position preselects the row at that index.
 */
package com.ellafen.todayperiphery.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hellosliu.easyrecyclerview.EasyRecylerView;
import com.ellafen.myutils.http.RetrofitManger;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.bean.LocationRangeBean;
import com.ellafen.todayperiphery.domain.params.NoDataParams;
import com.ellafen.todayperiphery.reposition.IndexReposition;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds only static entry points and nested types, and keeps nothing between calls, so every
 * dialog gets a fresh adapter and fresh beans.
 */
public class ChooseLocationRangeDiaLogUtils {

    /**
     * Shows the nine distances from 200 m to 50 km with the row at position preselected. A
     * position outside 0..8 opens the dialog with nothing chosen. The listener receives OnClick
     * with the chosen bean and its index after confirm, or dismiss after cancel.
     */
    public static void showDialog(Context mContext, int position, OnOKClickLisenter onOKClickLisenter) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        // Inflated with a null parent, so the root's layout params from the XML are not applied;
        // the builder places the view inside the dialog's own frame.
        final View view_Alert = LayoutInflater.from(mContext).inflate(R.layout.dialog_location_range, null);
        builder.setView(view_Alert);
        final Dialog alertDialog = builder.create();
        // The AlertDialog installs its content when first shown, so show() has to run before the
        // getWindow().findViewById lookups below can find the inflated children.
        alertDialog.show();
        alertDialog.getWindow().setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.actionsheet_normal));
        EasyRecylerView easyRecyclerView = alertDialog.getWindow().findViewById(R.id.easyRecyclerView);
        TextView tv_cancel = alertDialog.getWindow().findViewById(R.id.tv_cancel);
        TextView tv_sure = alertDialog.getWindow().findViewById(R.id.tv_sure);
        // The anonymous listeners below capture this adapter, which starts empty and is filled by
        // initLocationRangeData.
        LocationRangeAdapter adapter = new LocationRangeAdapter(mContext);
        easyRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        easyRecyclerView.setAdapter(adapter);
        //初始化值
        initLocationRangeData(adapter, position);

        //点击选择事件
        adapter.setOnChooseRangeListener(new LocationRangeAdapter.OnChooseRangeListener() {
            @Override
            public void onChoose(int position) {
                // getList returns the adapter's own list, not a copy, so the beans flipped here
                // are the ones being drawn.
                List<LocationRangeBean> list = adapter.getList();
                for (int i = 0; i < list.size(); i++) {
                    LocationRangeBean bean = list.get(i);
                    // Writing false to every other row keeps at most one row chosen. For example,
                    // a tap on row 2 of 9 sets row 2 true and rows 0, 1 and 3 to 8 false.
                    if (i == position) {
                        bean.setChoose(true);
                    } else {
                        bean.setChoose(false);
                    }
                    //刷新数据
                    adapter.setPositionData(i, bean);
                }
            }
        });


        //确定
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm scans for the first chosen row. A match closes the dialog, calls OnClick
                // with that bean and its index, and returns at once, so the callback fires at most
                // once per tap.
                List<LocationRangeBean> list = adapter.getList();
                boolean choose = false;
                for (int i = 0; i < list.size(); i++) {
                    LocationRangeBean bean = list.get(i);
                    if (bean.isChoose()) {
                        alertDialog.dismiss();
                        onOKClickLisenter.OnClick(bean, i);
                        return;
                    }
                }
                // Reached only when no row is chosen, for example when position was out of range
                // and no row was tapped. The toast asks for a distance and the dialog stays open.
                if (!choose) {
                    Toast.makeText(mContext, "请选择距离", Toast.LENGTH_SHORT).show();
                }
            }
        });

        //取消
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel closes the dialog and then tells the listener through dismiss. Back-key
                // cancellation also closes it, but no cancel listener is attached, so that path
                // does not reach the listener.
                alertDialog.dismiss();
                onOKClickLisenter.dismiss();
            }
        });

        // The back key may cancel the dialog, but a touch outside may not. The dialog is already
        // showing, so this final show() does not open a second one.
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Age-range picker using the same layout as the distance dialog, with the title replaced and
     * the adapter in type 1 (units hidden, text centred). Position 0..6 preselects a row. Unlike
     * showDialog, confirm with nothing chosen does nothing and gives no message.
     */
    public static void showDialogAge(Context mContext, int position, OnOKClickLisenter onOKClickLisenter) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        final View view_Alert = LayoutInflater.from(mContext).inflate(R.layout.dialog_location_range, null);
        builder.setView(view_Alert);
        final Dialog alertDialog = builder.create();
        alertDialog.show();
        Window win = alertDialog.getWindow();
        // Zero decor padding plus WRAP_CONTENT width and height let the window take the size of
        // the inflated content.
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        // 设置宽高
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;   //宽高可设置具体大小
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
        alertDialog.getWindow().setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.actionsheet_normal));
        EasyRecylerView easyRecyclerView = alertDialog.getWindow().findViewById(R.id.easyRecyclerView);
        TextView tv_cancel = alertDialog.getWindow().findViewById(R.id.tv_cancel);
        TextView title = alertDialog.getWindow().findViewById(R.id.title);
        title.setText("年龄区间选择");
        TextView tv_sure = alertDialog.getWindow().findViewById(R.id.tv_sure);
        final LocationRangeAdapter adapter = new LocationRangeAdapter(mContext);
        easyRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        easyRecyclerView.setAdapter(adapter);
        //初始化值
        initLocationRangeDataAge(adapter, position);
        //type 1: 隐藏单位并居中显示
        adapter.setType(1);
        //点击选择事件
        adapter.setOnChooseRangeListener(new LocationRangeAdapter.OnChooseRangeListener() {
            @Override
            public void onChoose(int position) {
                // Same single-selection rule as the distance dialog: the tapped index becomes true
                // and every other row false.
                List<LocationRangeBean> list = adapter.getList();
                for (int i = 0; i < list.size(); i++) {
                    LocationRangeBean bean = list.get(i);
                    if (i == position) {
                        bean.setChoose(true);
                    } else {
                        bean.setChoose(false);
                    }
                    //刷新数据
                    adapter.setPositionData(i, bean);
                }
            }
        });


        //确定
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no return after a match. Because at most one row is ever chosen,
                // OnClick still fires at most once. With none chosen the tap is ignored and the
                // dialog stays open.
                List<LocationRangeBean> list = adapter.getList();
                for (int i = 0; i < list.size(); i++) {
                    LocationRangeBean bean = list.get(i);
                    if (bean.isChoose()) {
                        alertDialog.dismiss();
                        onOKClickLisenter.OnClick(bean, i);
                    }
                }
            }
        });

        //取消
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                onOKClickLisenter.dismiss();
            }
        });

        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Age picker that preselects by label instead of by index. age is compared with each row's
     * text, so "25-35" chooses row 3. Because the loop rewrites every row's flag, the
     * position-based choice made in initLocationRangeDataAge2 never survives. An age that matches
     * no label, null included, opens the dialog with nothing chosen.
     */
    public static void showDialogAge2(Context mContext, int position, String age, OnOKClickLisenter onOKClickLisenter) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        final View view_Alert = LayoutInflater.from(mContext).inflate(R.layout.dialog_location_range, null);
        builder.setView(view_Alert);
        final Dialog alertDialog = builder.create();
        alertDialog.show();
        alertDialog.getWindow().setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.actionsheet_normal));
        EasyRecylerView easyRecyclerView = alertDialog.getWindow().findViewById(R.id.easyRecyclerView);
        TextView tv_cancel = alertDialog.getWindow().findViewById(R.id.tv_cancel);
        TextView title = alertDialog.getWindow().findViewById(R.id.title);
        title.setText("年龄区间选择");
        TextView tv_sure = alertDialog.getWindow().findViewById(R.id.tv_sure);
        final LocationRangeAdapter adapter = new LocationRangeAdapter(mContext);
        easyRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        easyRecyclerView.setAdapter(adapter);
        //初始化值
        List<LocationRangeBean> list = initLocationRangeDataAge2(position);
        //type 1: 隐藏单位并居中显示
        adapter.setType(1);
        //设置age
        for (int i = 0; i < list.size(); i++) {
            LocationRangeBean bean = list.get(i);
            // getDistance is the receiver of equals, so a null age simply fails to match instead
            // of throwing.
            if (bean.getDistance().equals(age)) {
                bean.setChoose(true);
            } else {
                bean.setChoose(false);
            }
            list.set(i, bean);
        }
        adapter.addData(list);

        //点击选择事件
        adapter.setOnChooseRangeListener(new LocationRangeAdapter.OnChooseRangeListener() {
            @Override
            public void onChoose(int position) {
                // Tapping overrides the label-based preselection in the same way as the other
                // dialogs.
                List<LocationRangeBean> list = adapter.getList();
                for (int i = 0; i < list.size(); i++) {
                    LocationRangeBean bean = list.get(i);
                    if (i == position) {
                        bean.setChoose(true);
                    } else {
                        bean.setChoose(false);
                    }
                    //刷新数据
                    adapter.setPositionData(i, bean);
                }
            }
        });


        //确定
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same confirm rule as showDialogAge: fires for the chosen row and does nothing
                // when none is chosen.
                List<LocationRangeBean> list = adapter.getList();
                for (int i = 0; i < list.size(); i++) {
                    LocationRangeBean bean = list.get(i);
                    if (bean.isChoose()) {
                        alertDialog.dismiss();
                        onOKClickLisenter.OnClick(bean, i);
                    }
                }
            }
        });
        //取消
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                onOKClickLisenter.dismiss();
            }
        });

        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Two-tab filter. The left list holds "全部" plus the age ranges, the right list holds "全部", "男"
     * and "女", and type picks the open tab ("1" for age, "2" for sex). Both lists share one
     * position, so position 2 preselects "15-25" on the left and "女" on the right. type must be
     * non-null because it is the receiver of equals.
     */
    public static void showDialogNearbyAge(Context mContext, int position, String type, OnOKClickLisenter onOKClickLisenter) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        final View view_Alert = LayoutInflater.from(mContext).inflate(R.layout.dialog_nearby_range, null);
        builder.setView(view_Alert);
        final Dialog alertDialog = builder.create();
        alertDialog.show();
        alertDialog.getWindow().setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.actionsheet_normal));
        LinearLayout ll_choose_age = alertDialog.getWindow().findViewById(R.id.ll_choose_age);
        LinearLayout ll_choose_sex = alertDialog.getWindow().findViewById(R.id.ll_choose_sex);
        final TextView tv_age = alertDialog.getWindow().findViewById(R.id.tv_age);
        final ImageView iv_age = alertDialog.getWindow().findViewById(R.id.iv_age);
        final TextView tv_sex = alertDialog.getWindow().findViewById(R.id.tv_sex);
        final ImageView iv_sex = alertDialog.getWindow().findViewById(R.id.iv_sex);
        final EasyRecylerView easyRecyclerView_left = alertDialog.getWindow().findViewById(R.id.easyRecyclerView_left);
        final EasyRecylerView easyRecyclerView_right = alertDialog.getWindow().findViewById(R.id.easyRecyclerView_right);

        // Left adapter, shown under the age tab.
        final LocationRangeAdapter adapter = new LocationRangeAdapter(mContext);
        easyRecyclerView_left.setLayoutManager(new LinearLayoutManager(mContext));
        easyRecyclerView_left.setAdapter(adapter);
        //初始化值
        initNearbyRangeDataAge(adapter, position);
        adapter.setType(1);


        // Right adapter, shown under the sex tab. Its beans are independent of the left list's, so
        // each tab keeps its own selection.
        final LocationRangeAdapter adapter2 = new LocationRangeAdapter(mContext);
        easyRecyclerView_right.setLayoutManager(new LinearLayoutManager(mContext));
        easyRecyclerView_right.setAdapter(adapter2);
        //初始化值
        initNearbyRangeDataSex(adapter2, position);
        adapter2.setType(1);
        //1:年龄2:性别
        if (type.equals("1")) {
            easyRecyclerView_left.setVisibility(View.VISIBLE);
            easyRecyclerView_right.setVisibility(View.GONE);
            iv_age.setImageResource(R.mipmap.btn_icon_shaixuan_zhankai3x);
            iv_sex.setImageResource(R.mipmap.btn_icon_shaixuan_default3x);
        } else if (type.equals("2")) {
            easyRecyclerView_left.setVisibility(View.GONE);
            easyRecyclerView_right.setVisibility(View.VISIBLE);
            iv_age.setImageResource(R.mipmap.btn_icon_shaixuan_default3x);
            iv_sex.setImageResource(R.mipmap.btn_icon_shaixuan_zhankai3x);
        }

        //点击 年龄
        ll_choose_age.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                easyRecyclerView_left.setVisibility(View.VISIBLE);
                easyRecyclerView_right.setVisibility(View.GONE);
                iv_age.setImageResource(R.mipmap.btn_icon_shaixuan_zhankai3x);
                iv_sex.setImageResource(R.mipmap.btn_icon_shaixuan_default3x);
            }
        });

        //点击 性别
        ll_choose_sex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                easyRecyclerView_left.setVisibility(View.GONE);
                easyRecyclerView_right.setVisibility(View.VISIBLE);
                iv_age.setImageResource(R.mipmap.btn_icon_shaixuan_default3x);
                iv_sex.setImageResource(R.mipmap.btn_icon_shaixuan_zhankai3x);
            }
        });

        //点击选择事件
        adapter.setOnChooseRangeListener(new LocationRangeAdapter.OnChooseRangeListener() {
            @Override
            public void onChoose(int position) {
                // The tapped row reports immediately: its label goes into the age tab text,
                // OnClick receives the bean and position, and the dialog is dismissed. The loop
                // still runs to the end, clearing the other rows' flags.
                List<LocationRangeBean> list = adapter.getList();
                for (int i = 0; i < list.size(); i++) {
                    LocationRangeBean bean = list.get(i);
                    if (i == position) {
                        bean.setChoose(true);
                        tv_age.setText(bean.getDistance());
                        onOKClickLisenter.OnClick(bean, position);
                        alertDialog.dismiss();
                    } else {
                        bean.setChoose(false);
                    }
                    //刷新数据
                    adapter.setPositionData(i, bean);
                }
            }
        });

        //点击选择事件
        adapter2.setOnChooseRangeListener(new LocationRangeAdapter.OnChooseRangeListener() {
            @Override
            public void onChoose(int position) {
                // Same flow for the sex list. The label travels in getDistance, so tapping row 1
                // puts "男" into the sex tab text.
                List<LocationRangeBean> list = adapter2.getList();
                for (int i = 0; i < list.size(); i++) {
                    LocationRangeBean bean = list.get(i);
                    if (i == position) {
                        bean.setChoose(true);
                        tv_sex.setText(bean.getDistance());
                        onOKClickLisenter.OnClick(bean, position);
                        alertDialog.dismiss();
                    } else {
                        bean.setChoose(false);
                    }
                    //刷新数据
                    adapter2.setPositionData(i, bean);
                }
            }
        });

        // No cancel view is wired here, so the back key is the only way to leave without choosing,
        // and it does not call the listener.
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * 附近page 筛选 行业对话框
     */
    public static void showDialogNearbyIndustry(Context mContext, int position, OnOKClickLisenter onOKClickLisenter) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        final View view_Alert = LayoutInflater.from(mContext).inflate(R.layout.dialog_nearby_range, null);
        builder.setView(view_Alert);
        final Dialog alertDialog = builder.create();
        alertDialog.show();
        alertDialog.getWindow().setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.actionsheet_normal));
        LinearLayout ll_choose_age = alertDialog.getWindow().findViewById(R.id.ll_choose_age);
        LinearLayout ll_choose_sex = alertDialog.getWindow().findViewById(R.id.ll_choose_sex);
        View lineView = alertDialog.getWindow().findViewById(R.id.lineView);
        final TextView tv_age = alertDialog.getWindow().findViewById(R.id.tv_age);
        final ImageView iv_age = alertDialog.getWindow().findViewById(R.id.iv_age);
        final TextView tv_sex = alertDialog.getWindow().findViewById(R.id.tv_sex);
        final ImageView iv_sex = alertDialog.getWindow().findViewById(R.id.iv_sex);
        final EasyRecylerView easyRecyclerView_left = alertDialog.getWindow().findViewById(R.id.easyRecyclerView_left);
        final EasyRecylerView easyRecyclerView_right = alertDialog.getWindow().findViewById(R.id.easyRecyclerView_right);

        // These visibility changes replace the type switch used in showDialogNearbyAge. The right
        // list is forced open from the start.
        ll_choose_age.setVisibility(View.GONE);
        ll_choose_sex.setVisibility(View.VISIBLE);
        easyRecyclerView_left.setVisibility(View.GONE);
        easyRecyclerView_right.setVisibility(View.VISIBLE);
        lineView.setVisibility(View.GONE);
        tv_sex.setText("行业");

        final LocationRangeAdapter adapter = new LocationRangeAdapter(mContext);
        easyRecyclerView_left.setLayoutManager(new LinearLayoutManager(mContext));
        easyRecyclerView_left.setAdapter(adapter);
        //初始化值
        initNearbyRangeDataAge(adapter, position);
        adapter.setType(1);


        final LocationRangeAdapter adapter2 = new LocationRangeAdapter(mContext);
        easyRecyclerView_right.setLayoutManager(new LinearLayoutManager(mContext));
        easyRecyclerView_right.setAdapter(adapter2);
        //初始化值
        initNearbyRangeDataIndustry(adapter2, position);
        adapter2.setType(1);

        //点击 年龄
        ll_choose_age.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                easyRecyclerView_left.setVisibility(View.VISIBLE);
                easyRecyclerView_right.setVisibility(View.GONE);
                iv_age.setImageResource(R.mipmap.btn_icon_shaixuan_zhankai3x);
                iv_sex.setImageResource(R.mipmap.btn_icon_shaixuan_default3x);
            }
        });

        //点击 行业
        ll_choose_sex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                easyRecyclerView_left.setVisibility(View.GONE);
                easyRecyclerView_right.setVisibility(View.VISIBLE);
                iv_age.setImageResource(R.mipmap.btn_icon_shaixuan_default3x);
                iv_sex.setImageResource(R.mipmap.btn_icon_shaixuan_zhankai3x);
            }
        });

        //点击选择事件
        adapter.setOnChooseRangeListener(new LocationRangeAdapter.OnChooseRangeListener() {
            @Override
            public void onChoose(int position) {
                List<LocationRangeBean> list = adapter.getList();
                for (int i = 0; i < list.size(); i++) {
                    LocationRangeBean bean = list.get(i);
                    if (i == position) {
                        bean.setChoose(true);
                        tv_age.setText(bean.getDistance());
                        onOKClickLisenter.OnClick(bean, position);
                        alertDialog.dismiss();
                    } else {
                        bean.setChoose(false);
                    }
                    //刷新数据
                    adapter.setPositionData(i, bean);
                }
            }
        });

        //点击选择事件
        adapter2.setOnChooseRangeListener(new LocationRangeAdapter.OnChooseRangeListener() {
            @Override
            public void onChoose(int position) {
                // For industry rows, getDistance is the category name. The bean also carries the
                // whole response data set by the loader.
                List<LocationRangeBean> list = adapter2.getList();
                for (int i = 0; i < list.size(); i++) {
                    LocationRangeBean bean = list.get(i);
                    if (i == position) {
                        bean.setChoose(true);
                        tv_sex.setText(bean.getDistance());
                        onOKClickLisenter.OnClick(bean, position);
                        alertDialog.dismiss();
                    } else {
                        bean.setChoose(false);
                    }
                    //刷新数据
                    adapter2.setPositionData(i, bean);
                }
            }
        });

        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    //距离对话框
    //初始化数据源
    private static void initLocationRangeData(LocationRangeAdapter adapter, int position) {
        LocationRangeBean bean1 = new LocationRangeBean("200", "m");
        LocationRangeBean bean2 = new LocationRangeBean("400", "m");
        LocationRangeBean bean3 = new LocationRangeBean("800", "m");
        LocationRangeBean bean4 = new LocationRangeBean("1.5", "km");
        LocationRangeBean bean5 = new LocationRangeBean("3.0", "km");
        LocationRangeBean bean6 = new LocationRangeBean("6.0", "km");
        LocationRangeBean bean7 = new LocationRangeBean("12", "km");
        LocationRangeBean bean8 = new LocationRangeBean("25", "km");
        LocationRangeBean bean9 = new LocationRangeBean("50", "km");
        if (position == 0) {
            bean1.setChoose(true);
        } else if (position == 1) {
            bean2.setChoose(true);
        } else if (position == 2) {
            bean3.setChoose(true);
        } else if (position == 3) {
            bean4.setChoose(true);
        } else if (position == 4) {
            bean5.setChoose(true);
        } else if (position == 5) {
            bean6.setChoose(true);
        } else if (position == 6) {
            bean7.setChoose(true);
        } else if (position == 7) {
            bean8.setChoose(true);
        } else if (position == 8) {
            bean9.setChoose(true);
        }
        // The order of adds must match the index chain above, because position names a row index
        // both here and in OnClick.
        List<LocationRangeBean> list = new ArrayList<>();
        list.add(bean1);
        list.add(bean2);
        list.add(bean3);
        list.add(bean4);
        list.add(bean5);
        list.add(bean6);
        list.add(bean7);
        list.add(bean8);
        list.add(bean9);
        adapter.addData(list);
    }

    //年龄对话框
    //初始化数据源
    private static void initLocationRangeDataAge(LocationRangeAdapter adapter, int position) {
        LocationRangeBean bean1 = new LocationRangeBean("20以下", "");
        LocationRangeBean bean2 = new LocationRangeBean("15-25", "");
        LocationRangeBean bean3 = new LocationRangeBean("20-30", "");
        LocationRangeBean bean4 = new LocationRangeBean("25-35", "");
        LocationRangeBean bean5= new LocationRangeBean("30-40", "");
        LocationRangeBean bean6 = new LocationRangeBean("35-45", "");
        LocationRangeBean bean7 = new LocationRangeBean("40以上", "");

        if (position == 0) {
            bean1.setChoose(true);
        } else if (position == 1) {
            bean2.setChoose(true);
        } else if (position == 2) {
            bean3.setChoose(true);
        } else if (position == 3) {
            bean4.setChoose(true);
        } else if (position == 4) {
            bean5.setChoose(true);
        } else if (position == 5) {
            bean6.setChoose(true);
        } else if (position == 6) {
            bean7.setChoose(true);
        }
        List<LocationRangeBean> list = new ArrayList<>();
        list.add(bean1);
        list.add(bean2);
        list.add(bean3);
        list.add(bean4);
        list.add(bean5);
        list.add(bean6);
        list.add(bean7);
        adapter.addData(list);
    }

    //年龄区间数据源
    private static List<LocationRangeBean> initLocationRangeDataAge2(int position) {
        LocationRangeBean bean1 = new LocationRangeBean("20以下", "");
        LocationRangeBean bean2 = new LocationRangeBean("15-25", "");
        LocationRangeBean bean3 = new LocationRangeBean("20-30", "");
        LocationRangeBean bean4 = new LocationRangeBean("25-35", "");
        LocationRangeBean bean5 = new LocationRangeBean("30-40", "");
        LocationRangeBean bean6 = new LocationRangeBean("35-45", "");
        LocationRangeBean bean7 = new LocationRangeBean("40以上", "");

        if (position == 0) {
            bean1.setChoose(true);
        } else if (position == 1) {
            bean2.setChoose(true);
        } else if (position == 2) {
            bean3.setChoose(true);
        } else if (position == 3) {
            bean4.setChoose(true);
        } else if (position == 4) {
            bean5.setChoose(true);
        } else if (position == 5) {
            bean6.setChoose(true);
        } else if (position == 6) {
            bean7.setChoose(true);
        }
        List<LocationRangeBean> list = new ArrayList<>();
        list.add(bean1);
        list.add(bean2);
        list.add(bean3);
        list.add(bean4);
        list.add(bean5);
        list.add(bean6);
        list.add(bean7);
        return list;
    }

    //初始化 附近年龄筛选
    private static void initNearbyRangeDataAge(LocationRangeAdapter adapter, int position) {

        LocationRangeBean bean0 = new LocationRangeBean("全部", "");
        LocationRangeBean bean1 = new LocationRangeBean("20以下", "");
        LocationRangeBean bean2 = new LocationRangeBean("15-25", "");
        LocationRangeBean bean3 = new LocationRangeBean("20-30", "");
        LocationRangeBean bean4 = new LocationRangeBean("25-35", "");
        LocationRangeBean bean5 = new LocationRangeBean("30-40", "");
        LocationRangeBean bean6 = new LocationRangeBean("35-45", "");
        LocationRangeBean bean7 = new LocationRangeBean("40以上", "");

        if (position == 0) {
            bean0.setChoose(true);
        } else if (position == 1) {
            bean1.setChoose(true);
        } else if (position == 2) {
            bean2.setChoose(true);
        } else if (position == 3) {
            bean3.setChoose(true);
        } else if (position == 4) {
            bean4.setChoose(true);
        } else if (position == 5) {
            bean5.setChoose(true);
        } else if (position == 6) {
            bean6.setChoose(true);
        } else if (position == 7) {
            bean7.setChoose(true);
        }
        List<LocationRangeBean> list = new ArrayList<>();
        list.add(bean0);
        list.add(bean1);
        list.add(bean2);
        list.add(bean3);
        list.add(bean4);
        list.add(bean5);
        list.add(bean6);
        list.add(bean7);
        adapter.addData(list);
    }

    //初始化 附近性别筛选
    private static void initNearbyRangeDataSex(LocationRangeAdapter adapter, int position) {

        LocationRangeBean bean0 = new LocationRangeBean("全部", "");
        LocationRangeBean bean1 = new LocationRangeBean("男", "");
        LocationRangeBean bean2 = new LocationRangeBean("女", "");

        if (position == 0) {
            bean0.setChoose(true);
        } else if (position == 1) {
            bean1.setChoose(true);
        } else if (position == 2) {
            bean2.setChoose(true);
        }
        List<LocationRangeBean> list = new ArrayList<>();
        list.add(bean0);
        list.add(bean1);
        list.add(bean2);
        adapter.addData(list);
    }

    //初始化 附近行业筛选
    private static void initNearbyRangeDataIndustry(LocationRangeAdapter adapter, int position) {

        IndexReposition indexReposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
        // Rows arrive asynchronously. The industry list is empty when the dialog first shows and
        // fills only after a response with flag 0. A failed call leaves it empty and shows a toast;
        // a null body leaves it empty.
        indexReposition.getIndustryCategory(new NoDataParams()).enqueue(new Callback<LocationRangeBean>() {
            @Override
            public void onResponse(Call<LocationRangeBean> call, Response<LocationRangeBean> response) {
                // Retrofit on Android delivers enqueue callbacks on the main thread, so addData
                // may update the adapter directly here.
                LocationRangeBean body = response.body();
                if (body != null) {
                    // A non-zero flag is treated like no data: nothing is added and no message is
                    // shown.
                    if (body.getFlag() == 0) {
                        List<LocationRangeBean> list = new ArrayList<>();

                        // Every category becomes a row labelled with its name. A position outside
                        // the list builds every row with none chosen.
                        if (body.getData().getList().size() > 0) {
                            for (int i = 0; i < body.getData().getList().size(); i++) {
                                LocationRangeBean bean = new LocationRangeBean();
                                if (position == i) {
                                    bean.setChoose(true);
                                } else {
                                    bean.setChoose(false);
                                }
                                bean.setDistance(body.getData().getList().get(i).getName());
                                // Each row holds a reference to the full data object, so a
                                // listener given one bean can also reach the other categories.
                                bean.setData(body.getData());
                                list.add(bean);
                            }
                        }
                        // Also runs for an empty category list. It then adds nothing, and the
                        // notify still redraws the empty list.
                        adapter.addData(list);
                    }
                }
            }

            @Override
            public void onFailure(Call<LocationRangeBean> call, Throwable t) {
                // adapter.context is the nested adapter's private field, reachable here because
                // both are members of the same top-level class.
                Toast.makeText(adapter.context, "行业加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Callback pair for the dialogs. OnClick receives the chosen bean and its row index. In this
     * class, dismiss is called only by the cancel views of showDialog, showDialogAge and
     * showDialogAge2.
     */
    public interface OnOKClickLisenter {
        void OnClick(LocationRangeBean bean, int position);

        void dismiss();
    }

    /**
     * 自定义ViewHolder
     */
    public static class LocationRangeViewHolder extends RecyclerView.ViewHolder {

        TextView tv_distance, tv_unit;
        LinearLayout ll_item, ll_range_item;
        View line;

        public LocationRangeViewHolder(View itemView) {
            super(itemView);
            tv_distance = itemView.findViewById(R.id.tv_distance);
            tv_unit = itemView.findViewById(R.id.tv_unit);
            ll_item = itemView.findViewById(R.id.ll_item);
            ll_range_item = itemView.findViewById(R.id.ll_range_item);
            line = itemView.findViewById(R.id.line);
        }
    }

    /***
     * 自定义adapter
     */
    public static class LocationRangeAdapter extends RecyclerView.Adapter {
        private List<LocationRangeBean> list;
        private Context context;
        private OnChooseRangeListener onChooseRangeListener;
        // 1: 隐藏单位并居中显示
        private int type;

        public LocationRangeAdapter(Context context) {
            this.context = context;
            this.list = new ArrayList<>();
        }

        public void clear() {
            list.clear();
            this.notifyDataSetChanged();
        }

        /**
         * Appends rather than replaces, so two calls double the rows. Each call redraws every row.
         */
        public void addData(List<LocationRangeBean> list) {
            this.list.addAll(list);
            this.notifyDataSetChanged();
        }

        /**
         * Takes effect at once because it forces a full rebind. Only the value 1 changes anything
         * in onBindViewHolder.
         */
        public void setType(int type) {
            this.type = type;
            this.notifyDataSetChanged();
        }

        /**
         * Returns the live list, so a caller's changes appear on the next notify.
         */
        public List<LocationRangeBean> getList() {
            return list;
        }

        /**
         * Swaps the list reference without notifying, so the RecyclerView keeps drawing its old
         * rows until a later notify call.
         */
        public void setList(List<LocationRangeBean> list) {
            this.list = list;
        }

        public void setOnChooseRangeListener(OnChooseRangeListener onChooseRangeListener) {
            this.onChooseRangeListener = onChooseRangeListener;
        }

        /**
         * Replaces one slot and redraws every row. The index must be within 0..size-1, or list.set
         * throws IndexOutOfBoundsException.
         */
        public void setPositionData(int position, LocationRangeBean bean) {
            list.set(position, bean);
            this.notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new LocationRangeViewHolder(LayoutInflater.from(context).inflate(R.layout.item_location_range, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holders, final int position) {
            LocationRangeViewHolder holder = (LocationRangeViewHolder) holders;
            final LocationRangeBean bean = list.get(position);
            holder.tv_distance.setText(bean.getDistance());
            holder.tv_unit.setText(bean.getUnit());
            // Both branches set the background, so a recycled view never keeps the previous row's
            // highlight. The text colour is set only when type is 1: white when chosen, grey
            // otherwise.
            if (bean.isChoose()) {
                if (type == 1) {
                    holder.tv_distance.setTextColor(Color.parseColor("#ffffff"));
                }
                holder.ll_range_item.setBackground(context.getResources().getDrawable(R.drawable.bg_black_33));
            } else {
                if (type == 1) {
                    holder.tv_distance.setTextColor(Color.parseColor("#999999"));
                }
                holder.ll_range_item.setBackgroundColor(context.getResources().getColor(R.color.white));
            }
            // The listener captures the bound position. setPositionData's full notify rebinds
            // every row, so the index stays current. onChooseRangeListener must be set before the
            // first tap, because it is called without a null check.
            holder.ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onChooseRangeListener.onChoose(position);
                }
            });
            // For type 1, the unit text and divider are hidden and the label is centred on every
            // bind. Other types keep the layout's own settings.
            if (type == 1) {
                holder.tv_unit.setVisibility(View.GONE);
                holder.tv_distance.setGravity(Gravity.CENTER_HORIZONTAL);
                holder.line.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Receives the adapter index of the tapped row. Each dialog maps that index back to a bean
         * through getList.
         */
        public interface OnChooseRangeListener {
            void onChoose(int position);
        }
    }
}
