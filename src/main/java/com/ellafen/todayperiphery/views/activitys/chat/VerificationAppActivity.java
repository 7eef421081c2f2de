/*
 * Shows the verification request screen: sets the title, labels the confirm button as send in the
 * lvse color, and opens the keyboard. The clear button empties the input and cancel closes the
 * screen. Send only shows a toast, and the typed text is not read anywhere in this class.
 */
package com.ellafen.todayperiphery.views.activitys.chat;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellafen.myutils.base.custom.CustomBaseActivity;
import com.ellafen.myutils.widght.ContainsEmojiEditText;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.utils.InputUtils;

/**
 * 发送验证申请界面
 */
public class VerificationAppActivity extends CustomBaseActivity {

    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.ed_input)
    ContainsEmojiEditText edInput;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_verificationapplication;
    }

    @Override
    public void initVariables() {

    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        tvTitle.setText("验证申请");
        // The send button gets its color once here, and no watcher changes it as the input
        // changes.
        tvSure.setTextColor(getResources().getColor(R.color.lvse));
        tvSure.setText("发送");
        InputUtils.show(this);
    }

    @Override
    public void loadData() {

    }

    @OnClick({R.id.btn_edclear, R.id.tv_cancel, R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_edclear:
                edInput.setText("");
                break;
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_sure:
                showToast("点击了发送");

                break;
        }
    }
}
