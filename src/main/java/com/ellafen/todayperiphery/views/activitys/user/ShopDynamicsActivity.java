/*
 * Shop dynamics screen that only supplies the activity_shopdynamiclist layout to
 * CustomBaseActivity; its variable, view and data setup hooks are empty.
 */
package com.ellafen.todayperiphery.views.activitys.user;

import com.ellafen.myutils.base.custom.CustomBaseActivity;
import com.ellafen.todayperiphery.R;

public class ShopDynamicsActivity extends CustomBaseActivity{


    @Override
    protected int setLayoutId() {
        return R.layout.activity_shopdynamiclist;
    }

    @Override
    public void initVariables() {

    }

    @Override
    public void initViews() {

    }

    @Override
    public void loadData() {

    }
}
