/*
 * Runs a four-step shop verification screen. initViews binds the views, subscribes to EventBus and
 * calls initFragment. initFragment adds or recovers one fragment per step in a shared container,
 * then requests the saved record through getData. The response decides which step is shown first
 * and installs the tab click handlers, which open a step only once the previous step's field is
 * filled. ShopAuthenticationMsg events move the view forward to the next step, and onDestroy ends
 * the subscription.
 */
package com.ellafen.todayperiphery.views.activitys.user;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellafen.myutils.base.custom.CustomBaseActivity;
import com.ellafen.myutils.http.RetrofitManger;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.event.ShopAuthenticationMsg;
import com.ellafen.todayperiphery.domain.params.RecordParams;
import com.ellafen.todayperiphery.domain.result.RecordResult;
import com.ellafen.todayperiphery.reposition.IndexReposition;
import com.ellafen.todayperiphery.utils.InputUtils;
import com.tumblr.remember.Remember;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 商家认证界面
 */

public class ShopAuthenticationActivity extends CustomBaseActivity {
    @BindView(R.id.tv_title1)
    TextView tvTitle1;
    @BindView(R.id.tv_title2)
    TextView tvTitle2;
    @BindView(R.id.tv_title3)
    TextView tvTitle3;
    @BindView(R.id.tv_title4)
    TextView tvTitle4;

    @BindView(R.id.ll_fragmentlayout)
    LinearLayout llFragmentlayout;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    /**
     * The four step fragments are created or recovered in initFragment; every switch in this class
     * shows exactly one of them and hides the other three.
     */
    private ShopAuthenticationOneFragment oneFragment;
    private ShopAuthenticationTwoFragment twoFragment;
    private ShopAuthenticationThreeFragment threeFragment;
    private ShopAuthenticationFourFragment fourFragment;

    /**
     * Set in initFragment and used by every tab handler, by onEvent and by the response handler,
     * so none of them may run before initFragment.
     */
    private FragmentManager manager;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_shopauthentication;
    }

    @Override
    public void initVariables() {

    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        // Writes an empty string under this Remember key each time the screen is set up, before
        // any step is shown.
        Remember.putString("认证失败了商家", "");
        // Registered here and unregistered in onDestroy, so onEvent can only be delivered between
        // the two.
        EventBus.getDefault().register(this);
        // Besides setting up the fragments, this also starts the network request for the saved
        // record.
        initFragment();
    }

    //处理点击
    private void setStepTabListeners(final RecordResult.DataBean.ShopReviewBean bean) {
        // Called only from getData's success branch, so until the record arrives the tabs have no
        // click handlers. Each tab is gated on the bean loaded then: tab 2 needs a non-empty name,
        // tab 3 a non-empty business_time and tab 4 a non-empty address, while tab 1 is always
        // open.
        tvTitle1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputUtils.hideIputKeyboard(ShopAuthenticationActivity.this);
                // Selecting a tab only sets its highlight image; nothing in this class clears the
                // highlight from another tab.
                tvTitle1.setBackground(getResources().getDrawable(R.mipmap.btn_icon_1234_selected3x));
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.hide(twoFragment);
                transaction.show(oneFragment);
                transaction.hide(threeFragment);
                transaction.hide(fourFragment);
                transaction.commit();
            }
        });
        tvTitle2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputUtils.hideIputKeyboard(ShopAuthenticationActivity.this);
                // For a record with name filled and business_time empty, tab 2 opens, but tab 3
                // shows the toast asking to finish step two first.
                if (!bean.getName().equals("")) {
                    tvTitle2.setBackground(getResources().getDrawable(R.mipmap.btn_icon_1234_selected3x));
                    FragmentTransaction transaction = manager.beginTransaction();
                    transaction.hide(oneFragment);
                    transaction.show(twoFragment);
                    transaction.hide(threeFragment);
                    transaction.hide(fourFragment);
                    transaction.commit();
                } else {
                    showToast("请先完成第一步认证");
                }
            }
        });
        tvTitle3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputUtils.hideIputKeyboard(ShopAuthenticationActivity.this);
                if (!bean.getBusiness_time().equals("")) {
                    tvTitle3.setBackground(getResources().getDrawable(R.mipmap.btn_icon_1234_selected3x));
                    FragmentTransaction transaction = manager.beginTransaction();
                    transaction.hide(oneFragment);
                    transaction.hide(twoFragment);
                    transaction.show(threeFragment);
                    transaction.hide(fourFragment);
                    transaction.commit();
                } else {
                    showToast("请先完成第二步认证");
                }
            }
        });
        tvTitle4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputUtils.hideIputKeyboard(ShopAuthenticationActivity.this);
                if (!bean.getAddress().equals("")) {
                    tvTitle4.setBackground(getResources().getDrawable(R.mipmap.btn_icon_1234_selected3x));
                    FragmentTransaction transaction = manager.beginTransaction();
                    transaction.hide(oneFragment);
                    transaction.hide(twoFragment);
                    transaction.hide(threeFragment);
                    transaction.show(fourFragment);
                    transaction.commit();
                } else {
                    showToast("请先完成第三步认证");
                }
            }
        });
    }


    /**
     * All four steps are added to the same container once and switched with hide/show. Each
     * fragment therefore keeps its state across tab changes instead of being recreated. Step one
     * is visible first. Steps restored with the activity are taken up again by tag instead of
     * being added a second time.
     */
    private void initFragment() {
        manager = getSupportFragmentManager();
        // These tags match those given in the add calls below, so after the activity is recreated
        // the fragment manager hands back the existing instances.
        oneFragment = (ShopAuthenticationOneFragment) manager.findFragmentByTag("one");
        twoFragment = (ShopAuthenticationTwoFragment) manager.findFragmentByTag("two");
        threeFragment = (ShopAuthenticationThreeFragment) manager.findFragmentByTag("three");
        fourFragment = (ShopAuthenticationFourFragment) manager.findFragmentByTag("four");

        FragmentTransaction transaction = manager.beginTransaction();
        // Only the first tag is checked; a found "one" is taken to mean the other three were
        // restored as well.
        if (oneFragment == null) {
            oneFragment = ShopAuthenticationOneFragment.newInstance();
            twoFragment = ShopAuthenticationTwoFragment.newInstance();
            threeFragment = ShopAuthenticationThreeFragment.newInstance();
            fourFragment = ShopAuthenticationFourFragment.newInstance();
            transaction.add(R.id.ll_fragmentlayout, oneFragment, "one");
            transaction.add(R.id.ll_fragmentlayout, twoFragment, "two");
            transaction.add(R.id.ll_fragmentlayout, threeFragment, "three");
            transaction.add(R.id.ll_fragmentlayout, fourFragment, "four");
        }
        // This runs on both paths, so a restored screen also starts on step one until getData's
        // response moves it.
        transaction.show(oneFragment);
        transaction.hide(twoFragment);
        transaction.hide(threeFragment);
        transaction.hide(fourFragment);
        transaction.commit();

        // Transactions committed later from the response run after this one, so they act on
        // fragments that are already added.
        getData();
    }

    @Override
    public void loadData() {

    }

    /**
     * The back button just closes the screen; no result is set.
     */
    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    /**
     * Number n means step n is done and shows step n+1 with that tab highlighted. Values other
     * than 1, 2 and 3 are ignored. For step three it calls InputUtils.show, where the other two
     * branches call hideIputKeyboard.
     */
    @Subscribe
    public void onEvent(ShopAuthenticationMsg msg) {
        int msgnumber = msg.getMsgnumber();
        if (msgnumber == 1) {
            tvTitle2.setBackground(getResources().getDrawable(R.mipmap.btn_icon_1234_selected3x));
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.hide(oneFragment);
            transaction.show(twoFragment);
            transaction.hide(threeFragment);
            transaction.hide(fourFragment);
            transaction.commit();
            InputUtils.hideIputKeyboard(ShopAuthenticationActivity.this);
        } else if (msgnumber == 2) {
            tvTitle3.setBackground(getResources().getDrawable(R.mipmap.btn_icon_1234_selected3x));
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.hide(oneFragment);
            transaction.hide(twoFragment);
            transaction.show(threeFragment);
            transaction.hide(fourFragment);
            transaction.commit();
            InputUtils.show(ShopAuthenticationActivity.this);
        } else if (msgnumber == 3) {
            tvTitle4.setBackground(getResources().getDrawable(R.mipmap.btn_icon_1234_selected3x));
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.hide(oneFragment);
            transaction.hide(twoFragment);
            transaction.hide(threeFragment);
            transaction.show(fourFragment);
            transaction.commit();
            InputUtils.hideIputKeyboard(ShopAuthenticationActivity.this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViews so the destroyed activity stops receiving
        // events.
        EventBus.getDefault().unregister(this);
    }

    //获取数据
    private void getData() {
        // The request body carries only the token from getToken.
        RecordParams params = new RecordParams();
        params.set_t(getToken());
        IndexReposition indexReposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
        indexReposition.record(params).enqueue(new Callback<RecordResult>() {
            @Override
            public void onResponse(Call<RecordResult> call, Response<RecordResult> response) {
                RecordResult body = response.body();
                // A missing body returns silently: step one stays visible and the tabs get no
                // handlers.
                if (body == null) {
                    return;
                }
                // The flag is compared as the string "0"; any other flag shows the server message
                // instead.
                if (body.getFlag().equals("0")) {
                    RecordResult.DataBean.ShopReviewBean bean = body.getData().getShop_review();
                    // Stores the review id as text under this key; concatenating with "" turns it
                    // into a String.
                    Remember.putString("ShopAuthenticationid", bean.getId() + "");
                    // Handlers are installed before any step switch, using this same bean for
                    // their gating.
                    setStepTabListeners(bean);
                    // Checks run from the last step back. A filled address shows step 4 with all
                    // four tabs highlighted; otherwise a filled business_time shows step 3 with
                    // three tabs; otherwise a filled name shows step 2 with two tabs. Example:
                    // name and business_time filled with address empty opens step three. With none
                    // filled nothing changes and step one stays.
                    if (!bean.getAddress().equals("")) {
                        InputUtils.hideIputKeyboard(ShopAuthenticationActivity.this);
                        tvTitle4.setBackground(getResources().getDrawable(R.mipmap.btn_icon_1234_selected3x));
                        tvTitle1.setBackground(getResources().getDrawable(R.mipmap.btn_icon_1234_selected3x));
                        tvTitle2.setBackground(getResources().getDrawable(R.mipmap.btn_icon_1234_selected3x));
                        tvTitle3.setBackground(getResources().getDrawable(R.mipmap.btn_icon_1234_selected3x));
                        FragmentTransaction transaction = manager.beginTransaction();
                        transaction.hide(oneFragment);
                        transaction.hide(twoFragment);
                        transaction.hide(threeFragment);
                        transaction.show(fourFragment);
                        transaction.commit();
                    } else if (!bean.getBusiness_time().equals("")) {
                        tvTitle1.setBackground(getResources().getDrawable(R.mipmap.btn_icon_1234_selected3x));
                        tvTitle2.setBackground(getResources().getDrawable(R.mipmap.btn_icon_1234_selected3x));
                        tvTitle3.setBackground(getResources().getDrawable(R.mipmap.btn_icon_1234_selected3x));
                        FragmentTransaction transaction = manager.beginTransaction();
                        transaction.hide(oneFragment);
                        transaction.hide(twoFragment);
                        transaction.show(threeFragment);
                        transaction.hide(fourFragment);
                        transaction.commit();
                    } else if (!bean.getName().equals("")) {
                        InputUtils.hideIputKeyboard(ShopAuthenticationActivity.this);
                        tvTitle1.setBackground(getResources().getDrawable(R.mipmap.btn_icon_1234_selected3x));
                        tvTitle2.setBackground(getResources().getDrawable(R.mipmap.btn_icon_1234_selected3x));
                        FragmentTransaction transaction = manager.beginTransaction();
                        transaction.hide(oneFragment);
                        transaction.show(twoFragment);
                        transaction.hide(threeFragment);
                        transaction.hide(fourFragment);
                        transaction.commit();
                    }
                } else {
                    showToast(body.getMsg());
                }
            }

            // A failed call does nothing: step one stays and the tabs get no handlers.
            @Override
            public void onFailure(Call<RecordResult> call, Throwable t) {

            }
        });
    }

}
