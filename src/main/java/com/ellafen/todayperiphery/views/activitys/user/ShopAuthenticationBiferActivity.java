/*
 * Edits one text field of the shop profile, chosen by the shoptype extra. The caller passes
 * shoptype and the current value as content. initViews sets the title and hint for that type and
 * pre-fills the value. The submit click validates the text before submit sends it. On success the
 * screen finishes with a result code equal to shoptype and the new text in a content extra.
 */
package com.ellafen.todayperiphery.views.activitys.user;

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
import com.ellafen.myutils.http.RetrofitManger;
import com.ellafen.myutils.widght.ContainsEmojiEditText;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.params.EditShopInfoParams;
import com.ellafen.todayperiphery.domain.result.EditShopInfoResult;
import com.ellafen.todayperiphery.reposition.ShopReposition;
import com.ellafen.todayperiphery.utils.InputUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 商家认证：商家简介界面
 */

public class ShopAuthenticationBiferActivity extends CustomBaseActivity {
    @BindView(R.id.tv_ToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(R.id.et_shop_brief)
    ContainsEmojiEditText etShopBrief;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    /**
     * 256 selects brief, 257 slogan, 258 name and 259 tel, matching the setters used in submit;
     * the same value is returned as the result code.
     */
    private int shoptype;//消息的标识
    /**
     * The value passed by the caller; it pre-fills the field and is used to detect a submit that
     * changed nothing.
     */
    private String content;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_shopbifer;
    }

    @Override
    public void initVariables() {
        Intent intent = getIntent();
        // A missing extra gives 0, which matches no type: the title and hint stay as in the
        // layout, and submit sends only the token.
        shoptype = intent.getIntExtra("shoptype",0);
        content = intent.getStringExtra("content");
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        if (shoptype == 256) {
            tvToolbarTitle.setText("商家简介");
            etShopBrief.setHint("请输入商家简介");
        } else if (shoptype == 257) {
            tvToolbarTitle.setText("经营口号");
            etShopBrief.setHint("请输入经营口号");
        } else if (shoptype == 258) {
            tvToolbarTitle.setText("商户名称");
            etShopBrief.setHint("请输入商户名称");
        }else if (shoptype == 259) {
            tvToolbarTitle.setText("联系方式");
            etShopBrief.setHint("请输入联系方式");
        }
        // The field is pre-filled before the watcher is attached, so the submit colour reflects
        // only later edits.
        etShopBrief.setText(content);
        etShopBrief.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                int length = charSequence.length();
                // Any non-empty text turns the submit label to the lvse colour and empty text
                // turns it grey; submitting empty text is still possible and handled in
                // onViewClicked.
                if(length != 0){
                    tvSubmit.setTextColor(getResources().getColor(R.color.lvse));
                }else {
                    tvSubmit.setTextColor(Color.parseColor("#999999"));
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

    @OnClick({R.id.tv_allQX, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_allQX:
                finish();
                break;
            case R.id.tv_submit:
                // Checks run in order: empty text, unchanged text, then text over 20 characters;
                // only text passing all three reaches submit.
                if (etShopBrief.getText().toString().equals("")) {
                    if (shoptype == 256) {
                        showToast("请输入商家简介");
                    } else if (shoptype == 257) {
                        showToast("请输入经营口号");
                    } else if (shoptype == 258) {
                        showToast("请输入商户名称");
                    }else if (shoptype == 259) {
                        showToast("请输入联系方式");
                    }
                } else {
                    // Unchanged text counts only when the original content was non-empty; the
                    // screen then closes without a request and without setting a result.
                    if (etShopBrief.getText().toString().equals(content) && !content.equals("")){
                        if (shoptype == 256) {
                            showToast("商家简介未修改");
                        } else if (shoptype == 257) {
                            showToast("经营口号未修改");
                        } else if (shoptype == 258) {
                            showToast("请输入商户名称");
                        }else if (shoptype == 259) {
                            showToast("联系方式未修改");
                        }
                        finish();
                    }else if(etShopBrief.getText().toString().length() > 20){
                        if (shoptype == 256) {
                            showToast("商家简介字数限制为20字以内，请重新输入");
                        } else if (shoptype == 257) {
                            showToast("经营口号字数限制为20字以内，请重新输入");
                        } else if (shoptype == 258) {
                            showToast("请输入商户名称");
                        }else if (shoptype == 259) {
                            showToast("联系方式未修改");
                        }
                    }else {
                        submit();
                    }
                }
                break;
            default:
                break;
        }
    }

    //提交数据
    private void submit() {
        // Exactly one field is set, chosen by shoptype, along with the token.
        EditShopInfoParams params = new EditShopInfoParams();
        params.set_t(getToken());
        if (shoptype == 256) {
            params.setBrief(etShopBrief.getText().toString());
        } else if (shoptype == 257) {
            params.setSlogan(etShopBrief.getText().toString());
        }else if (shoptype == 258) {
            params.setName(etShopBrief.getText().toString());
        }else if (shoptype == 259) {
            params.setTel(etShopBrief.getText().toString());
        }
        ShopReposition reposition = RetrofitManger.initRetrofit().create(ShopReposition.class);
        reposition.editShopInfo(params).enqueue(new Callback<EditShopInfoResult>() {
            @Override
            public void onResponse(Call<EditShopInfoResult> call, Response<EditShopInfoResult> response) {
                EditShopInfoResult body = response.body();
                if (body != null) {
                    // Here the flag is an int, and 0 means the change was saved.
                    if (body.getFlag() == 0) {
                        InputUtils.hideIputKeyboard(ShopAuthenticationBiferActivity.this);
                        Intent intent = new Intent();
                        intent.putExtra("content",etShopBrief.getText().toString());
                        // The result code is shoptype itself rather than RESULT_OK, so the caller
                        // can tell which field was edited from the code alone.
                        setResult(shoptype,intent);
                        finish();
                    } else {
                        // The server message is shown and the screen stays open so the text can be
                        // corrected.
                        showToast(body.getMsg());
                    }
                }
            }

            // A null body or a failed call leaves the screen open with no message and no result.
            @Override
            public void onFailure(Call<EditShopInfoResult> call, Throwable t) {

            }
        });

    }
}
