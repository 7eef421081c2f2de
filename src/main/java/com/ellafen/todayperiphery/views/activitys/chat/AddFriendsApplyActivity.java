package com.ellafen.todayperiphery.views.activitys.chat;

import android.content.Context;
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
import com.ellafen.todayperiphery.domain.params.AddFriendsApplyParams;
import com.ellafen.todayperiphery.domain.result.NoDataResult;
import com.ellafen.todayperiphery.reposition.ChatReposition;
import com.ellafen.todayperiphery.utils.InputUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//添加好友验证页面
public class AddFriendsApplyActivity extends CustomBaseActivity {


    @BindView(R.id.ed_input)
    ContainsEmojiEditText edInput;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    /**
     * Target user id, read from the "userId" extra. AddMailFriendsAlreadyIAdapter puts it there
     * when the button on a status 1 row is tapped.
     */
    private String userId;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_add_friends_apply;
    }

    @Override
    public void initVariables() {
        userId = getIntent().getStringExtra("userId");
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        toolbarTitle.setText("好友验证");
        // Focus moves to the input before the keyboard opens, so typed text goes into the
        // verification message.
        edInput.requestFocus();
        showInput();
        InputUtils.show(this);
    }

    @Override
    public void loadData() {

    }

    private void showInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's visibility, so it is called only when the input
        // method reports it is active.
        if (imm.isActive()) {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @OnClick({R.id.right, R.id.back, R.id.btn_edclear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.right:
                addFriend();
                break;
            case R.id.back:
                finish();
                break;
            case R.id.btn_edclear:
                edInput.setText("");
                break;
        }
    }

    private void addFriend() {
        AddFriendsApplyParams params = new AddFriendsApplyParams();
        params.set_t(getToken());
        params.setTo(userId);
        // The message may be empty, for example after the clear button is used. It is sent as it
        // is.
        params.setContent(edInput.getText().toString());
        ChatReposition reposition = RetrofitManger.initRetrofit().create(ChatReposition.class);
        reposition.addFriendApply(params).enqueue(new Callback<NoDataResult>() {
            @Override
            public void onResponse(Call<NoDataResult> call, Response<NoDataResult> response) {
                // The body is null for a non-2xx reply or a body that cannot be parsed. In that
                // case nothing is shown and the page stays open.
                NoDataResult body = response.body();
                if (body != null) {
                    // Flag 0 means the request was accepted, and only then does the page close.
                    // Any other flag shows the server's msg.
                    if (body.getFlag() == 0) {
                        showToast("发送成功");
                        finish();
                    } else {
                        showToast(body.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<NoDataResult> call, Throwable t) {
                showToast("发送失败");
            }
        });
    }

}
