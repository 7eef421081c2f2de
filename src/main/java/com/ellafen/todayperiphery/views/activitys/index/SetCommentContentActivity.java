/*
 * Collects a reply text from the user and returns it to the calling screen. When the "content"
 * extra is present, the title becomes the reply title, that text becomes the input hint, and a
 * watcher colours the confirm button by whether the box holds text. Cancel finishes with no
 * result; confirm finishes with result code 256 and the typed text, or shows a toast when the box
 * is empty.
 */
package com.ellafen.todayperiphery.views.activitys.index;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellafen.myutils.base.custom.CustomBaseActivity;
import com.ellafen.myutils.widght.ContainsEmojiEditText;
import com.ellafen.todayperiphery.R;

public class SetCommentContentActivity extends CustomBaseActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.mEditText)
    ContainsEmojiEditText mEditText;

    @BindView(R.id.tv_ok)
    TextView tv_ok;

    /**
     * Text from the launching intent; when null, the title, hint and button-colour watcher are all
     * left unset.
     */
    private String content;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_setcommentcontent;
    }

    @Override
    public void initVariables() {
        content = getIntent().getStringExtra("content");
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        if (content != null) {
            tv_title.setText("回复");
            mEditText.setHint(content);
            mEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Recolours the confirm button on every edit: the theme colour for any text,
                    // the fixed hex grey when the box is empty.
                    int length = charSequence.length();
                    if (length != 0) {
                        tv_ok.setTextColor(getResources().getColor(R.color.lvse));
                    } else {
                        tv_ok.setTextColor(Color.parseColor("#b3b3b3"));
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
        }
    }

    @Override
    public void loadData() {

    }

    @OnClick({R.id.tv_allQX, R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_allQX:
                finish();
                break;
            case R.id.tv_ok:
                // Empty input is refused with a toast and the screen stays open.
                if (mEditText.getText().toString().equals("")) {
                    showToast("请输入内容");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("content", mEditText.getText().toString());
                    // Custom result code 256 rather than RESULT_OK, so the caller must check for
                    // 256 to read the "content" extra.
                    setResult(256, intent);
                    finish();
                }
                break;
        }
    }
}
