/*
 * Single-field text editor for either a nickname or a signature. initVariables reads the intent
 * extras before initViews sets the title, length filter and prefill according to type. On submit
 * without a "from" extra, the text goes back to the caller with the caller's request code used as
 * the result code. With "from" set, the text is saved directly as a signature through
 * editPassPort, and on success the screen finishes with result 256.
 */
package com.ellafen.todayperiphery.views.activitys.me;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellafen.myutils.base.custom.CustomBaseActivity;
import com.ellafen.myutils.http.RetrofitManger;
import com.ellafen.myutils.widght.ContainsEmojiEditText;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.params.EditPassPortParams;
import com.ellafen.todayperiphery.domain.result.EditPassPortResult;
import com.ellafen.todayperiphery.reposition.MeReposition;
import com.ellafen.todayperiphery.utils.InputUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//修改用户名

public class EditingUserNameActivity extends CustomBaseActivity {


    @BindView(R.id.et_shop_brief)
    ContainsEmojiEditText etShopBrief;
    @BindView(R.id.tv_ToolbarTitle)
    TextView tv_ToolbarTitle;
    @BindView(R.id.tv_submit)
    TextView tv_submit;

    /**
     * content and type must both be supplied by the caller, because initViews calls equals on
     * them.
     */
    private String content;
    private String type;
    private String from;
    /**
     * Echoed back as the result code, which is what the caller's onActivityResult compares
     * against.
     */
    private int requestCode;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_editingusername;
    }

    @Override
    public void initVariables() {
        requestCode = getIntent().getIntExtra("requestCode", 0);
        content = getIntent().getStringExtra("content");
        type = getIntent().getStringExtra("type");
        from = getIntent().getStringExtra("from");

    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        // The submit label starts green when the editor opens with existing text.
        if (!content.equals("")) {
            tv_submit.setTextColor(getResources().getColor(R.color.lvse));
        }
        if (type.equals("username")) {
            tv_ToolbarTitle.setText("昵称");
            // Nicknames are filtered to 8 characters and signatures to 20.
            etShopBrief.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        } else {
            tv_ToolbarTitle.setText("签名");
            etShopBrief.setHint("请输入签名");
            etShopBrief.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        }
        etShopBrief.setText(content);
        InputUtils.show(this);
        etShopBrief.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0) {
                    tv_submit.setTextColor(getResources().getColor(R.color.lvse));
                    // Any text longer than 20 characters loses its last character. setText fires
                    // this watcher again with the shorter text.
                    if (s.length() > 20) {
                        CharSequence newStr = s.subSequence(0, s.length() - 1);
                        etShopBrief.setText(newStr);
                    }
                } else {
                    tv_submit.setTextColor(Color.parseColor("#999999"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Set by yanZhengLenth to the index at which the weighted length reaches exactly 8.
     */
    private int position = 0;

    //用来验证用户昵称的长度
    public double yanZhengLenth(String str) {//double为传回的可观长度
        double length = 0;
        position = 0;
        char[] chars = str.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            boolean is_zimu = IsZiMU("" + chars[i]);//判断输入的是不是字母
            if (is_zimu) {
                length += 0.5;
            } else {
                boolean is_number = isNumeric("" + chars[i]);//判断输入的是不是数字
                if (is_number) {
                    length += 0.5;//输入的数字改变可观长度+0.5
                } else {
                    length++;//输入的字取等于1
                }

            }
            // Steps of 0.5 and 1 add up exactly in a double, so comparing with 8 is exact. Because
            // the total only grows, at most one index is recorded.
            if (length == 8) {
                position = i;

            }
        }
        return length;
    }

    /**
     * Only the first character is checked: codes 65–90 are A–Z and 97–122 are a–z.
     */
    public boolean IsZiMU(String str) {//true为英文字母，false为其他
        int i = str.charAt(0);
        if (i >= 65 && i <= 90 || i >= 97 && i <= 122) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Scans from the last character to the first and returns false at the first non-digit. An
     * empty string returns true. Character.isDigit also accepts non-ASCII Unicode digits.
     */
    public static boolean isNumeric(String str) {//true为数字
        int i = str.length();
        do {
            if (--i >= 0) {
                if (!Character.isDigit(str.charAt(i))) {
                    return false;
                }
            } else {
                return true;
            }
        } while (true);
    }

    @Override
    public void loadData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        InputUtils.hideIputKeyboard(this);
    }

    @OnClick({R.id.tv_submit, R.id.tv_allQX})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                // Nicknames are accepted when their String length is between 2 and 8. For example,
                // 1 or 9 characters shows the toast and keeps the screen open.
                if (type.equals("username")) {
                    yanZhengLenth(etShopBrief.getText().toString());
                    if (etShopBrief.getText().toString().length() < 2 || etShopBrief.getText().toString().length() > 8) {
                        showToast("昵称字数限制为2-6个字，请重新输入");
                        return;
                    }
                }

                // Empty text keeps the prefilled content, so clearing the field and submitting
                // returns the original value.
                if (!etShopBrief.getText().toString().equals("")) {
                    content = etShopBrief.getText().toString();
                }
                if (from == null) {
                    Intent intent = new Intent();
                    intent.putExtra("data", content);
                    setResult(requestCode, intent);
                    InputUtils.hideIputKeyboard(this);
                    finish();
                } else {
                    setData("sign", content);
                }
                break;
            case R.id.tv_allQX:
                finish();
                break;
        }
    }

    /**
     * On flag "0" it shows the toast for the type and finishes with result 256. A null body,
     * another flag or a network failure shows a toast and leaves the screen open.
     */
    private void setData(final String type, String content) {
        EditPassPortParams params = new EditPassPortParams();
        params.set_t("" + getToken());
        if (type.equals("username")) {
            params.setNickname(content);
        } else if (type.equals("sign")) {
            params.setSign(content);
        } else if (type.equals("age")) {
            params.setAge(content);
        } else if (type.equals("sex")) {
            params.setSex(content);
        }
        MeReposition repository = RetrofitManger.initRetrofit().create(MeReposition.class);
        repository.editPassPort(params).enqueue(new Callback<EditPassPortResult>() {
            @Override
            public void onResponse(Call<EditPassPortResult> call, Response<EditPassPortResult> response) {
                EditPassPortResult result = response.body();
                if (result == null) {
                    showToast("修改失败，请稍后重试");
                    return;
                }
                if (result.getFlag().equals("0")) {
                    if (type.equals("username")) {
                        showToast("昵称修改成功");
                    } else if (type.equals("sign")) {
                        showToast("签名修改成功");
                    } else if (type.equals("age")) {
                        showToast("修改成功");
                    } else if (type.equals("sex")) {
                        showToast("修改成功");
                    }
                    // 256 is the same value as 0x100.
                    setResult(256);
                    finish();
                } else {
                    showToast(result.getMsg());
                }
            }

            @Override
            public void onFailure(Call<EditPassPortResult> call, Throwable t) {
                showToast("网络异常，请稍后重试");
            }
        });
    }


}
