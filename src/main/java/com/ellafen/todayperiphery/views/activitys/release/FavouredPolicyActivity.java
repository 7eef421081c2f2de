/*
 * Collects a full amount and a reduce amount for a coupon and returns both to the calling screen.
 * initViews opens the keyboard on the first field and gives each field an input filter that caps
 * entries at two decimal places. It also adds a text watcher that keeps each value between 1 and
 * 5000 by dropping the last character of out-of-range text. The release click checks that both
 * fields are filled and that the full amount exceeds the reduce amount, then sends two CouponBean
 * objects back with result code 258 and closes.
 */
package com.ellafen.todayperiphery.views.activitys.release;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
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

/**
 * 优惠方式
 */
public class FavouredPolicyActivity extends CustomBaseActivity {

    @BindView(R.id.ed_full_price)
    ContainsEmojiEditText edFullPrice;
    @BindView(R.id.ed_reduce_price)
    ContainsEmojiEditText edReducePrice;
    @BindView(R.id.tv_releast)
    TextView tv_releast;


    @Override
    protected int setLayoutId() {
        return R.layout.activity_favouredpolicy;
    }

    @Override
    public void initVariables() {


    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);


        //显示软键盘
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Flag 0 asks for the keyboard on the full price field as soon as the views are bound.
        inputMethodManager.showSoftInput(edFullPrice, 0);



        // Returning null accepts the typed text unchanged, and returning "" rejects it. A lone "."
        // typed into an empty field becomes "1.". Once the existing text has two digits after its
        // point, as in "12.34", where the substring from the dot is ".34" with length 3, further
        // input is dropped.
        edFullPrice.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.equals(".") && dest.toString().length() == 0) {
                    return "1.";
                }
                if (dest.toString().contains(".")) {
                    int index = dest.toString().indexOf(".");
                    int mlength = dest.toString().substring(index).length();
                    if (mlength == 3) {
                        return "";
                    }

                }
                return null;
            }
        }});

        // Applies the same rules as the full price filter, to the reduce price field.
        edReducePrice.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.equals(".") && dest.toString().length() == 0) {
                    return "1.";
                }
                if (dest.toString().contains(".")) {
                    int index = dest.toString().indexOf(".");
                    int mlength = dest.toString().substring(index).length();
                    if (mlength == 3) {
                        return "";
                    }

                }
                return null;
            }
        }});

        edFullPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                try {
                    // The release button turns green only when both fields are non-empty; this
                    // check runs when the full price field changes.
                    if (!edFullPrice.getText().toString().equals("") && !edReducePrice.getText().toString().equals("")){
                        tv_releast.setTextColor(getResources().getColor(R.color.lvse));
                    }else {
                        tv_releast.setTextColor(Color.parseColor("#999999"));
                    }
                    // Empty text fails to parse and lands in the catch, so clearing the field
                    // shows no toast. An out-of-range value loses its last character, so "5001"
                    // becomes "500". Typing "0" becomes "", which re-enters this watcher and is
                    // swallowed by the catch.
                    double reduce_integral = Double.parseDouble(charSequence.toString());
                    if (reduce_integral < 1 || reduce_integral > 5000) {
                        showToast("满、减金额区间为1-5000元，请您重新输入");
                        String mcontent = charSequence.toString();
                        String mdenominstor = mcontent.substring(0, mcontent.length() - 1);
                        edFullPrice.setText(mdenominstor);
                        // Puts the cursor back at the end after the text is replaced.
                        edFullPrice.setSelection(mdenominstor.length());
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        edReducePrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                try {


                    // Applies the same 1 to 5000 check and last-character trimming as the full
                    // price watcher.
                    double reduce_integral = Double.parseDouble(charSequence.toString());
                    if (reduce_integral < 1 || reduce_integral > 5000) {
                        showToast("满、减金额区间为1-5000元，请您重新输入");
                        String mcontent = charSequence.toString();
                        String mdenominstor = mcontent.substring(0, mcontent.length() - 1);
                        edReducePrice.setText(mdenominstor);

                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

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
                if (edFullPrice.getText().toString().equals("")){
                    showToast("请输入金额");
                    return;
                }
                if (edReducePrice.getText().toString().equals("")){
                    showToast("请输入金额");
                    return;
                }

                // The full amount must be strictly greater than the reduce amount, so 100 and 100
                // is rejected while 100 and 20 passes.
                if (Double.parseDouble(edFullPrice.getText().toString()) <= Double.parseDouble(edReducePrice.getText().toString())){
                    showToast("请输入正确的优惠价格");
                    return;
                }

                // Each bean carries its amount twice: oldString with a one-character prefix, and
                // newString with the bare number.
                CouponBean bean1=new CouponBean();
                bean1.setOldString("满"+edFullPrice.getText().toString());
                bean1.setNewString(edFullPrice.getText().toString());
                CouponBean bean2=new CouponBean();
                bean2.setOldString("减"+edReducePrice.getText().toString());
                bean2.setNewString(edReducePrice.getText().toString());
                Intent intent=new Intent();
                Bundle bundle=new Bundle();
                bundle.putSerializable("manjian1",bean1);
                bundle.putSerializable("manjian2",bean2);
                intent.putExtras(bundle);
                // The result code 258 and the keys "manjian1" and "manjian2" are what the calling
                // screen must match to read the two beans.
                setResult(258,intent);
                finish();
                break;
        }
    }
}
