/*
 * Shows the verification message that came with a friend request, passed in the intent extra
 * "content", above an emoji-aware input box with a clear button. Setup binds the views, sets the
 * title, focuses the input, opens the soft keyboard, and shows the clear button only while the box
 * has text. Back finishes the screen, the right-hand action only shows a toast, and the clear
 * button empties the box.
 */
package com.ellafen.todayperiphery.views.activitys.chat;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellafen.myutils.base.custom.CustomBaseActivity;
import com.ellafen.myutils.widght.ContainsEmojiEditText;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.utils.InputUtils;

public class FriendValidationActivity extends CustomBaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.ed_input)
    ContainsEmojiEditText edInput;
    @BindView(R.id.btn_edclear)
    ImageView btn_edclear;
    @BindView(R.id.tv_msgVerification)
    TextView tvMsgVerification;

    private String content;
    private String id;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_friendsvadation;
    }

    @Override
    public void initVariables() {
        // Both extras are put by FindFriendsAdapter's row tap. initViews uses content, so it must
        // already be read by then.
        content=getIntent().getStringExtra("content");
        id=getIntent().getStringExtra("id");
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        toolbarTitle.setText("好友验证");
        // A missing extra leaves content null, and the concatenation then shows the text "null"
        // inside the quotes.
        tvMsgVerification.setText("对方发来的验证消息为“"+content+"”");
        edInput.requestFocus();
        // Two routes are used to open the keyboard: this method's toggle, and InputUtils.show.
        showInput();
        InputUtils.show(this);

        edInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, so the clear button tracks the current length, for example
                // hidden after deleting the last character.
                if (s.length() == 0) {
                    btn_edclear.setVisibility(View.GONE);
                } else {
                    btn_edclear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 显示虚拟键盘
     */
    private void showInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The toggle is attempted only when the input method manager reports itself active.
        if (imm.isActive()) {
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void loadData() {

    }

    @OnClick({R.id.back, R.id.right,R.id.btn_edclear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.right:
                showToast("点击了完成");
                break;
            case R.id.btn_edclear:
                // Setting empty text fires onTextChanged with length 0, which also hides this
                // button.
                edInput.setText("");
                break;
        }
    }
}
