/*
 * Input screen that returns either a coupon title or a deduction amount to its caller.
 * initVariables reads the "type" extra, and initViews depends on it: "0" sets up a plain title
 * field limited to 30 characters, while any other value sets up a numeric field with two decimal
 * places and a 1–1000 range. On release, a title comes back with result 256 under "title". An
 * amount comes back with result 258 as a CouponBean under "daijin". Empty input shows a toast and
 * keeps the screen open.
 */
package com.ellafen.todayperiphery.views.activitys.release;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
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
import com.ellafen.todayperiphery.domain.bean.CouponBean;

public class CouponReleaseTitleActivity extends CustomBaseActivity {
    @BindView(R.id.ed_title)
    ContainsEmojiEditText edTitle;
    @BindView(R.id.tv_releast)
    TextView tv_releast;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_unit)
    TextView tv_unit;
    /**
     * "0" selects title mode; any other value selects amount mode.
     */
    private String type;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_couponrelesetitle;
    }

    @Override
    public void initVariables() {
        type = getIntent().getStringExtra("type");
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        if (type.equals("0")) {
            toolbarTitle.setText("标题");
            edTitle.setHint("请输入标题内容");
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(edTitle, 0);
            tv_unit.setVisibility(View.GONE);
            edTitle.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Only the button color changes. The button stays clickable, and onViewClicked
                    // checks for empty text on its own.
                    if (s.length() == 0) {
                        tv_releast.setTextColor(Color.parseColor("#999999"));
                    } else {
                        tv_releast.setTextColor(getResources().getColor(R.color.lvse));
                    }
                    // Setting the text to its first 30 characters triggers this callback again
                    // with length 30. That length does not pass the check, so the callback does
                    // not recurse further. The cursor is then moved to the end.
                    if (s.toString().length() > 30) {//限制输入最多30个字符
                        try {
                            String str=s.toString().substring(0,30);
                            edTitle.setText(str);
                            //new设置新光标所在的位置
                            edTitle.setSelection(str.length());
                        }catch (IndexOutOfBoundsException e){

                        }

                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        } else {
            toolbarTitle.setText("优惠政策");
            edTitle.setHint("请输入可抵扣金额");
            tv_unit.setVisibility(View.VISIBLE);
            edTitle.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(edTitle, 0);
            // A "." typed into an empty field becomes "0.". Once the existing text has a dot
            // followed by two characters (e.g. "12.34", where the substring from the dot ".34" has
            // length 3), every edit is replaced with nothing, wherever the cursor is. Deletions
            // still work because their replacement is already empty. Returning null keeps the
            // input unchanged.
            edTitle.setFilters(new InputFilter[]{new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    if (source.equals(".") && dest.toString().length() == 0) {
                        return "0.";
                    }
                    if (dest.toString().contains(".")) {
                        int index = dest.toString().indexOf(".");
                        int dot = dest.toString().substring(index).length();
                        if (dot == 3) {
                            return "";
                        }
                    }
                    return null;
                }
            }});
            edTitle.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i1) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i2, int i1) {
                    if (charSequence.length() == 0) {
                        tv_releast.setTextColor(Color.parseColor("#999999"));
                    } else {
                        tv_releast.setTextColor(getResources().getColor(R.color.lvse));
                    }
                    // The 1–1000 range is enforced by removing the last character: "1001" becomes
                    // "100". Typing "0" alone is below 1 and is removed at once. Clearing the
                    // field makes parseDouble("") throw, which shows the number toast.
                    double s = 0;
                    try {
                        s = Double.parseDouble(charSequence.toString());
                        if (s < 1 || s > 1000) {
                            showToast("代金金额区间为1-1000元，请您重新输入");
                            String str=charSequence.toString().substring(0,charSequence.toString().length()-1);
                            edTitle.setText(str);
                            //new设置新光标所在的位置
                            edTitle.setSelection(str.length());
                        }
                    } catch (Exception e) {
                        showToast("请输入数字");
                    }

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

        }
    }

    @Override
    public void loadData() {

    }

    @OnClick({R.id.tv_allQX, R.id.tv_releast})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Closes without setResult, so the caller receives null data and ignores it.
            case R.id.tv_allQX:
                finish();
                break;
            case R.id.tv_releast:
                if (type.equals("0")) {
                    if (edTitle.getText().toString().equals("")) {
                        showToast("请输入标题内容");
                        break;
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("title", edTitle.getText().toString());
                        // The title is returned as typed; the caller shows it and stores it in the
                        // draft.
                        setResult(256, intent);
                    }
                } else {
                    if (edTitle.getText().toString().equals("")) {
                        showToast("请输入可抵扣金额");
                        break;
                    } else {
                        Intent intent = new Intent();
                        CouponBean bean = new CouponBean();
                        // For input "50", the display string is "50元" and the raw value is "50";
                        // the caller stores only the raw value as the deduction price.
                        bean.setOldString(edTitle.getText().toString()+"元");
                        bean.setNewString(edTitle.getText().toString());
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("daijin", bean);
                        intent.putExtras(bundle);
                        setResult(258, intent);
                    }

                }
                // Reached only after a result has been set; empty input leaves through the earlier
                // break.
                finish();
                break;
        }

    }

}
