/*
 * Age-range picker dialog. newInstance puts a preselect index and an age label into the arguments,
 * and keeps the listener in a field. onCreateView strips the title and sets the background.
 * onViewCreated builds seven overlapping age ranges, marks the one whose label matches the age,
 * and wires single-choice taps plus the Sure and Cancel buttons to that listener. onStart then
 * sets the width to two thirds of the screen.
 */
package com.ellafen.todayperiphery.views.floatinglayer;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hellosliu.easyrecyclerview.EasyRecylerView;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.bean.LocationRangeBean;
import com.ellafen.todayperiphery.utils.ChooseLocationRangeDiaLogUtils;

import java.util.ArrayList;
import java.util.List;

public class AgeDiaLogFragment extends DialogFragment {


    /**
     * Holds the ButterKnife binding created in onCreateView so onDestroyView can release the view
     * references.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_sure)
    TextView tv_sure;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.easyRecyclerView)
    EasyRecylerView easyRecyclerView;
    /**
     * The listener handed to newInstance. It is not in the arguments, so a restored dialog has none.
     */
    private ChooseLocationRangeDiaLogUtils.OnOKClickLisenter onOKClickLisenter;
    /**
     * Index passed to initAgeRangeData to premark an entry; the age check in onViewCreated then
     * decides the final mark.
     */
    private int position;
    /**
     * Label compared with each entry's distance text to decide which one starts chosen.
     */
    private String age;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog that the system restores has no listener to report to, so it closes.
        if (onOKClickLisenter == null) dismissAllowingStateLoss();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        // A window feature has to be requested before the dialog's content is added, which happens
        // after onCreateView returns.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_location_range, container, false);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.actionsheet_normal));
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        position = bundle.getInt("position");
        age = bundle.getString("age");
        title.setText("年龄区间选择");
        // Shares the location-range adapter and layout with the distance picker; only the title
        // and the data differ.
        final ChooseLocationRangeDiaLogUtils.LocationRangeAdapter adapter = new ChooseLocationRangeDiaLogUtils.LocationRangeAdapter(getContext());
        easyRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        easyRecyclerView.setAdapter(adapter);
        List<LocationRangeBean> list = initAgeRangeData(position);
        // setType is called before addData so the rows are added with the type already set.
        adapter.setType(1);
        // Sets every entry's flag from the age match, which replaces the mark from position. With
        // age "20-30", only the third entry is chosen. With age "" or null, none is, because every
        // label is non-empty.
        for (int i = 0; i < list.size(); i++) {
            LocationRangeBean locationRangeBean = list.get(i);
            if (locationRangeBean.getDistance().equals(age)) {
                locationRangeBean.setChoose(true);
            } else {
                locationRangeBean.setChoose(false);
            }
            list.set(i, locationRangeBean);
        }
        adapter.addData(list);
        // Keeps exactly one entry chosen. The tapped index gets true, all others false, and each
        // entry is pushed back through setPositionData so its row redraws.
        adapter.setOnChooseRangeListener(new ChooseLocationRangeDiaLogUtils.LocationRangeAdapter.OnChooseRangeListener() {
            @Override
            public void onChoose(int position) {
                List<LocationRangeBean> list = adapter.getList();
                for (int i = 0; i < list.size(); i++) {
                    LocationRangeBean locationRangeBean = list.get(i);
                    if (i == position) {
                        locationRangeBean.setChoose(true);
                    } else {
                        locationRangeBean.setChoose(false);
                    }
                    adapter.setPositionData(i, locationRangeBean);
                }
            }
        });
        // At most one entry is chosen at any time: the labels are distinct, and onChoose clears
        // the rest. So the listener gets one call with that entry and its index. With nothing
        // chosen, the tap does nothing and the dialog stays open.
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<LocationRangeBean> list = adapter.getList();
                for (int i = 0; i < list.size(); i++) {
                    LocationRangeBean locationRangeBean = list.get(i);
                    if (locationRangeBean.isChoose()) {
                        // The dialog closes before the listener runs.
                        dismiss();
                        onOKClickLisenter.OnClick(locationRangeBean, i);
                    }
                }

            }
        });
        // Cancel closes the dialog and tells the listener through its dismiss callback rather than
        // OnClick.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                onOKClickLisenter.dismiss();
            }
        });

    }

    /**
     * 初始化年龄区间数据
     *
     * @param position 点击的位置
     */
    private List<LocationRangeBean> initAgeRangeData(int position) {
        // Labels are the age texts themselves, with an empty unit. The ranges overlap, for example
        // 15-25 and 20-30.
        LocationRangeBean range1 = new LocationRangeBean("20以下", "");
        LocationRangeBean range2 = new LocationRangeBean("15-25", "");
        LocationRangeBean range3 = new LocationRangeBean("20-30", "");
        LocationRangeBean range4 = new LocationRangeBean("25-35", "");
        LocationRangeBean range5 = new LocationRangeBean("30-40", "");
        LocationRangeBean range6 = new LocationRangeBean("35-45", "");
        LocationRangeBean range7 = new LocationRangeBean("40以上", "");


        // Positions 0 to 6 map to the seven entries in list order; any other value marks none.
        if (position == 0) {
            range1.setChoose(true);
        } else if (position == 1) {
            range2.setChoose(true);
        } else if (position == 2) {
            range3.setChoose(true);
        } else if (position == 3) {
            range4.setChoose(true);
        } else if (position == 4) {
            range5.setChoose(true);
        } else if (position == 5) {
            range6.setChoose(true);
        } else if (position == 6) {
            range7.setChoose(true);
        }

        List<LocationRangeBean> list = new ArrayList<>();
        list.add(range1);
        list.add(range2);
        list.add(range3);
        list.add(range4);
        list.add(range5);
        list.add(range6);
        list.add(range7);

        return list;
    }

    /**
     * Use this form to preselect an existing age: the label must equal one of the seven texts
     * exactly, such as "25-35", to be shown as chosen.
     */
    public static AgeDiaLogFragment newInstance(int position, String age, ChooseLocationRangeDiaLogUtils.OnOKClickLisenter onOKClickLisenter) {
        // The listener goes into a field, not the arguments. The bundle holds only position and
        // age.
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putString("age", age);
        AgeDiaLogFragment fragment = new AgeDiaLogFragment();
        fragment.onOKClickLisenter = onOKClickLisenter;
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Passes an empty age. Because onViewCreated matches on age, this form opens with no entry
     * chosen, whatever position is.
     */
    public static AgeDiaLogFragment newInstance(int position, ChooseLocationRangeDiaLogUtils.OnOKClickLisenter onOKClickLisenter) {
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putString("age", "");
        AgeDiaLogFragment fragment = new AgeDiaLogFragment();
        fragment.onOKClickLisenter = onOKClickLisenter;
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);//获取显示信息
        Window dialogWindow = getDialog().getWindow();
        // The width is integer-truncated from widthPixels / 1.5, for example 1080 px gives 720 px.
        // The height wraps the list.
        dialogWindow.setLayout((int) (dm.widthPixels / 1.5), ViewGroup.LayoutParams.WRAP_CONTENT);//宽度为屏幕宽度的2/3
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the bound view references once the view is gone. They are bound again in the next
        // onCreateView.
        unbinder.unbind();
    }

    @OnClick({R.id.tv_cancel, R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_sure: //确定
            case R.id.tv_cancel:
            default:
                break;
        }
    }
}
