/*
 * Shows a set of detail pages in a pager inside a dialog, opening on the entry whose id was passed
 * in. newInstance puts the id and the DialogBean list into the arguments, and onViewCreated reads
 * them back. initFragment builds one child page per bean, picking the page class by the bean's
 * type, hands the pages to the pager adapter and jumps to the matching page. onStart sizes the
 * window relative to the screen, and a toast tells the user when the first or last page is
 * selected.
 */
package com.ellafen.todayperiphery.views.activitys.index;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ellafen.myutils.tool.Toaster;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.bean.DialogBean;
import com.ellafen.todayperiphery.views.activitys.MyFragmentPagerApater;
import com.ellafen.todayperiphery.views.floatinglayer.AdvDetailsDialog;
import com.ellafen.todayperiphery.views.floatinglayer.CouponDynamicDetailsDialog;
import com.ellafen.todayperiphery.views.floatinglayer.DynamicDetailsDialog2;
import com.ellafen.todayperiphery.views.floatinglayer.ShopDynamicDetailsDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyDialogFragment extends DialogFragment {
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.v_bg)
    View v_bg;
    /**
     * Kept from bind so onDestroyView can release the bound views.
     */
    Unbinder unbinder;

    private MyFragmentPagerApater apater;
    /**
     * Pages in the same order as list, so page i shows bean i and the selected position maps
     * straight back to a bean.
     */
    private ArrayList<Fragment> flist = new ArrayList<>();
    private List<DialogBean> list;
    private String id;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Relies on the fragment being shown as a dialog, since getDialog supplies the window. The
        // title feature has to be requested before the dialog's content is set.
        Dialog dialog = getDialog();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = dialog.getWindow();
        View view = inflater.inflate(R.layout.fragment_dialog, container, false);
        window.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.actionsheet_normal));
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        Window window = getDialog().getWindow();
        // Width is 7/8 and height is 3/4 of the screen, using integer division. For example, on a
        // 1080 by 1920 display the window is 1080-135 = 945 by 1920-480 = 1440 pixels.
        window.setLayout(dm.widthPixels - dm.widthPixels / 8, dm.heightPixels - dm.heightPixels / 4);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle b = getArguments();
        // The arguments must have been set by newInstance, which stores both keys read here.
        list = (List<DialogBean>) b.getSerializable("list");
        id = b.getString("id");
        initFragment();
    }

    private void initFragment() {
        // Stays 0 if no bean's id matches. If several beans match, the last one wins.
        int position = 0;
        for (int i = 0; i < list.size(); i++) {
            DialogBean bean = list.get(i);
            // Types "1", "2" and "3" each get a page class that also receives v_bg. Any other type
            // value falls to AdvDetailsDialog, which receives only the id.
            if (bean.getType().equals("1")) {
                flist.add(DynamicDetailsDialog2.newInstance(bean.getId(), v_bg));
            } else if (bean.getType().equals("2")) {
                flist.add(ShopDynamicDetailsDialog.newInstance(bean.getId(), v_bg));
            } else if (bean.getType().equals("3")) {
                flist.add(CouponDynamicDetailsDialog.newInstance(bean.getId(), v_bg));
            } else {
                flist.add(AdvDetailsDialog.newInstance(bean.getId()));
            }
            if (id.equals(bean.getId())) {
                position = i;
            }
        }
        // The child fragment manager ties the pages' lifecycle to this dialog rather than to the
        // activity.
        apater = new MyFragmentPagerApater(getChildFragmentManager());
        mViewPager.setAdapter(apater);
        apater.addData(flist);

        // Runs after the pages are added, so the chosen position exists in the adapter.
        mViewPager.setCurrentItem(position);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With 5 pages, selecting page 0 or page 4 shows a toast, while pages 1 to 3 stay
                // silent.
                if (position == 0) {
                    Toaster.showToast(getActivity(), "已经是第一条动态了");
                } else if (position == flist.size() - 1) {
                    Toaster.showToast(getActivity(), "已经是最后一条动态了");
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
        // Releases the bound views, which were bound in onCreateView.
        unbinder.unbind();
    }

    @OnClick(R.id.tv_close)
    public void onViewClicked() {
        dismiss();
    }

    public static MyDialogFragment newInstance(String id, List<DialogBean> list) {
        Bundle args = new Bundle();
        // The cast requires the passed list to be Serializable, such as an ArrayList. Any other
        // list type throws ClassCastException.
        args.putSerializable("list", (Serializable) list);
        args.putString("id", id);
        MyDialogFragment fragment = new MyDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
