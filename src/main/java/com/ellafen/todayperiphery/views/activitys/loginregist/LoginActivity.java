/*
 * Hosts two login forms, password and verification code, in one container and switches between
 * them with two tab-like buttons. initViews binds the views, registers with the default EventBus
 * and builds the fragments, so manager and both fragment fields are set before any click arrives.
 * A finishMsg posted on that bus, as PassWordLoginFragment does after a successful login, closes
 * this screen together with LoginOrRegistActivity. The registration made in initViews is undone in
 * onDestroy.
 */
package com.ellafen.todayperiphery.views.activitys.loginregist;

import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellafen.myutils.base.custom.CustomBaseActivity;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.event.finishMsg;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

public class LoginActivity extends CustomBaseActivity {


    @BindView(R.id.btn_PassWord_Login)
    TextView btnPassWordLogin;
    @BindView(R.id.btn_Verification_Login)
    TextView btnVerificationLogin;
    @BindView(R.id.login_vp)
    LinearLayout loginVp;


    private PassWordLoginFragment passWordLoginFragment;
    private VerificationLoginFragment verificationLoginFragment;
    private FragmentManager manager;


    @Override
    protected int setLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initVariables() {

    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        // Without this registration onFinishActivity would never receive finishMsg; it is paired
        // with the unregister in onDestroy so a destroyed activity gets no more events.
        EventBus.getDefault().register(this);
        initFragment();
    }

    private void initFragment() {
        manager = getSupportFragmentManager();
        verificationLoginFragment = (VerificationLoginFragment) manager.findFragmentByTag("verification");
        passWordLoginFragment = (PassWordLoginFragment) manager.findFragmentByTag("password");
        FragmentTransaction transaction = manager.beginTransaction();

        // Both fragments are added once to the same container and toggled with show/hide rather
        // than replace, so each keeps its view and typed input while hidden. Fragments restored
        // with the activity are taken up again by tag. The password form is the one shown first.
        if (passWordLoginFragment == null) {
            // The two fragments are created and added together in one transaction, so the null
            // check on the password fragment alone decides for both.
            verificationLoginFragment = VerificationLoginFragment.newInstance();
            passWordLoginFragment = PassWordLoginFragment.newInstance();
            transaction.add(R.id.login_vp, verificationLoginFragment, "verification");
            transaction.add(R.id.login_vp, passWordLoginFragment, "password");
        }
        transaction.show(passWordLoginFragment);
        transaction.hide(verificationLoginFragment);
        transaction.commit();

    }

    @Override
    public void loadData() {

    }


    /**
     * Each tab button darkens its own label, greys the other and runs the same show/hide pair as
     * initFragment; both tab cases depend on manager and the fragment fields that initFragment
     * set.
     */
    @OnClick({R.id.back, R.id.btn_PassWord_Login, R.id.btn_Verification_Login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_PassWord_Login:
                //密码登录
                btnPassWordLogin.setTextColor(Color.parseColor("#333333"));
                btnVerificationLogin.setTextColor(Color.parseColor("#999999"));
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.show(passWordLoginFragment);
                transaction.hide(verificationLoginFragment);
                transaction.commit();
                break;
            case R.id.btn_Verification_Login:
                //验证码登录
                btnPassWordLogin.setTextColor(Color.parseColor("#999999"));
                btnVerificationLogin.setTextColor(Color.parseColor("#333333"));
                FragmentTransaction transactions = manager.beginTransaction();
                transactions.show(verificationLoginFragment);
                transactions.hide(passWordLoginFragment);
                transactions.commit();
                break;

        }
    }


    /**
     * Runs for each finishMsg posted on the default bus; besides closing itself it asks the base
     * class's finishActivity to close LoginOrRegistActivity, the screen that opened this one.
     */
    @Subscribe
    public void onFinishActivity(finishMsg msg) {
        finish();
        finishActivity(LoginOrRegistActivity.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
