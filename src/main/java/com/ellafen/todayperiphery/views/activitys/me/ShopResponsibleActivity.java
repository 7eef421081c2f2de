/*
 * Lets the user edit a shop's responsible person name and phone, then saves them on the server and
 * hands the new values back to the caller. initVariables reads the "name" and "phone" extras, and
 * initViews binds the views and prefills both fields from them. Submitting checks that both fields
 * are non-empty and posts the token plus the field text. On a success flag, the screen returns
 * result code 261 with the submitted values and closes; otherwise it shows the server message or a
 * network error toast.
 */
package com.ellafen.todayperiphery.views.activitys.me;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellafen.myutils.base.custom.CustomBaseActivity;
import com.ellafen.myutils.http.RetrofitManger;
import com.ellafen.myutils.widght.ContainsEmojiEditText;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.params.UpdateShopUserParams;
import com.ellafen.todayperiphery.domain.result.UpdateShopUserResult;
import com.ellafen.todayperiphery.reposition.ShopReposition;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShopResponsibleActivity extends CustomBaseActivity {
    @BindView(R.id.tv_ToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(R.id.et_shop_name)
    ContainsEmojiEditText etShopName;
    @BindView(R.id.et_shop_phone)
    ContainsEmojiEditText etShopPhone;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    /**
     * Incoming values, used only to prefill the fields; submit reads the edit texts, not these.
     */
    private String name;
    private String phone;

    @Override
    public void initVariables() {
        name = getIntent().getStringExtra("name");
        phone = getIntent().getStringExtra("phone");
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_shopresponsible;
    }

    @Override
    public void initViews() {
        // Binding must run before the @BindView fields are touched, so it comes first in
        // initViews.
        ButterKnife.bind(this);
        tvToolbarTitle.setText("联系方式");
        etShopName.setText(name);
        etShopPhone.setText(phone);
    }

    @Override
    public void loadData() {

    }

    /**
     * tv_allQX closes the screen without setting a result, so the caller keeps its old values.
     */
    @OnClick({R.id.tv_allQX, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_allQX:
                finish();
                break;
            case R.id.tv_submit:
                // The emptiness checks compare against "" without trimming, so input of only
                // spaces passes and is submitted.
                if (etShopName.getText().toString().equals("")) {
                    showToast("请输入负责人姓名");
                } else if (etShopPhone.getText().toString().equals("")) {
                    showToast("请输入负责人联系方式");
                } else {
                    submit();
                }
                break;
        }
    }

    private void submit() {
        UpdateShopUserParams params = new UpdateShopUserParams();
        params.set_t(getToken());
        params.setPhone(etShopPhone.getText().toString());
        params.setPrincipal(etShopName.getText().toString());
        // A new service proxy is built for every submission.
        ShopReposition reposition = RetrofitManger.initRetrofit().create(ShopReposition.class);
        reposition.updateShopUser(params).enqueue(new Callback<UpdateShopUserResult>() {
            @Override
            public void onResponse(Call<UpdateShopUserResult> call, Response<UpdateShopUserResult> response) {
                // body() is null for a non-success HTTP response; that case falls through with no
                // message at all.
                UpdateShopUserResult result = response.body();
                if (result != null) {
                    // Flag 0 is the success case; any other flag shows the server's message and
                    // leaves the screen open.
                    if (result.getFlag() == 0) {
                        Intent intent = new Intent();
                        intent.putExtra("name", etShopName.getText().toString());
                        intent.putExtra("phone", etShopPhone.getText().toString());
                        // The caller must match code 261. It can read the "name" and "phone"
                        // extras to refresh its display without fetching again.
                        setResult(261, intent);
                        finish();
                    } else {
                        showToast(result.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<UpdateShopUserResult> call, Throwable t) {
                // Reached on a transport or parsing failure, not on a server-side error flag.
                showToast("提交失败，请检查网络");
            }
        });
    }
}
