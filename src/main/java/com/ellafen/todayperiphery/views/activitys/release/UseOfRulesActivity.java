/*
 * Collects free-text usage rules for a release form. As the user types, the counter shows the
 * current length out of 90 and the release button's colour shows whether any text exists. Tapping
 * release with text returns it to the launching screen and closes. Tapping cancel just closes.
 */
package com.ellafen.todayperiphery.views.activitys.release;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellafen.myutils.base.custom.CustomBaseActivity;
import com.ellafen.myutils.widght.ContainsEmojiEditText;
import com.ellafen.todayperiphery.R;

public class UseOfRulesActivity extends CustomBaseActivity {
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.tv_releast)
    TextView tv_releast;
    @BindView(R.id.ed_content)
    ContainsEmojiEditText edContent;


    @Override
    protected int setLayoutId() {
        return R.layout.activity_useofrules;
    }

    @Override
    public void initVariables() {

    }

    @Override
    public void initViews() {
        // Binding must happen before anything below touches edContent, tv_count or tv_releast, or
        // those fields are still null.
        ButterKnife.bind(this);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(edContent, 0);
        edContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, so the button colour and counter always match the current
                // text.
                if (s.length() == 0) {
                    tv_releast.setTextColor(Color.parseColor("#999999"));
                } else {
                    tv_releast.setTextColor(getResources().getColor(R.color.lvse));
                }
                // For example, typing "abc" shows "3/90"; deleting back to empty shows "0/90" and
                // restores the fixed hex colour.
                tv_count.setText(s.length() + "/90");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void loadData() {

    }


    @OnClick({R.id.tv_allQX, R.id.tv_releast})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_allQX:
                finish();
                break;
            case R.id.tv_releast:
                // Only exactly empty text is rejected, and the field's own hint text is reused as
                // the toast message.
                if (edContent.getText().toString().equals("")) {
                    showToast(edContent.getHint().toString().trim());
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("UseOfRules",edContent.getText().toString());
                    // Result code 260 and the "UseOfRules" extra key are what the launching screen
                    // receives once finish() returns it there.
                    setResult(260,intent);
                    finish();
                }
                break;
        }
    }
}
