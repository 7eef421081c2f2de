/*
 * Finishes a registration started on earlier screens by collecting an age range, a sex and one
 * more attribute, then submits everything in one request. The LastRegistParams object arrives as
 * the "params" intent extra and is filled in step by step. The age dialog writes the age. The
 * register button opens the sex dialog, whose OK opens the attribute dialog, whose OK sends the
 * request. On success the user is marked as logged in and the main screen opens on a cleared
 * stack.
 */
package com.ellafen.todayperiphery.views.activitys.loginregist;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellafen.myutils.base.custom.CustomBaseActivity;
import com.ellafen.myutils.http.RetrofitManger;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.bean.LocationRangeBean;
import com.ellafen.todayperiphery.domain.params.LastRegistParams;
import com.ellafen.todayperiphery.domain.result.LastRegistResult;
import com.ellafen.todayperiphery.reposition.LoginReposition;
import com.ellafen.todayperiphery.utils.ChooseLocationRangeDiaLogUtils;
import com.ellafen.todayperiphery.views.activitys.MainActivity;
import com.ellafen.todayperiphery.views.floatinglayer.AgeDiaLogFragment;
import com.ellafen.todayperiphery.views.floatinglayer.OnFloatingLayerClickLisenter;
import com.ellafen.todayperiphery.views.floatinglayer.SexDialog;
import com.tumblr.remember.Remember;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AgeActivity extends CustomBaseActivity {

    @BindView(R.id.ed_Username)
    TextView edUsername;

    /**
     * Registration payload handed over by the previous screen. The age callback, both dialog
     * callbacks and the request all read or write this one object, so it must be in the intent
     * before any click.
     */
    private LastRegistParams params;
    /**
     * Index last picked in the age dialog. It starts at 0 and is passed back into the dialog each
     * time it is reopened.
     */
    private int agePosition = 0;
    @Override
    protected int setLayoutId() {
        return R.layout.activity_age;
    }

    @Override
    public void initVariables() {
        params = (LastRegistParams) getIntent().getSerializableExtra("params");
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
    }

    @Override
    public void loadData() {

    }

    @OnClick({R.id.back, R.id.ed_Username, R.id.btn_regist})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ed_Username:
                AgeDiaLogFragment.newInstance(agePosition, new ChooseLocationRangeDiaLogUtils.OnOKClickLisenter() {
                    @Override
                    public void OnClick(LocationRangeBean bean, int position) {
                        // Switches the field from its placeholder look to normal text once a real
                        // choice exists.
                        edUsername.setTextColor(Color.parseColor("#333333"));
                        edUsername.setText(bean.getDistance()+bean.getUnit());
                        agePosition = position;
                        // The age is sent as the one-based index in text form, not as the label
                        // shown. For example, position 0 stores "1" and position 2 stores "3".
                        params.setAge(""+(position+1));


                    }

                    @Override
                    public void dismiss() {

                    }
                }).show(getSupportFragmentManager(),"ageactivity");
                break;
            case R.id.btn_regist:
                // An empty age means no row was picked yet, so the sex and attribute dialogs are
                // not opened.
                if (params.getAge().equals("")){
                    showToast("请选择年龄区间");
                }else {
                    sexSelect();
                }


                break;
        }
    }

    private void sexSelect(){

        SexDialog.sexShow(this, new OnFloatingLayerClickLisenter() {
            @Override
            public void onOkClick() {
                // SexDialog.option holds the choice from the dialog just confirmed. It is copied
                // here as the sex, before the attribute dialog runs, and read again in the nested
                // callback as the attribute value.
                params.setSex(SexDialog.option);
                SexDialog.attributeShow(AgeActivity.this, new OnFloatingLayerClickLisenter() {
                    @Override
                    public void onOkClick() {
                        params.setIs_business(SexDialog.option);
                        lastRegist();
                    }

                    @Override
                    public void onDismiss() {

                    }
                });
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * Sends the filled payload. A flag of "0" counts as success and any other flag shows the
     * server message. A missing body or a transport failure shows a generic connection toast.
     */
    private void lastRegist() {
        LoginReposition l = RetrofitManger.initRetrofit().create(LoginReposition.class);
        Call<LastRegistResult> lastRegistResultCall = l.lastRegist(params);
        lastRegistResultCall.enqueue(new Callback<LastRegistResult>() {
            @Override
            public void onResponse(Call<LastRegistResult> call, Response<LastRegistResult> response) {
                LastRegistResult body = response.body();
                if (body == null) {
                    showToast("连接错误");
                    return;
                }
                if (body.getFlag().equals("0")) {
                    // Persists the logged-in state before this screen and the rest of the stack
                    // are finished and the main screen is started.
                    Remember.putBoolean("login_status",true);
                    finish();
                    finishAllActivity();

                    startActivity(new Intent(AgeActivity.this,MainActivity.class));
                } else {
                    showToast(body.getMsg());
                }
            }

            @Override
            public void onFailure(Call<LastRegistResult> call, Throwable t) {
                showToast("连接错误");
            }
        });
    }
}
