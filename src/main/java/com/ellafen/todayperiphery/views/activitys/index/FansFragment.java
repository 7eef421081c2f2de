/*
 * Hosts two child fragments in R.id.ll_fragment_container, one for user fans and one for shop
 * fans, and switches between them with the tv_user and tv_shang tabs. initView runs from
 * onViewCreated. It first looks for children the child FragmentManager already holds, as after the
 * fragment is recreated, and adds a new user-fan fragment only when none is found. onClick hides
 * the other child, then shows the chosen one or creates and adds it on first use, and recolours
 * both tabs to mark the selection. Children are hidden, never removed, so each keeps its state
 * between switches.
 */
package com.ellafen.todayperiphery.views.activitys.index;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellafen.myutils.base.custom.CustomBaseFragment;
import com.ellafen.todayperiphery.R;

public class FansFragment extends CustomBaseFragment {

    @BindView(R.id.tv_user)
    TextView tv_user;                   //用户
    @BindView(R.id.tv_shang)
    TextView tv_shang;                  //商家

    /**
     * Cached child fragment; null until initView finds it or the first tab click creates it.
     */
    private FansShangFragment fansShangFragment;         //粉丝商家fragment
    private FansFragmentNew fansUserFragment;         //粉丝用户fragment
    /**
     * Child manager of this fragment, set in initView; onClick uses it, so initView must have run
     * first.
     */
    FragmentManager fragmentManager;
    Fragment currentFragment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_attention, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();

    }

    private void initView() {
        fragmentManager = getChildFragmentManager();
        // Checked for null because the list of children may be absent when none has been added
        // yet.
        if (fragmentManager.getFragments() != null) {
            for (Fragment f : fragmentManager.getFragments()) {
                if (f instanceof FansFragmentNew) {
                    fansUserFragment = (FansFragmentNew) f;
                } else if (f instanceof FansShangFragment) {
                    fansShangFragment = (FansShangFragment) f;
                }
            }
        }
        // A restored user-fan child means the container is already filled, so no second one is
        // added on top of it.
        if (fansUserFragment != null) {
            return;
        }
        // Default tab: a new user-fan fragment is added, and the shop fragment is created only
        // when its tab is first clicked.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        //默认显示用户粉丝fragment
        fansUserFragment = new FansFragmentNew();
        fragmentTransaction.add(R.id.ll_fragment_container, fansUserFragment);
        fragmentTransaction.commit();
    }

    private void initData() {

    }

    @OnClick({R.id.tv_user, R.id.tv_shang})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_user:
                tv_user.setTextColor(getResources().getColor(R.color.bg_green_24c7879));
                tv_shang.setTextColor(getResources().getColor(R.color.text_black));
                FragmentTransaction fragmentTransaction2 = fragmentManager.beginTransaction();
                // The hide goes into the same transaction as the show or add, so both take effect
                // in one commit.
                hideFragment(fansShangFragment, fragmentTransaction2);
                // Created here only if initView left it null; usually it already exists.
                if (fansUserFragment == null) {
                    fansUserFragment = new FansFragmentNew();
                    fragmentTransaction2.add(R.id.ll_fragment_container, fansUserFragment);
                } else {
                    currentFragment = fansUserFragment;
                    fragmentTransaction2.show(currentFragment);
                }
                fragmentTransaction2.commit();
                break;
            case R.id.tv_shang:
                tv_user.setTextColor(getResources().getColor(R.color.text_black));
                tv_shang.setTextColor(getResources().getColor(R.color.bg_green_24c7879));
                FragmentTransaction fragmentTransaction3 = fragmentManager.beginTransaction();
                hideFragment(fansUserFragment, fragmentTransaction3);
                // The first tap on the shop tab creates and adds the shop fragment; later taps
                // show the same instance again.
                if (fansShangFragment == null) {
                    fansShangFragment = new FansShangFragment();
                    fragmentTransaction3.add(R.id.ll_fragment_container, fansShangFragment);
                } else {
                    currentFragment = fansShangFragment;
                    fragmentTransaction3.show(currentFragment);
                }
                fragmentTransaction3.commit();
                break;
        }
    }

    /**
     * Skips null because the other child may not exist yet, for example before the shop tab was
     * ever opened.
     */
    private void hideFragment(Fragment fragment, FragmentTransaction ft) {
        if (fragment != null) {
            ft.hide(fragment);
        }
    }
}
