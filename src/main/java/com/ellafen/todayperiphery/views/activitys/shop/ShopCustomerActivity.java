/*
 * Lists the shop's customers page by page and, for VIP shops, lets the owner send one private
 * message to all of them. initViews requests the user info, which decides whether the right
 * toolbar button shows, and page 1 of customers. Pull-to-refresh and load-more change the shared
 * pn field and call initData, which appends each page. Tapping the button opens the input panel
 * and keyboard when customers are loaded, and the send button posts the text through sendMsg,
 * which closes the panel and keyboard on success.
 */
package com.ellafen.todayperiphery.views.activitys.shop;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellafen.myutils.base.custom.CustomBaseActivity;
import com.ellafen.myutils.http.RetrofitManger;
import com.ellafen.myutils.tool.pulltorefresh.PullToRefreshListener;
import com.ellafen.myutils.tool.pulltorefresh.PullToRefreshRecyclerView;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.params.OnlyTokenParams;
import com.ellafen.todayperiphery.domain.params.ShopSendMsgAllParams;
import com.ellafen.todayperiphery.domain.params.TokenPageParams;
import com.ellafen.todayperiphery.domain.result.NoDataResult;
import com.ellafen.todayperiphery.domain.result.ShopCustomerResult;
import com.ellafen.todayperiphery.domain.result.VipUserInfoResult;
import com.ellafen.todayperiphery.reposition.IndexReposition;
import com.ellafen.todayperiphery.reposition.ShopReposition;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 我的客户
 */
public class ShopCustomerActivity extends CustomBaseActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_title_right)
    TextView toolbarTitleRight;
    @BindView(R.id.pullToRefreshRecyclerView)
    PullToRefreshRecyclerView refreshRecyclerView;
    @BindView(R.id.ll_input)
    LinearLayout ll_input;
    @BindView(R.id.et_input)
    EditText et_input;
    @BindView(R.id.btn_send)
    TextView btn_send;
    private ShopCustomerAdapter adapter;
    /**
     * Next page to request: reset to 1 on refresh, raised by load-more, lowered by rollbackPage.
     */
    private int pn = 1;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_shop_customer;
    }

    @Override
    public void initVariables() {

    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        toolbarTitle.setText("客户");
        toolbarTitleRight.setText("一键私信");
        initView();
        // Both requests run at once and may finish in either order, since neither reads the
        // other's result.
        initUserData();
        initData(1);
    }

    private void initView() {
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ShopCustomerAdapter(this);
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setPullToRefreshListener(new PullToRefreshListener() {
            @Override
            public void onRefresh() {
                refreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshRecyclerView.setRefreshComplete();
                        // Clearing before the request makes page 1's reply replace the old rows
                        // instead of adding to them.
                        pn = 1;
                        adapter.clear();
                        initData(pn);
                    }
                }, 500);
            }

            @Override
            public void onLoadMore() {
                refreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshRecyclerView.setLoadMoreComplete();
                        // The page number goes back if this request fails; an empty page keeps
                        // it.
                        pn++;
                        initData(pn);
                    }
                }, 500);
            }
        });
    }

    private void initUserData() {
        OnlyTokenParams params = new OnlyTokenParams();
        params.set_t(getToken());
        IndexReposition reposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
        reposition.getVipUserInfo(params).enqueue(new Callback<VipUserInfoResult>() {
            @Override
            public void onResponse(Call<VipUserInfoResult> call, Response<VipUserInfoResult> response) {
                VipUserInfoResult body = response.body();
                if (body != null) {
                    if (body.getFlag() == 0) {
                        // The button shows only when the shop object exists and is_vip is exactly
                        // "1"; a missing shop, a null is_vip or any other value such as "0" hides
                        // it. A non-zero flag only shows the server message, and a null body or
                        // failure changes nothing.
                        if (body.getData().getShop() != null) {
                            if (body.getData().getShop().getIs_vip() != null && body.getData().getShop().getIs_vip().equals("1")) {
                                toolbarTitleRight.setVisibility(View.VISIBLE);
                            } else {
                                toolbarTitleRight.setVisibility(View.GONE);
                            }
                        } else {
                            toolbarTitleRight.setVisibility(View.GONE);
                        }
                    } else {
                        showToast(body.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<VipUserInfoResult> call, Throwable t) {

            }
        });
    }

    /**
     * 获取客户列表
     *
     * @param pn
     */
    private void initData(final int pn) {
        // The parameter pn shadows the field, so each callback rolls back using the page this
        // request asked for.
        TokenPageParams params = new TokenPageParams();
        params.set_t(getToken());
        params.setPn(pn + "");
        ShopReposition reposition = RetrofitManger.initRetrofit().create(ShopReposition.class);
        reposition.getShopCustomerList(params).enqueue(new Callback<ShopCustomerResult>() {
            @Override
            public void onResponse(Call<ShopCustomerResult> call, Response<ShopCustomerResult> response) {
                ShopCustomerResult body = response.body();
                if (body != null) {
                    if (body.getFlag() == 0) {
                        // The toolbar button's visibility is not touched here; only initUserData
                        // sets it.
                        adapter.addData(body.getData().getList());
                    } else {
                        rollbackPage(pn);
                        showToast(body.getMsg());
                    }
                } else {
                    rollbackPage(pn);
                }
            }

            @Override
            public void onFailure(Call<ShopCustomerResult> call, Throwable t) {
                rollbackPage(pn);
            }
        });
    }

    private void rollbackPage(int page) {
        // Rolls back only a failed page above 1 that is still current. Example: pn is 4 and page 4
        // fails, so pn drops to 3; if a refresh had already reset pn to 1, a late failure of page
        // 4 leaves it at 1.
        if (page > 1 && page == pn) {
            pn--;
        }
    }

    @Override
    public void loadData() {

    }

    @OnClick({R.id.back, R.id.toolbar_title_right, R.id.btn_send})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.toolbar_title_right:
                // With no customers loaded the tap does nothing, so the input panel opens only
                // when there is someone to message.
                if (adapter != null && adapter.getList().size() != 0) {
                    ll_input.setVisibility(View.VISIBLE);
                    et_input.requestFocus();
                    showInput();
                }
                break;
            case R.id.btn_send:
                // Trimming first makes text of only spaces, such as "   ", count as empty;
                // equalsIgnoreCase against "" matches only the empty string.
                if (et_input.getText().toString().trim().equalsIgnoreCase("")) {
                    showToast("请输入私信内容");
                } else {
                    sendMsg();
                }
                break;
        }
    }

    private void sendMsg() {
        ShopSendMsgAllParams params = new ShopSendMsgAllParams();
        params.set_t(getToken());
        // The untrimmed text is sent, so leading and trailing spaces reach the server.
        params.setBody(et_input.getText().toString());
        params.setType("1");
        ShopReposition reposition = RetrofitManger.initRetrofit().create(ShopReposition.class);
        reposition.sendMsgAll(params).enqueue(new Callback<NoDataResult>() {
            @Override
            public void onResponse(Call<NoDataResult> call, Response<NoDataResult> response) {
                NoDataResult body = response.body();
                if (body != null) {
                    if (body.getFlag() == 0) {
                        showToast("发送成功");
                        // On success the panel hides and the field is emptied, so the next button
                        // tap starts blank; on a non-zero flag the panel and text stay as they
                        // were.
                        ll_input.setVisibility(View.GONE);
                        et_input.setText("");
                        hideSoft();
                    } else {
                        showToast(body.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<NoDataResult> call, Throwable t) {

            }
        });
    }

    /**
     * 隐藏键盘
     */
    private void hideSoft() {
        // hideSoftInputFromWindow needs a focused view's window token; with nothing focused, the
        // keyboard is left as it is.
        if (getCurrentFocus() != null)
            ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 弹出键盘
     */
    private void showInput() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's current state. It is skipped when isActive reports
        // that no view is active in the input method.
        if (imm.isActive()) {
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);// 显示输入法
        }
    }
}
