/*
 * Lets the user set a remark name for a friend and sends it to the server. The friend's id,
 * current name and list position arrive as intent extras, and the current name fills the input
 * hint. On submit the typed text is sent with the login token. On a flag-0 response the activity
 * returns result code 256 with the position and the text, then closes.
 */
package com.ellafen.todayperiphery.views.activitys.chat;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellafen.myutils.base.custom.CustomBaseActivity;
import com.ellafen.myutils.http.RetrofitManger;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.params.RemarkFriendNameParams;
import com.ellafen.todayperiphery.domain.result.NoDataResult;
import com.ellafen.todayperiphery.reposition.ChatReposition;
import com.ellafen.todayperiphery.utils.InputUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 设置备注名
 */
public class SettingRemarksActivity extends CustomBaseActivity {

    @BindView(R.id.tv_ToolbarTitle)
    TextView ToolbarTitle;
    @BindView(R.id.et_shop_brief)
    EditText etShopBrief;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    /**
     * Falls back to 0 when the caller passes no "position" extra. It is only echoed back in the
     * result.
     */
    private int position;
    private String id;
    private String name;
    @Override
    protected int setLayoutId() {
        return R.layout.activity_editingusername;
    }

    @Override
    public void initVariables() {
        position = getIntent().getIntExtra("position",0);
        id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        ToolbarTitle.setText("设置备注名");
        // Requires the "name" extra because equals is called on it directly. An empty name shows a
        // prompt hint, and any other name shows that name as the hint.
        if (name.equals("")) {
            etShopBrief.setHint("请输入设置的备注名");
        } else {
            etShopBrief.setHint(name);
        }
        InputUtils.show(this);
        // Starts grey and turns the lvse color while the box has text. Only the color changes:
        // tv_submit stays clickable, so an empty remark can still be submitted.
        tvSubmit.setTextColor(Color.parseColor("#999999"));
        etShopBrief.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0) {
                    tvSubmit.setTextColor(getResources().getColor(R.color.lvse));
                } else {
                    tvSubmit.setTextColor(Color.parseColor("#999999"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void loadData() {

    }


    @OnClick({R.id.tv_submit, R.id.tv_allQX})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                remarkFriendName();
                break;
            case R.id.tv_allQX:
                finish();
                break;
        }
    }

    /**
     * 设置好友备注名
     */
    private void remarkFriendName() {
        RemarkFriendNameParams params = new RemarkFriendNameParams();
        params.set_t(getToken());
        params.setId(id);
        // The text is read when the request is built and read again in the response handler below.
        // If the user edits in between, the returned content differs from what was sent.
        params.setBrief(etShopBrief.getText().toString());

        ChatReposition reposition = RetrofitManger.initRetrofit().create(ChatReposition.class);
        reposition.remarkFriendName(params).enqueue(new Callback<NoDataResult>() {
            @Override
            public void onResponse(Call<NoDataResult> call, Response<NoDataResult> response) {
                NoDataResult result = response.body();
                if (result != null) {
                    if (result.getFlag() == 0) {
                        showToast("设置成功");
                        Intent intent = new Intent();
                        intent.putExtra("position",position);
                        intent.putExtra("content",etShopBrief.getText().toString());
                        // The caller receives result code 256, with the friend's position under
                        // "position" and the new remark under "content".
                        setResult(256,intent);
                        finish();
                    } else {
                        showToast(result.getMsg());
                    }
                }
            }

            // A network failure shows nothing and leaves the screen open, so the user can tap
            // submit again.
            @Override
            public void onFailure(Call<NoDataResult> call, Throwable t) {

            }
        });
    }
}
