/*
 * Shows one coupon's card and two paged lists of the users who hold it, split into an unused tab
 * and a used tab, and lets a VIP shop send one typed message for the coupon to the group in the
 * visible tab. initVariables supplies the coupon id from the intent. initViews then binds views,
 * checks VIP status, wires both lists, and fires the detail request plus page 1 of each list. Each
 * list has its own adapter and page counter: pull-to-refresh clears it and restarts at page 1, and
 * load-more appends the next page. useType records the visible tab and is read both by the message
 * button and by sendMsg, while every request is an asynchronous Retrofit enqueue that updates
 * views in its callback.
 */
package com.ellafen.todayperiphery.views.activitys.shop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ellafen.myutils.base.custom.CustomBaseActivity;
import com.ellafen.myutils.http.RetrofitManger;
import com.ellafen.myutils.manager.DialogManager;
import com.ellafen.myutils.tool.DateUtil;
import com.ellafen.myutils.tool.pulltorefresh.PullToRefreshListener;
import com.ellafen.myutils.tool.pulltorefresh.PullToRefreshRecyclerView;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.params.CouponDetailParams;
import com.ellafen.todayperiphery.domain.params.CouponUserNoParams;
import com.ellafen.todayperiphery.domain.params.OnlyTokenParams;
import com.ellafen.todayperiphery.domain.params.ShopSendMsgAllParams;
import com.ellafen.todayperiphery.domain.result.CouponDetailResult;
import com.ellafen.todayperiphery.domain.result.CouponUserNoResult;
import com.ellafen.todayperiphery.domain.result.NoDataResult;
import com.ellafen.todayperiphery.domain.result.VipUserInfoResult;
import com.ellafen.todayperiphery.reposition.IndexReposition;
import com.ellafen.todayperiphery.reposition.ShopReposition;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GrabCouponDetailActivity extends CustomBaseActivity {

    @BindView(R.id.pullToRefreshRecyclerView_left)
    PullToRefreshRecyclerView refreshRecyclerView_left;
    @BindView(R.id.pullToRefreshRecyclerView_right)
    PullToRefreshRecyclerView refreshRecyclerView_right;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.toolbar_title_right)
    TextView toolbar_title_right;
    @BindView(R.id.tv_use_no)
    TextView tv_use_no;
    @BindView(R.id.tv_use_yes)
    TextView tv_use_yes;
    @BindView(R.id.ll_input)
    LinearLayout ll_input;
    @BindView(R.id.et_input)
    EditText et_input;
    @BindView(R.id.btn_send)
    TextView btn_send;
    /**
     * Coupon card views, looked up with findViewById in initViews rather than bound by
     * ButterKnife, and filled by setData once the detail response arrives.
     */
    RelativeLayout ll_youhuijuan;
    ImageView ivDiscountType;
    TextView tvyhName;
    TextView tvBrief;
    TextView tvDiscountRate;
    TextView tvTerm;

    /**
     * Selected tab: set by the two tab clicks, read by the toolbar action to pick which list must
     * be non-empty, and sent as the message type in sendMsg.
     */
    private String useType = "3";   //3 未使用   4 已使用
    private GrabCouponDetailAdapter adapter_left;
    private GrabCouponDetailUsedAdapter adapter_right;

    /**
     * Coupon id sent with every request here; if the intent lacks the extra, getStringExtra
     * returns null and replaces this empty default.
     */
    private String couponId = "";
    /**
     * One-based page numbers, one per list: load-more increments them and refresh resets them to
     * 1.
     */
    private int pnLeft = 1;
    private int pnRight = 1;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_grab_coupon_detail;
    }

    @Override
    public void initVariables() {
        couponId = getIntent().getStringExtra("couponId");
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        toolbar_title.setText("领取详情");
        toolbar_title_right.setText("一键私信");
        // Asynchronous: the right toolbar action is shown or hidden only when the VIP response
        // arrives.
        isOpenVip();
        ll_youhuijuan = findViewById(R.id.ll_youhuijuan);
        ivDiscountType = findViewById(R.id.iv_Discount_type);
        tvyhName = findViewById(R.id.tv_name);
        tvBrief = findViewById(R.id.tv_brief);
        tvDiscountRate = findViewById(R.id.tv_Discount_rate);
        tvTerm = findViewById(R.id.tv_term);
        // Adapters are created before the requests below are issued, so the list callbacks always
        // find adapter_left and adapter_right set.
        initView();
        initData();
        // The first page of each list is requested directly rather than through the refresh
        // listener, so pnLeft and pnRight keep their starting value 1.
        initUserNoData(1);
        initUserYesData(1);
    }

    private void initView() {
        adapter_left = new GrabCouponDetailAdapter(this);
        refreshRecyclerView_left.setLayoutManager(new LinearLayoutManager(this));
        refreshRecyclerView_left.setAdapter(adapter_left);
        refreshRecyclerView_left.setPullToRefreshListener(new PullToRefreshListener() {
            @Override
            public void onRefresh() {
                // After a 500 ms delay the spinner stops, the old rows are dropped and page 1 is
                // fetched again; clearing before the request keeps the fresh page from being
                // appended below stale rows.
                refreshRecyclerView_left.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshRecyclerView_left.setRefreshComplete();
                        adapter_left.clear();
                        pnLeft = 1;
                        initUserNoData(pnLeft);
                    }
                }, 500);
            }

            @Override
            public void onLoadMore() {
                // Load-more advances the page and appends: after the first page pnLeft becomes 2
                // and that response is added under the existing rows. The counter advances even if
                // the request later fails.
                refreshRecyclerView_left.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshRecyclerView_left.setLoadMoreComplete();
                        pnLeft++;
                        initUserNoData(pnLeft);
                    }
                }, 500);
            }
        });

        adapter_right = new GrabCouponDetailUsedAdapter(this);
        refreshRecyclerView_right.setLayoutManager(new LinearLayoutManager(this));
        refreshRecyclerView_right.setAdapter(adapter_right);
        refreshRecyclerView_right.setPullToRefreshListener(new PullToRefreshListener() {
            @Override
            public void onRefresh() {
                // Same refresh rule as the left list, using pnRight and adapter_right.
                refreshRecyclerView_right.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshRecyclerView_right.setRefreshComplete();
                        adapter_right.clear();
                        pnRight = 1;
                        initUserYesData(pnRight);
                    }
                }, 500);
            }

            @Override
            public void onLoadMore() {
                refreshRecyclerView_right.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshRecyclerView_right.setLoadMoreComplete();
                        pnRight++;
                        initUserYesData(pnRight);
                    }
                }, 500);
            }
        });
    }

    /**
     * Fetches one page of holders who have not used the coupon and appends it to the left list. A
     * null body or a transport failure changes nothing, and a non-zero flag shows the server
     * message.
     */
    private void initUserNoData(final int pn) {
        CouponUserNoParams params = new CouponUserNoParams();
        params.set_t(getToken());
        params.setCoupon_id(couponId);
        params.setPn(pn + "");
        ShopReposition reposition = RetrofitManger.initRetrofit().create(ShopReposition.class);
        reposition.getCouponUseNo(params).enqueue(new Callback<CouponUserNoResult>() {
            @Override
            public void onResponse(Call<CouponUserNoResult> call, Response<CouponUserNoResult> response) {
                CouponUserNoResult body = response.body();
                if (body != null) {
                    if (body.getFlag() == 0) {
                        adapter_left.addData(body.getData().getList());
                        // The label count is the size of the page in this response: a second page
                        // of 7 rows sets it to 7, whatever is already listed.
                        tv_use_no.setText("未使用（" + body.getData().getList().size() + "）");
                    } else {
                        showToast(body.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<CouponUserNoResult> call, Throwable t) {

            }
        });
    }

    /**
     * Same flow as initUserNoData but for the used group, feeding adapter_right and the used tab
     * label; it parses into the same result type.
     */
    private void initUserYesData(final int pn) {
        CouponUserNoParams params = new CouponUserNoParams();
        params.set_t(getToken());
        params.setCoupon_id(couponId);
        params.setPn(pn + "");
        ShopReposition reposition = RetrofitManger.initRetrofit().create(ShopReposition.class);
        reposition.getCouponUseYes(params).enqueue(new Callback<CouponUserNoResult>() {
            @Override
            public void onResponse(Call<CouponUserNoResult> call, Response<CouponUserNoResult> response) {
                CouponUserNoResult body = response.body();
                if (body != null) {
                    if (body.getFlag() == 0) {
                        adapter_right.addData(body.getData().getList());
                        tv_use_yes.setText("已使用（" + body.getData().getList().size() + "）");
                    } else {
                        showToast(body.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<CouponUserNoResult> call, Throwable t) {

            }
        });
    }


    private void initData() {
        // The loading dialog covers only the detail request. It is dismissed on every response,
        // including one with no body, and on failure.
        DialogManager.showLoading(this);
        CouponDetailParams params = new CouponDetailParams();
        params.set_t(getToken());
        params.setId(couponId);
        IndexReposition reposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
        reposition.couponDetail(params).enqueue(new Callback<CouponDetailResult>() {
            @Override
            public void onResponse(Call<CouponDetailResult> call, Response<CouponDetailResult> response) {
                CouponDetailResult body = response.body();
                DialogManager.dimissDialog();
                if (body != null) {
                    if (body.getFlag() == 0) {
                        setData(body.getData().getList());
                    } else {
                        showToast(body.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<CouponDetailResult> call, Throwable t) {
                DialogManager.dimissDialog();
            }
        });
    }

    /**
     * Fills the coupon card. Shop names longer than 8 characters are cut: a 10-character name
     * shows its first 8 followed by an ellipsis.
     */
    private void setData(CouponDetailResult.DataBean.ListBean result) {
        String name = result.getShop().getName();
        if (name.length() > 8) {
            tvyhName.setText(name.substring(0, 8) + "...");
        } else {
            tvyhName.setText(name);
        }
        tvBrief.setText(result.getShop().getSlogan());
        // Validity times arrive as seconds, and appending three zeros before parsing turns them
        // into milliseconds, so 1500 becomes 1500000. A non-numeric value would throw
        // NumberFormatException.
        String start = DateUtil.formatCommentData(Long.parseLong(result.getValid_start() + "000"));
        String end = DateUtil.formatCommentData(Long.parseLong(result.getValid_end() + "000"));
        tvTerm.setText("有效期:" + start + "-" + end);
        // The template image is loaded as a bitmap and set as the card background when it is
        // ready, so the card can appear without it at first.
        Glide.with(this).load(result.getTpl().getImages().getM()).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                ll_youhuijuan.setBackground(new BitmapDrawable(resource));
            }
        });
        //1 打折券 2 满减券 其他 代金券
        if (result.getC_type().equals("1")) {
            ivDiscountType.setImageResource(R.mipmap.icon_dazhequan3x);
            String discount = result.getPolicy().getDiscount();
            tvDiscountRate.setText(discount + "折");
        } else if (result.getC_type().equals("2")) {
            // Type "2" reads both full_price and less_price from the policy: full 100 and less 20
            // build a label with 100 and then 20.
            String full_price = result.getPolicy().getFull_price();
            String less_price = result.getPolicy().getLess_price();
            tvDiscountRate.setText("满" + full_price + "减" + less_price);
            ivDiscountType.setImageResource(R.mipmap.icon_manjianquan3x);
        } else {
            // Every type other than "1" and "2", including unexpected values, lands here and shows
            // the deduction price.
            String dedu_price = result.getPolicy().getDedu_price();
            tvDiscountRate.setText("立减" + dedu_price);
            ivDiscountType.setImageResource(R.mipmap.icon_daijinquan3x);
        }
    }

    /**
     * One handler for back, send, the toolbar action and the two tabs.
     */
    @OnClick({R.id.back, R.id.toolbar_title_right, R.id.tv_use_no, R.id.tv_use_yes, R.id.btn_send})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_send:
                // Input made only of whitespace counts as empty and is rejected before any
                // request; sendMsg itself sends the untrimmed text.
                if (et_input.getText().toString().trim().equalsIgnoreCase("")) {
                    showToast("请输入私信内容");
                } else {
                    sendMsg();
                }
                break;
            case R.id.toolbar_title_right:
                // The input bar opens only when the selected tab's list already holds at least one
                // row; with an empty list the click does nothing.
                if (useType.equals("3")) {
                    if (adapter_left != null) {
                        if (adapter_left.getList().size() != 0) {
                            ll_input.setVisibility(View.VISIBLE);
                            showInput();
                        }
                    }
                } else {
                    if (adapter_right != null) {
                        if (adapter_right.getList().size() != 0) {
                            ll_input.setVisibility(View.VISIBLE);
                            showInput();
                        }
                    }
                }
                break;
            case R.id.tv_use_no:
                // Switching tabs only swaps colours, visibility and useType. Nothing is refetched,
                // because both lists were loaded in initViews.
                tv_use_no.setTextColor(getResources().getColor(R.color.text_black));
                tv_use_yes.setTextColor(getResources().getColor(R.color.text_gray));
                refreshRecyclerView_left.setVisibility(View.VISIBLE);
                refreshRecyclerView_right.setVisibility(View.GONE);
                useType = "3";
                break;
            case R.id.tv_use_yes:
                tv_use_no.setTextColor(getResources().getColor(R.color.text_gray));
                tv_use_yes.setTextColor(getResources().getColor(R.color.text_black));
                refreshRecyclerView_left.setVisibility(View.GONE);
                refreshRecyclerView_right.setVisibility(View.VISIBLE);
                useType = "4";
                break;
        }
    }

    @Override
    public void loadData() {

    }

    /**
     * Sends the typed text for this coupon with useType as the type, so it targets the group of
     * the visible tab. Success hides the input bar and keyboard. A non-zero flag calls showInput
     * and shows the server message, and a null body or a failure does nothing.
     */
    private void sendMsg() {
        ShopSendMsgAllParams params = new ShopSendMsgAllParams();
        params.set_t(getToken());
        params.setBody(et_input.getText().toString());
        params.setType(useType);
        params.setCoupon_id(couponId);
        ShopReposition reposition = RetrofitManger.initRetrofit().create(ShopReposition.class);
        reposition.sendMsgAll(params).enqueue(new Callback<NoDataResult>() {
            @Override
            public void onResponse(Call<NoDataResult> call, Response<NoDataResult> response) {
                NoDataResult body = response.body();
                if (body != null) {
                    if (body.getFlag() == 0) {
                        showToast("发送成功");
                        ll_input.setVisibility(View.GONE);
                        hideSoft();
                    } else {
                        showInput();
                        showToast(body.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<NoDataResult> call, Throwable t) {

            }
        });
    }

    //显示键盘
    private void showInput() {
        // toggleSoftInput flips the keyboard state, so if the keyboard is already shown this call
        // hides it; nothing happens when isActive is false.
        InputMethodManager imm = (InputMethodManager) this.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    //隐藏键盘
    private void hideSoft() {
        // Hiding needs the focused view's window token; with no focused view the keyboard is left
        // as it is.
        if (getCurrentFocus() != null) {
            InputMethodManager manager = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(
                    getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Shows the right toolbar action only when the shop's is_vip equals "1", and hides it for null
     * or any other value. A non-zero flag shows the server message and leaves visibility
     * unchanged; failures are ignored.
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
                        if (result.getShop().getIs_vip() != null) {
                            if (result.getShop().getIs_vip().equals("1")) {  //平台vip
                                toolbar_title_right.setVisibility(View.VISIBLE);
                            } else {  //非vip
                                toolbar_title_right.setVisibility(View.GONE);
                            }
                        } else {
                            toolbar_title_right.setVisibility(View.GONE);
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
