/*
 * Distance picker dialog offering nine ranges from 200 m to 50 km. newInstance stores the
 * preselect index in the arguments and keeps the listener in a field. onViewCreated fills the
 * shared location-range adapter and wires single-choice taps. Sure reports the chosen entry and
 * its index, or shows a toast when none is chosen. Cancel calls the listener's dismiss, and
 * onStart sets the width to two thirds of the screen.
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.hellosliu.easyrecyclerview.EasyRecylerView;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.bean.LocationRangeBean;
import com.ellafen.todayperiphery.utils.ChooseLocationRangeDiaLogUtils;

import java.util.ArrayList;
import java.util.List;

public class ChooseLocationRangeDiaLog extends DialogFragment {


    Unbinder unbinder;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.easyRecyclerView)
    EasyRecylerView easyRecyclerView;
    /**
     * Index of the entry marked as chosen when the list first shows; it is read from the arguments
     * in onViewCreated.
     */
    private int position;
    /**
     * The listener handed to newInstance. It is not in the arguments, so a restored dialog has none.
     */
    private ChooseLocationRangeDiaLogUtils.OnOKClickLisenter onOKClickLisenter;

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
        // Unlike the age picker, nothing overrides this mark afterwards. An index outside 0 to 8,
        // for example -1, opens with no entry chosen.
        position = bundle.getInt("position");               //点击的位置
        final ChooseLocationRangeDiaLogUtils.LocationRangeAdapter adapter = new ChooseLocationRangeDiaLogUtils.LocationRangeAdapter(getActivity());
        easyRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        easyRecyclerView.setAdapter(adapter);
        initLocationRangeData(adapter, position);
        // Keeps exactly one entry chosen: the tapped index becomes true, every other one false,
        // and each is pushed back through setPositionData so its row redraws.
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
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean requestNow = false;
                List<LocationRangeBean> list = adapter.getList();
                for (int i = 0; i < list.size(); i++) {
                    LocationRangeBean locationRangeBean = list.get(i);
                    // Stops at the first chosen entry: the dialog closes, then the listener gets
                    // that entry and its index, and the method returns.
                    if (locationRangeBean.isChoose()) {
                        ChooseLocationRangeDiaLog.this.dismiss();
                        onOKClickLisenter.OnClick(locationRangeBean, i);
                        return;
                    }
                }
                // Only reached when the loop found no chosen entry, so the toast asks the user to
                // pick a distance and the dialog stays open.
                if (!requestNow) {
                    Toast.makeText(getActivity(), "请选择距离", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Cancel closes the dialog and reports through the listener's dismiss callback, not
        // OnClick.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChooseLocationRangeDiaLog.this.dismiss();
                onOKClickLisenter.dismiss();
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * The index goes into the arguments under "position", the key onViewCreated reads. The
     * listener is set directly on the new fragment.
     */
    public static ChooseLocationRangeDiaLog newInstance(int position, ChooseLocationRangeDiaLogUtils.OnOKClickLisenter onOKClickLisenter) {
        Bundle args = new Bundle();
        args.putInt("position", position);
        ChooseLocationRangeDiaLog fragment = new ChooseLocationRangeDiaLog();
        fragment.onOKClickLisenter = onOKClickLisenter;
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 初始化距离数据
     *
     * @param adapter  距离列表适配器
     * @param position 点击的位置
     */
    private static void initLocationRangeData(ChooseLocationRangeDiaLogUtils.LocationRangeAdapter adapter, int position) {
        // Each entry keeps the number text and its unit apart, for example "1.5" with "km". The
        // list climbs from 200 m to 50 km, roughly doubling at each step.
        LocationRangeBean range1 = new LocationRangeBean("200", "m");
        LocationRangeBean range2 = new LocationRangeBean("400", "m");
        LocationRangeBean range3 = new LocationRangeBean("800", "m");
        LocationRangeBean range4 = new LocationRangeBean("1.5", "km");
        LocationRangeBean range5 = new LocationRangeBean("3.0", "km");
        LocationRangeBean range6 = new LocationRangeBean("6.0", "km");
        LocationRangeBean range7 = new LocationRangeBean("12", "km");
        LocationRangeBean range8 = new LocationRangeBean("25", "km");
        LocationRangeBean range9 = new LocationRangeBean("50", "km");


        // Positions 0 to 8 map to the nine entries in list order; any other value marks none.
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
        } else if (position == 7) {
            range8.setChoose(true);
        } else if (position == 8) {
            range9.setChoose(true);
        }

        List<LocationRangeBean> list = new ArrayList<>();
        list.add(range1);
        list.add(range2);
        list.add(range3);
        list.add(range4);
        list.add(range5);
        list.add(range6);
        list.add(range7);
        list.add(range8);
        list.add(range9);


        // Adds all nine entries at once, after the mark has been set, so the first draw already
        // shows the selection.
        adapter.addData(list);
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);//获取显示信息
        Window dialogWindow = getDialog().getWindow();
        // The width is integer-truncated from widthPixels / 1.5, for example 1440 px gives 960 px.
        // The height wraps the list.
        dialogWindow.setLayout((int) (dm.widthPixels / 1.5), ViewGroup.LayoutParams.WRAP_CONTENT);//宽度为屏幕宽度的2/3
    }
}
