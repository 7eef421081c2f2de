/*
 * First step of a WeChat-based registration: takes WechatRegistParams from the launching intent,
 * validates a phone number, stores it in the params and opens WChatLoginTwoActivity for a result.
 * That screen returns a remaining countdown in seconds, which this activity keeps decrementing on
 * a Timer so the next launch passes on the current value. timer and timercount are read and
 * written only under the activity's lock, because the Timer thread changes them.
 */
package com.ellafen.todayperiphery.views.activitys.loginregist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellafen.myutils.base.custom.CustomBaseActivity;
import com.ellafen.myutils.tool.ValidateUtils;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.params.WechatRegistParams;
import com.ellafen.todayperiphery.utils.InputUtils;
import com.ellafen.todayperiphery.views.floatinglayer.AgreementDialog;
import com.ellafen.todayperiphery.views.floatinglayer.OnFloatingLayerClickLisenter;

import java.util.Timer;
import java.util.TimerTask;

public class WChatLoginActivity extends CustomBaseActivity {


    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.ed_phoneNumber)
    EditText edPhoneNumber;
    /**
     * Seconds left of a countdown returned from the next screen; 0 means none is running.
     */
    private int timercount=0;
    private Timer timer;
    private WechatRegistParams params;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_wchatlogin;
    }

    @Override
    public void initVariables() {
        // Sent on unchanged by the "right" button and updated with the phone by btn_next.
        params= (WechatRegistParams) this.getIntent().getSerializableExtra("params");
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        InputUtils.show(this);
    }

    @Override
    public void loadData() {

    }

    @OnClick({R.id.back, R.id.btn_next, R.id.btn_userAgreement,R.id.right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Opens the next screen without checking the phone or asking for a result, so no
            // countdown comes back from it.
            case R.id.right:
                Intent nextIntent = new Intent(WChatLoginActivity.this,WChatLoginTwoActivity.class);
                Bundle bundles = new Bundle();
                bundles.putSerializable("params", params);
                nextIntent.putExtras(bundles);
                startActivity(nextIntent);
                break;
            case R.id.back:
                finish();
                break;
            case R.id.btn_userAgreement:
                AgreementDialog.show(this, new OnFloatingLayerClickLisenter() {
                    @Override
                    public void onOkClick() {

                    }

                    @Override
                    public void onDismiss() {

                    }
                });
                break;
            case R.id.btn_next:
                if(edPhoneNumber.getText().toString().equals("")){
                    showToast("请输入手机号码");
                }else if(!ValidateUtils.isMobileNO(edPhoneNumber.getText().toString().trim())){
                    showToast("手机号码不符合规范，请重新输入");
                }else {
                    params.setPhone(edPhoneNumber.getText().toString().trim());
                    Intent intent=new Intent(this, WChatLoginTwoActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("params",params);
                    intent.putExtras(bundle);
                    // Read under the lock because the Timer thread may be decrementing it.
                    synchronized (this) {
                        intent.putExtra("timercount",timercount);
                    }
                    // Request code 256 is the one onActivityResult checks, together with result
                    // code 256.
                    startActivityForResult(intent,256);
                }

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==256&&resultCode==256){
            synchronized (this) {
                // Any earlier countdown is stopped before the returned value replaces timercount.
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                // For example, a returned 42 ticks to 41 at once and reaches 0 on the 42nd tick,
                // about 41 seconds later; a returned 0 starts no timer.
                timercount=data.getIntExtra("timercount",0);
                if(timercount!=0) {
                    final Timer current = new Timer();
                    timer = current;
                    current.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            synchronized (WChatLoginActivity.this) {
                                // A task from a timer that was replaced or cleared sees the
                                // mismatch and cancels itself instead of decrementing the new
                                // count.
                                if (timer != current) {
                                    cancel();
                                    return;
                                }
                                timercount--;
                                if (timercount == 0) {
                                    // Stopping at zero keeps timercount from going below 0.
                                    current.cancel();
                                }
                            }
                        }
                    }, 0, 1000);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling and clearing under the lock makes a task already waiting on the lock see the
        // mismatch and stop.
        synchronized (this) {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        }
        super.onDestroy();
    }
}
