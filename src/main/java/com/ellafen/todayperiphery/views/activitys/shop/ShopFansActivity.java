/*
 * Shows the shop's fans in a pull-to-refresh list paged by pn, and lets a VIP shop send one
 * private message to all of them. initViews hides the 一键私信 action and fires two VIP-info requests
 * (isOpenVip and initUserData) whose callbacks apply the same rule to show it. It then wires the
 * list and loads page 1. Refresh and load-more each wait 500 ms, then reset or advance pn and call
 * initData, which appends rows to the adapter and rolls pn back when the page fails. Tapping the
 * action opens the input bar only when fans are already loaded; a successful send closes the bar.
 */
package com.ellafen.todayperiphery.views.activitys.shop;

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
import com.ellafen.todayperiphery.domain.result.ShopFansResult;
import com.ellafen.todayperiphery.domain.result.VipUserInfoResult;
import com.ellafen.todayperiphery.reposition.IndexReposition;
import com.ellafen.todayperiphery.reposition.ShopReposition;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShopFansActivity extends CustomBaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.pullToRefreshRecyclerView)
    PullToRefreshRecyclerView refreshRecyclerView;
    @BindView(R.id.toolbar_title_right)
    TextView toolbarTitleRight;
    @BindView(R.id.ll_input)
    LinearLayout ll_input;
    @BindView(R.id.et_input)
    EditText et_input;
    @BindView(R.id.btn_send)
    TextView btn_send;

    /**
     * Holds every loaded fan row. onClick reads its list size to decide whether a message to all
     * fans is allowed.
     */
    private ShopFansAdapter adapter;
    /**
     * Page that is loaded or being requested. It starts at 1, refresh resets it, load-more
     * advances it and rollbackPage lowers it.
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
        toolbarTitle.setText("粉丝");
        toolbarTitleRight.setText("一键私信");
        // Stays hidden until a VIP-info callback finds is_vip equal to "1", so a failed or non-VIP
        // check never shows the action.
        toolbarTitleRight.setVisibility(View.GONE);
        isOpenVip();
        initView();
        initUserData();
        initData(1);
    }

    private void initView() {
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Type 1 hides each row's private-message button and makes a tap on the whole row open the
        // chat instead.
        adapter = new ShopFansAdapter(this, 1);
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setPullToRefreshListener(new PullToRefreshListener() {
            @Override
            public void onRefresh() {
                refreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshRecyclerView.setRefreshComplete();
                        // pn is reset and the adapter cleared before page 1 is requested, so the
                        // refresh replaces the rows instead of appending a second copy.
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
                        // pn advances before the request runs and goes back if that page fails,
                        // so a failed page is retried on the next load-more.
                        refreshRecyclerView.setLoadMoreComplete();
                        pn++;
                        initData(pn);
                    }
                }, 500);
            }
        });
    }

    /**
     * 获取当前用户信息
     */
    private void initUserData() {
        OnlyTokenParams params = new OnlyTokenParams();
        params.set_t(getToken());

        // Asks for the same VIP info as isOpenVip with the same token. Whichever callback arrives
        // last decides the action's visibility, and both apply the same rule.
        IndexReposition reposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
        reposition.getVipUserInfo(params).enqueue(new Callback<VipUserInfoResult>() {
            @Override
            public void onResponse(Call<VipUserInfoResult> call, Response<VipUserInfoResult> response) {
                VipUserInfoResult body = response.body();
                if (body != null) {
                    // A flag of 0 marks success. Any other flag only shows the server message and
                    // leaves the visibility unchanged.
                    if (body.getFlag() == 0) {
                        // 如果是会员
                        if (body.getData().getShop() != null && body.getData().getShop().getIs_vip() != null && body.getData().getShop().getIs_vip().equals("1")) {
                            toolbarTitleRight.setVisibility(View.VISIBLE);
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
     * The parameter pn shadows the field, so every callback passes rollbackPage the page this
     * request asked for, not whatever the field holds when the response arrives.
     */
    private void initData(final int pn) {
        TokenPageParams params = new TokenPageParams();
        params.set_t(getToken());
        // The page number is sent as a string, for example 3 becomes "3".
        params.setPn(pn + "");

        ShopReposition reposition = RetrofitManger.initRetrofit().create(ShopReposition.class);
        reposition.getShopFansList(params).enqueue(new Callback<ShopFansResult>() {
            @Override
            public void onResponse(Call<ShopFansResult> call, Response<ShopFansResult> response) {
                ShopFansResult body = response.body();
                if (body != null) {
                    if (body.getFlag() == 0) {
                        // Rows are appended, so the list grows page by page. An empty page adds
                        // nothing and leaves pn where it is.
                        adapter.addData(body.getData().getList());
                    } else {
                        // A non-zero flag, a null body and a network failure all go through the
                        // same rollback.
                        rollbackPage(pn);
                        showToast(body.getMsg());
                    }
                } else {
                    rollbackPage(pn);
                }
            }

            @Override
            public void onFailure(Call<ShopFansResult> call, Throwable t) {
                rollbackPage(pn);
            }
        });
    }

    /**
     * Lowers pn only when the failed page is still the current one and is above 1. Example:
     * load-more moves pn to 3 and page 3 fails, so pn drops to 2 and the next load-more asks for 3
     * again. If a refresh has already reset pn to 1, a late failure of page 3 leaves pn alone,
     * because 3 is not 1.
     */
    private void rollbackPage(int page) {
        if (page > 1 && page == pn) {
            pn--;
        }
    }

    @OnClick({R.id.back, R.id.toolbar_title_right, R.id.btn_send})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.toolbar_title_right:
                // Blocks opening the input bar while no fans are loaded, because there would be
                // nobody to message.
                if (adapter == null || adapter.getList().size() == 0) {
                    return;
                }
                ll_input.setVisibility(View.VISIBLE);
                showInput();
                et_input.requestFocus();
                break;
            case R.id.btn_send:
                // Text that is empty after trimming, such as "   ", is rejected with a toast
                // before any request is made.
                if (et_input.getText().toString().trim().equalsIgnoreCase("")) {
                    showToast("请输入私信内容");
                    return;
                }
                sendMsg();
                break;
        }
    }

    private void sendMsg() {
        ShopSendMsgAllParams params = new ShopSendMsgAllParams();
        params.set_t(getToken());
        // The body is sent untrimmed. Trimming is used only for the empty check above.
        params.setBody(et_input.getText().toString());
        params.setType("2");

        ShopReposition reposition = RetrofitManger.initRetrofit().create(ShopReposition.class);
        reposition.sendMsgAll(params).enqueue(new Callback<NoDataResult>() {
            @Override
            public void onResponse(Call<NoDataResult> call, Response<NoDataResult> response) {
                NoDataResult body = response.body();
                if (body != null) {
                    if (body.getFlag() == 0) {
                        showToast("发送成功");
                        // The bar is closed and the field cleared only on success, so after a
                        // failure the typed text stays for another try.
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

    @Override
    public void loadData() {

    }

    /**
     * 显示输入法
     */
    private void showInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The soft keyboard is toggled only while the input method reports itself active.
        // Otherwise focus still moves to the field, but the keyboard is not forced open.
        if (imm.isActive()) {
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /**
     * 隐藏软键盘
     */
    private void hideSoft() {
        // Returns without doing anything when no view has focus, because hiding needs that view's
        // window token.
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 是否开通了vip
     */
    private void isOpenVip() {
        OnlyTokenParams params = new OnlyTokenParams();
        params.set_t(getToken());

        IndexReposition reposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
        reposition.getVipUserInfo(params).enqueue(new Callback<VipUserInfoResult>() {
            @Override
            public void onResponse(Call<VipUserInfoResult> call, Response<VipUserInfoResult> response) {
                VipUserInfoResult body = response.body();
                if (body != null) {
                    if (body.getFlag() == 0) {
                        VipUserInfoResult.DataBean result = body.getData();
                        // 如果是会员
                        if (result.getShop() != null && result.getShop().getIs_vip() != null && result.getShop().getIs_vip().equals("1")) {
                            toolbarTitleRight.setVisibility(View.VISIBLE);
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
}
