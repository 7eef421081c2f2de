/*
 * Shows the shop's past withdrawals and lets the user request a new one. initVariables reads the
 * available balance from the "balance" extra. initViews binds views, attaches the history adapter,
 * installs a watcher that keeps the amount field to a plain decimal with at most two fraction
 * digits, and fetches the history list. Tapping the withdraw button runs checkInput, which rejects
 * an empty amount, an amount above the balance, or one below 10, and only then calls
 * applyWithdraw. applyWithdraw closes the screen when the server accepts the request. The right
 * toolbar link opens WithdrawInfoActivity.
 */
package com.ellafen.todayperiphery.views.activitys.me;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hellosliu.easyrecyclerview.EasyRecylerView;
import com.ellafen.myutils.base.custom.CustomBaseActivity;
import com.ellafen.myutils.http.RetrofitManger;
import com.ellafen.myutils.tool.DiaLogUtils;
import com.ellafen.myutils.widght.ContainsEmojiEditText;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.params.ApplyWithdrawParams;
import com.ellafen.todayperiphery.domain.params.OnlyTokenParams;
import com.ellafen.todayperiphery.domain.result.NoDataResult;
import com.ellafen.todayperiphery.domain.result.ShopWithdrawResult;
import com.ellafen.todayperiphery.reposition.ShopReposition;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShopWithdrawalsActivity extends CustomBaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_title_right)
    TextView toolbar_title_right;
    @BindView(R.id.input_price)
    ContainsEmojiEditText inputPrice;
    @BindView(R.id.mEasyRecylerView)
    EasyRecylerView mEasyRecylerView;

    /**
     * Kept as the raw extra string. checkInput parses it with Double.parseDouble, so it must hold
     * a number whenever an amount is entered.
     */
    private String balance;
    /**
     * Created in initViews before initData runs, so the history callback always has an adapter to
     * fill.
     */
    private ShopWithdrawalsAdapter adapter;

    @Override
    public void initVariables() {
        balance = getIntent().getStringExtra("balance");
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_shopwithdrawals;
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        toolbarTitle.setText("提现");
        toolbar_title_right.setText("提现须知");
        toolbar_title_right.setVisibility(View.VISIBLE);
        adapter = new ShopWithdrawalsAdapter(this);
        mEasyRecylerView.setLayoutManager(new LinearLayoutManager(this));
        mEasyRecylerView.setAdapter(adapter);
        inputPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Truncating the text calls setText, which fires this watcher again. The shorter text
            // passes the check, so it does not loop.
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // keep at most two decimal places
                if (charSequence.toString().contains(".")) {
                    // Counts the digits after the dot. For "12.345", the dot is at index 2 and the
                    // text length is 6, so 6 - 1 - 2 = 3, which is more than 2. The text is cut to
                    // index 2 + 3, giving "12.34", and the cursor moves to the end.
                    if (charSequence.length() - 1 - charSequence.toString().indexOf(".") > 2) {
                        charSequence = charSequence.toString().subSequence(0, charSequence.toString().indexOf(".") + 3);
                        inputPrice.setText(charSequence);
                        inputPrice.setSelection(charSequence.length());
                    }
                }
                // A leading zero may only be followed by a dot. "05" is reset to "0" with the
                // cursor after it, while "0.5" is kept. Text such as ".5" that starts with a dot
                // is cleared entirely.
                if (charSequence.toString().startsWith("0") && charSequence.toString().trim().length() > 1) {
                    if (!charSequence.toString().substring(1, 2).equals(".")) {
                        inputPrice.setText(charSequence.subSequence(0, 1));
                        inputPrice.setSelection(1);
                        return;
                    }
                } else if (charSequence.toString().startsWith(".")) {
                    inputPrice.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Fetches the history once per screen creation; the adapter appends whatever arrives.
        initData();
    }

    private void initData() {
        OnlyTokenParams params = new OnlyTokenParams();
        params.set_t(getToken());
        ShopReposition reposition = RetrofitManger.initRetrofit().create(ShopReposition.class);
        reposition.getShopWithdrawList(params).enqueue(new Callback<ShopWithdrawResult>() {
            @Override
            public void onResponse(Call<ShopWithdrawResult> call, Response<ShopWithdrawResult> response) {
                ShopWithdrawResult result = response.body();
                if (result != null) {
                    if (result.getFlag() == 0) {
                        // addData appends to the existing list, so calling initData again would
                        // duplicate rows.
                        adapter.addData(result.getData());
                    } else {
                        ShopWithdrawalsActivity.this.showToast(result.getMsg());
                    }
                }
            }

            // A network failure leaves the list empty with no message.
            @Override
            public void onFailure(Call<ShopWithdrawResult> call, Throwable t) {

            }
        });
    }

    @Override
    public void loadData() {

    }

    @OnClick({R.id.back, R.id.toolbar_title_right, R.id.btn_tixian})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.toolbar_title_right:
                startActivity(new Intent(this, WithdrawInfoActivity.class));
                break;
            case R.id.btn_tixian:
                checkInput();
                break;
        }
    }

    /**
     * The checks run in order: empty, above balance, below minimum, then submit. With a balance of
     * "50" and input "60", the max dialog shows 50. Input "5" gets the minimum dialog, and "10"
     * passes because the test is strictly less than 10.
     */
    private void checkInput() {
        if (inputPrice.getText().toString().trim().equalsIgnoreCase("")) {
            showToast("请输入提现金额");

        } else if (Double.parseDouble(inputPrice.getText().toString()) > Double.parseDouble(balance)) {
            // Both dialog callbacks are empty, so the dialog only informs and the user stays on
            // the screen to correct the amount.
            DiaLogUtils.showQuestionDialog(this, "提示", "您最大的提现金额为" + balance, "确定", new DiaLogUtils.OnOKClickLisenter() {
                @Override
                public void OnClick() {

                }

                @Override
                public void dismiss() {

                }
            });
        } else if (Double.parseDouble(inputPrice.getText().toString()) < 10) {
            DiaLogUtils.showQuestionDialog(this, "提示", "最小提现金额为10元", "确定", new DiaLogUtils.OnOKClickLisenter() {
                @Override
                public void OnClick() {

                }

                @Override
                public void dismiss() {

                }
            });
        } else {
            applyWithdraw();
        }
    }

    private void applyWithdraw() {
        ApplyWithdrawParams params = new ApplyWithdrawParams();
        params.set_t(getToken());
        // The amount is sent as the typed text, not a reformatted number, so "10.5" goes out as
        // "10.5".
        params.setMoney(inputPrice.getText().toString());
        ShopReposition reposition = RetrofitManger.initRetrofit().create(ShopReposition.class);
        reposition.applyWithdraw(params).enqueue(new Callback<NoDataResult>() {
            @Override
            public void onResponse(Call<NoDataResult> call, Response<NoDataResult> response) {
                NoDataResult result = response.body();
                if (result != null) {
                    // The server message is shown for every parsed response; only flag 0 also
                    // closes the screen.
                    showToast(result.getMsg());
                    if (result.getFlag() == 0) {
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<NoDataResult> call, Throwable t) {
            }
        });
    }
}
