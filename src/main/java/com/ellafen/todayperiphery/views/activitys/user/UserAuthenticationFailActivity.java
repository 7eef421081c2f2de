/*
 * Shows the failed-verification screen for either a user or a shop, depending on the "type" intent
 * extra. It records a failure mark in Remember and offers a retry that reopens the matching form.
 * The extra must be present, because both initViews and the retry button call equals on it.
 */
package com.ellafen.todayperiphery.views.activitys.user;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellafen.myutils.base.custom.CustomBaseActivity;
import com.ellafen.myutils.widght.StrokeCircularImageView;
import com.ellafen.todayperiphery.R;
import com.tumblr.remember.Remember;

public class UserAuthenticationFailActivity extends CustomBaseActivity {


    @BindView(R.id.iv_avatar)
    StrokeCircularImageView iv_avatar;
    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * Set once in initVariables; "user" selects the user path and every other value selects the
     * shop path.
     */
    private String type;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_userauthenticationfail;
    }

    @Override
    public void initVariables() {
        type = getIntent().getStringExtra("type");

    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        // Any type other than "user" is handled as the shop case and gets the shop title. Each
        // branch writes "0" under its own type's failure key.
        if (!type.equals("user")){
            Remember.putString("认证失败了商家", "0");
            tv_title.setText("很遗憾,您的商家认证失败");
        }else {
            Remember.putString("认证失败了用户", "0");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void loadData() {

    }

    @OnClick({R.id.back, R.id.btn_again})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_again:
                // Finishes this screen before starting the form, so pressing back from the form
                // skips the failure page. Opening UserAuthenticationActivity also clears the user
                // failure mark again.
                if (type.equals("user")) {
                    finish();
                    startActivity(new Intent(this, UserAuthenticationActivity.class));
                } else {
                    finish();
                    startActivity(new Intent(this, ShopAuthenticationActivity.class));
                }
                break;
        }
    }

}
