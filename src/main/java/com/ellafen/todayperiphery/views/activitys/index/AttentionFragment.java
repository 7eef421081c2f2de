/*
 * Hosts two child lists, the user list and the shang list, in one container and switches between
 * them with two text tabs. Switching hides the other list and shows the chosen one in a single
 * transaction, so the fragments keep their state. The user list is created when the view is set
 * up; the shang list is created only on the first tap of its tab. Tags on the child fragment
 * manager let instances restored after recreation be found again instead of being added twice.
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

public class AttentionFragment extends CustomBaseFragment {


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_attention, null);
        // Binding here fills tv_user and tv_shang before any click can reach onClick, which
        // recolours them.
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    @BindView(R.id.tv_user)
    TextView tv_user;
    @BindView(R.id.tv_shang)
    TextView tv_shang;
    FragmentManager fragmentManager;

    private AttentionUserFragment attentionUserFragment;
    private AttentionShangFragment attentionShangFragment;
    /**
     * Set to whichever existing fragment a tab tap last showed; it is not set when a fragment is
     * first created.
     */
    Fragment currentFragment;

    private void initView() {
        // The child manager keeps the nested lists tied to this fragment's lifecycle rather than
        // to the activity.
        fragmentManager = getChildFragmentManager();
        // The tag strings must match those passed to add below and in onClick, or restored
        // fragments would not be found and a second copy would be added.
        attentionUserFragment = (AttentionUserFragment) fragmentManager.findFragmentByTag("attention_user");
        attentionShangFragment = (AttentionShangFragment) fragmentManager.findFragmentByTag("attention_shang");
        // Only the user list is created up front; attentionShangFragment stays null here unless a
        // restored instance was found.
        if (attentionUserFragment == null) {
            //开启一个事务
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            attentionUserFragment = new AttentionUserFragment();
            fragmentTransaction.add(R.id.ll_fragment_container, attentionUserFragment, "attention_user");
            fragmentTransaction.commit();
        }
    }

    private void initData() {

    }

    @OnClick({R.id.tv_user, R.id.tv_shang})
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.tv_user://用户
                tv_user.setTextColor(getResources().getColor(R.color.bg_green_24c7879));
                tv_shang.setTextColor(getResources().getColor(R.color.text_black));

                // Hiding and showing in one transaction makes the switch apply in a single commit.
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                hideFragment(attentionShangFragment, fragmentTransaction);
                // initView always creates or restores the user list, so after startup this branch
                // only shows the existing instance.
                if (attentionUserFragment == null) {
                    attentionUserFragment = new AttentionUserFragment();
                    fragmentTransaction.add(R.id.ll_fragment_container, attentionUserFragment, "attention_user");
                } else {
                    currentFragment = attentionUserFragment;
                    fragmentTransaction.show(currentFragment);
                }
                fragmentTransaction.commit();
                break;

            case R.id.tv_shang://商户
                tv_user.setTextColor(getResources().getColor(R.color.text_black));
                tv_shang.setTextColor(getResources().getColor(R.color.bg_green_24c7879));

                FragmentTransaction fragmentTransaction2 = fragmentManager.beginTransaction();
                hideFragment(attentionUserFragment, fragmentTransaction2);
                // On the first tap the shang list is added and shown, since a newly added fragment
                // is visible. On later taps the existing instance is shown again. A tap back on
                // the user tab hides it.
                if (attentionShangFragment == null) {
                    attentionShangFragment = new AttentionShangFragment();
                    fragmentTransaction2.add(R.id.ll_fragment_container, attentionShangFragment, "attention_shang");
                } else {
                    currentFragment = attentionShangFragment;
                    fragmentTransaction2.show(currentFragment);
                }
                fragmentTransaction2.commit();
                break;
        }
    }

    /**
     * The null check matters because the shang list may not exist yet when the user tab is tapped.
     */
    private void hideFragment(Fragment fragment, FragmentTransaction ft) {
        //如果不为空，就先隐藏起来
        if (fragment != null) {
            ft.hide(fragment);
        }
    }
}
