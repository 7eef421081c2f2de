/*
 * Collects a custom label name, creates it on the server and returns it to the calling screen.
 * initViews focuses the input and opens the soft keyboard. The sure button runs checkInput, which
 * calls makeSure only for input that passes. makeSure posts the name with the user token through
 * IndexReposition.addLabel. A flag of 0 puts the name in the label extra with RESULT_OK and
 * finishes; any other flag shows the server message, and a failed call shows a network toast.
 */
package com.ellafen.todayperiphery.views.activitys.index;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellafen.myutils.base.custom.CustomBaseActivity;
import com.ellafen.myutils.http.RetrofitManger;
import com.ellafen.myutils.widght.ContainsEmojiEditText;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.params.AddLabelParams;
import com.ellafen.todayperiphery.domain.result.NoDataResult;
import com.ellafen.todayperiphery.reposition.IndexReposition;
import com.ellafen.todayperiphery.utils.InputUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CustomLabelActivity extends CustomBaseActivity {
    @BindView(R.id.et_input)
    ContainsEmojiEditText et_input;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_custom_label;
    }

    @Override
    public void initVariables() {

    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        tv_title.setText("自定义标签");

        // The input is made focusable and given focus so that the keyboard opened below targets
        // it.
        et_input.setFocusable(true);
        et_input.setFocusableInTouchMode(true);
        et_input.requestFocus();
        InputMethodManager inputManager =
                (InputMethodManager) et_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(et_input, 0);
    }

    @Override
    public void loadData() {

    }

    @OnClick({R.id.tv_cancel, R.id.tv_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                // Cancel finishes without setting a result, so the caller sees the default
                // cancelled result.
                finish();
                break;
            case R.id.tv_sure:
                checkInput();
                break;
        }
    }

    private void checkInput() {
        // Blank or whitespace-only text is rejected first. The length check then counts the
        // trimmed text against a minimum of 2.
        if (et_input.getText().toString().trim().equalsIgnoreCase("")) {
            showToast("请输入标签名称");
        } else if (et_input.getText().toString().trim().length() < 2) {
            // Example: input " a " trims to "a", whose length of 1 is below 2, so this message
            // shows; "ab" passes on to makeSure.
            showToast("标签名称字数限制为2-6个字，请重新输入");
        } else {
            makeSure();
        }
    }

    private void makeSure() {
        AddLabelParams params = new AddLabelParams();
        params.set_t(getToken());
        // The name is read again as typed, without the trim used in checkInput.
        final String name = et_input.getText().toString();
        params.setName(name);

        IndexReposition reposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
        reposition.addLabel(params).enqueue(new Callback<NoDataResult>() {
            @Override
            public void onResponse(Call<NoDataResult> call, Response<NoDataResult> response) {
                NoDataResult result = response.body();
                // A null body ends the call with no message.
                if (result != null) {
                    if (result.getFlag()==0) {
                        // The returned label is the name that was sent with the request.
                        String label = name;

                        Intent intent = new Intent();
                        intent.putExtra("label", label);
                        setResult(RESULT_OK, intent);
                        // Hides the keyboard opened in initViews before the screen closes.
                        InputUtils.hideIputKeyboard(CustomLabelActivity.this);
                        finish();
                    } else {
                        showToast(result.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<NoDataResult> call, Throwable t) {
                showToast("网络异常，请稍后重试");
            }
        });
    }
}
