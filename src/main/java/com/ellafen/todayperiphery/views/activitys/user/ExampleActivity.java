/*
 * Shows a static screen built from activity_example and loads no data; its close button ends the
 * activity.
 */
package com.ellafen.todayperiphery.views.activitys.user;

import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellafen.myutils.base.custom.CustomBaseActivity;
import com.ellafen.todayperiphery.R;

/**
 * 示例
 */
public class ExampleActivity extends CustomBaseActivity {

    @BindView(R.id.iv_bg)
    ImageView ivBg;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_example;
    }

    @Override
    public void initVariables() {

    }

    @Override
    public void initViews() {
        // Binds ivBg and connects the btn_close click to onViewClicked.
        ButterKnife.bind(this);
    }

    @Override
    public void loadData() {

    }

    @OnClick(R.id.btn_close)
    public void onViewClicked() {
        finish();
    }
}
