/*
 * Edits one coupon setting and returns it to the calling screen as an activity result. The "type"
 * extra picks the mode: "1" asks for a whole-number coupon count capped at 200, and any other
 * value asks for a discount kept below 10 with at most one decimal place. initVariables must read
 * that extra before initViews configures the field. The release button validates the text and
 * returns a CouponBean under result code 257 for counts or 258 for discounts.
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

public class CouponReleaseCountActiivty extends CustomBaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_releast)
    TextView tv_releast;
    @BindView(R.id.ed_title)
    ContainsEmojiEditText edTitle;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    /**
     * Mode flag from the launching intent. It is compared with "1" in both initViews and
     * onViewClicked, so the intent must carry it.
     */
    private String type;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_couponreleasecount;
    }

    @Override
    public void initVariables() {
        type = getIntent().getStringExtra("type");
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        if (type.equals("1")) {
            edTitle.setInputType(InputType.TYPE_CLASS_NUMBER);
            edTitle.setHint("请输入优惠券数量（最多200张）");
            tvUnit.setText("张");
            toolbarTitle.setText("数量");
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(edTitle, 0);
            edTitle.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The release button shows a fixed colour while the field is empty and
                    // switches to R.color.lvse once the field holds text.
                    if (s.length() == 0) {
                        tv_releast.setTextColor(Color.parseColor("#999999"));
                    } else {
                        tv_releast.setTextColor(getResources().getColor(R.color.lvse));
                    }
                    // Typing past 200 replaces the text with "200" and puts the cursor after its
                    // three digits; for example, "20" plus "5" gives 205, which becomes 200. The
                    // setText re-runs this watcher with 200, which passes. Empty text fails to
                    // parse and is ignored.
                    try {
                        if (Integer.parseInt(s.toString())>200){
                            edTitle.setText("200");
                            edTitle.setSelection(3);
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        } else {
            edTitle.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            tvUnit.setText("折");
            edTitle.setHint("请输入优惠折扣");
            toolbarTitle.setText("优惠政策");
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(edTitle, 0);
            // setFilters replaces the field's filter array with this single filter, which runs
            // before the text changes. Returning "" drops the typed input and returning null keeps
            // it.
            edTitle.setFilters(new InputFilter[]{new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    // A leading "." or "0" on an empty field is refused, so the value cannot start
                    // below 1.
                    if ( (source.equals(".") || source.equals("0")) && dest.toString().length() == 0) {
                        showToast("优惠券折扣区间为1-9.9折，请您重新输入");
                        return "";
                    } else {
                        if (dest.toString().contains(".")) {
                            int index = dest.toString().indexOf(".");
                            // mlength counts the dot plus the digits after it, so 2 means one
                            // decimal is already present. With "8.5" further input is refused,
                            // while "8." (length 1) still accepts a digit.
                            int mlength = dest.toString().substring(index).length();
                            if (mlength == 2) {
                                showToast("优惠券折扣区间为1-9.9折，请您重新输入");
                                return "";
                            }
                        }
                    }
                    return null;
                }
            }});
            edTitle.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.length() == 0) {
                        tv_releast.setTextColor(Color.parseColor("#999999"));
                    } else {
                        tv_releast.setTextColor(getResources().getColor(R.color.lvse));
                    }
                    try {
                        // A value of 10 or more loses its last character: "9" then "5" makes 95,
                        // trimmed back to 9, and "1" then "0" makes 10, trimmed to 1. The cursor
                        // moves to the new end, and empty text fails to parse and is ignored.
                        if (Double.parseDouble(s.toString())>=10){
                            CharSequence chars = s.subSequence(0, s.length() - 1);
                            edTitle.setText(chars);
                            edTitle.setSelection(chars.length());
                        }
                    } catch (Exception e) {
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


    /**
     * tv_allQX closes without setting a result. tv_releast validates the text, and each failed
     * check breaks out of the switch, leaving the screen open with a toast.
     */
    @OnClick({R.id.tv_allQX, R.id.tv_releast})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_allQX:
                finish();
                break;
            case R.id.tv_releast:
                if (edTitle.getText().toString().equals("")) {
                    if (type.equals("1")) {
                        showToast("请输入优惠券数量");
                        break;
                    } else {
                        // In discount mode the toast reuses the field's hint as its message.
                        showToast(edTitle.getHint().toString());
                        break;
                    }
                }
                if (type.equals("1")) {
                    try {
                        // Count mode rejects values below 1, such as "0", before the whole-number
                        // parse below.
                        if (Double.parseDouble(edTitle.getText().toString()) < 1) {
                            showToast("优惠券数量最少1张");
                            break;
                        }
                    } catch (NumberFormatException e) {
                        showToast("请输入优惠券数量");
                        break;
                    }
                }
                if (type.equals("1")) {
                    Intent it = new Intent();
                    CouponBean couponBean = new CouponBean();
                    int count = 0;
                    try {
                        count = Integer.parseInt(edTitle.getText().toString());
                    } catch (Exception e) {
                        showToast("请输入正确的数量");
                        break;
                    }
                    // OldString gets the count with its unit, e.g. "5张", and NewString the bare
                    // "5"; the bean travels under the extra key "count".
                    couponBean.setOldString(count + "张");
                    couponBean.setNewString(count + "");
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("count", couponBean);
                    it.putExtras(bundle);
                    setResult(257, it);
                } else {
                    Intent it = new Intent();
                    CouponBean couponBean = new CouponBean();
                    // Discount text is checked here only for being non-empty; the filter and
                    // watcher above keep it in range. For example, "8.5" gives "8.5折" and "8.5"
                    // under the key "zhe".
                    couponBean.setOldString(edTitle.getText().toString() + "折");
                    couponBean.setNewString(edTitle.getText().toString());
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("zhe", couponBean);
                    it.putExtras(bundle);
                    setResult(258, it);
                }

                finish();
                break;
        }
    }
}
