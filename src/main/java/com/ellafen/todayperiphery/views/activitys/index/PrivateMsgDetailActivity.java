/*
 * Shows a one-to-one private-message thread and lets the viewer follow, shield, blacklist or
 * message the other party. On start it marks the other party's messages as read and loads the
 * viewer's own passport info. That reply decides whether the viewer acts as a person or a shop,
 * writes user_type and shop_id into Remember, and picks which of the follow bar and the input bar
 * is shown; only then does it load the message list. PrivateMsgDetailAdapter reads those same
 * Remember keys on every bind, so they must be written before the list loads, and onDestroy resets
 * them. A successful send reloads the list, and a successful follow re-queries the relationship.
 */
package com.ellafen.todayperiphery.views.activitys.index;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.ellafen.todayperiphery.domain.event.RefreshFansEvent;
import com.ellafen.todayperiphery.domain.event.RefreshPrivateMsgEvent;
import com.ellafen.todayperiphery.domain.params.AttenttionParams;
import com.ellafen.todayperiphery.domain.params.BlackUserParams;
import com.ellafen.todayperiphery.domain.params.InfoPassPortParams;
import com.ellafen.todayperiphery.domain.params.PrivateMsgDetailParams;
import com.ellafen.todayperiphery.domain.params.PrivateMsgReadParams;
import com.ellafen.todayperiphery.domain.params.RelatioinShipParams;
import com.ellafen.todayperiphery.domain.params.SendPrivateMsgParams;
import com.ellafen.todayperiphery.domain.params.ShieldLabelParams;
import com.ellafen.todayperiphery.domain.result.AttenttionResult;
import com.ellafen.todayperiphery.domain.result.InfoPassPortResult;
import com.ellafen.todayperiphery.domain.result.NoDataResult;
import com.ellafen.todayperiphery.domain.result.PrivateMsgDetailResult;
import com.ellafen.todayperiphery.domain.result.RelationShipResult;
import com.ellafen.todayperiphery.domain.result.SendPrivateMsgResult;
import com.ellafen.todayperiphery.reposition.IndexReposition;
import com.ellafen.todayperiphery.reposition.MeReposition;
import com.ellafen.todayperiphery.reposition.ShopReposition;
import com.ellafen.todayperiphery.views.popwindow.PrivateMsgSetPopWindow;
import com.tumblr.remember.Remember;

import de.greenrobot.event.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 私信详情页面
 */
public class PrivateMsgDetailActivity extends CustomBaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_menu_right)
    ImageView toolbar_menu_right;

    /**
     * 关注按钮容器
     */
    @BindView(R.id.ll_add_attention)
    LinearLayout ll_add_attention;

    /**
     * 输入和发送容器
     */
    @BindView(R.id.ll_send_msg)
    LinearLayout ll_send_msg;
    /**
     * Tapping this opens the pop-up with the shield and blacklist options; initViews makes it
     * visible.
     */
    @BindView(R.id.click_menu_right)
    LinearLayout click_menu_right;

    /**
     * 输入框
     */
    @BindView(R.id.et_input)
    EditText et_input;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_private_msg_detail;
    }

    /**
     * Its getAdapter() wraps PrivateMsgDetailAdapter with a refresh header and a load-more footer,
     * so its item count is larger than the message count.
     */
    @BindView(R.id.pullToRefreshRecyclerView)
    PullToRefreshRecyclerView refreshRecyclerView;

    /**
     * Shown as the toolbar title.
     */
    private String userName;
    /**
     * The other party's passid: the "to" of sent and listed messages, the "from" whose messages
     * are marked read, and the target of follow, shield and blacklist.
     */
    private String userId;
    private String idhash;
    /**
     * "1", compared ignoring case, makes attention() send a shop follow; any other value sends a
     * personal follow.
     */
    private String isShop;
    /**
     * The other party's role; the blacklist request documents "1" as an ordinary user and "2" as a
     * shop.
     */
    private String userType;
    private PrivateMsgDetailAdapter adapter;
    private PrivateMsgSetPopWindow popWindow;


    private String meUserType = "1";//1：个人 2：商家
    /**
     * The viewer's own id, sent as "from" when loading the list. It stays null until getData's
     * reply sets it to the shop id or to the stored "userid".
     */
    private String meUserId;

    /**
     * Every field comes from the launching Intent, and a missing extra leaves the field null. A
     * missing meUserType therefore also replaces the "1" default with null until getData
     * normalises it.
     */
    @Override
    public void initVariables() {
        Intent intent = getIntent();
        userName = intent.getStringExtra("userName");
        userId = intent.getStringExtra("passid");
        idhash = intent.getStringExtra("idhash");
        isShop = intent.getStringExtra("isShop");
        userType = intent.getStringExtra("userType");
        meUserType = intent.getStringExtra("meUserType");

    }

    /**
     * ButterKnife.bind must run before any bound view is touched, and initView installs the
     * adapter before getData's callback can fill it. getData and initMsgRead run their requests
     * concurrently.
     */
    @Override
    public void initViews() {
        ButterKnife.bind(this);

        toolbarTitle.setText(userName);
        toolbar_menu_right.setImageResource(R.mipmap.nav_icon_more3x);
        click_menu_right.setVisibility(View.VISIBLE);
        initView();
        getData();
        initMsgRead();
    }

    private void initView() {
        adapter = new PrivateMsgDetailAdapter(this);
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshRecyclerView.setAdapter(adapter);
        // Neither gesture fetches anything: each only ends its animation after 500 ms, so the rows
        // change only through initMsgList.
        refreshRecyclerView.setPullToRefreshListener(new PullToRefreshListener() {
            @Override
            public void onRefresh() {
                refreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshRecyclerView.setRefreshComplete();
                    }
                }, 500);
            }

            @Override
            public void onLoadMore() {
                refreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshRecyclerView.setLoadMoreComplete();
                    }
                }, 500);
            }
        });
    }

    /**
     * Left empty because all loading starts from initViews.
     */
    @Override
    public void loadData() {
    }

    /**
     * Loads the viewer's own account with the session token. Its reply settles the viewer's role
     * and id, stores them for the adapter, sets the bottom bars, and only then triggers the
     * message list.
     */
    private void getData() {
        InfoPassPortParams params = new InfoPassPortParams();
        params.set_t(getToken());
        MeReposition meReposition = RetrofitManger.initRetrofit().create(MeReposition.class);
        meReposition.infoPassPort(params).enqueue(new Callback<InfoPassPortResult>() {
            @Override
            public void onResponse(Call<InfoPassPortResult> call, Response<InfoPassPortResult> response) {
                InfoPassPortResult result = response.body();
                if (result == null) {
                    return;
                }
                InfoPassPortResult.DataBean dataBean = result.getData();
                // This result's flag is a String, whereas the other replies here compare an int
                // flag against 0.
                if (result.getFlag().equals("0")) {
                    // Shop viewer: if the shop or its id is missing, meUserId keeps its earlier
                    // value (null on first load) and shop_id is not written.
                    if (meUserType != null && meUserType.equals("2")) {
                        if (dataBean.getShop() != null && dataBean.getShop().getId() != null) {
                            meUserId = dataBean.getShop().getId();
                            Remember.putString("shop_id", meUserId);
                        }
                    } else {
                        // Any value other than "2", null included, is treated as personal, so the
                        // later meUserType.equals calls and the adapter always see a defined role.
                        meUserType = "1";
                        meUserId = Remember.getString("userid", "");
                    }

                    // The adapter reads this key on each bind to find the viewer's id, so it is
                    // written before initMsgList fills the list.
                    Remember.putString("user_type", meUserType);
                    // The three cases: a person viewing a shop gets neither bar (read-only), a
                    // shop viewer can reply at once, and two persons start with the follow bar,
                    // which initRelationShipData may swap for the input bar.
                    if (meUserType.equals("1") && userType.equals("2")) {
                        ll_add_attention.setVisibility(View.GONE);
                        ll_send_msg.setVisibility(View.GONE);
                    } else if (meUserType.equals("2")) {
                        ll_add_attention.setVisibility(View.GONE);
                        ll_send_msg.setVisibility(View.VISIBLE);
                    } else {
                        //判断双方关系
                        ll_add_attention.setVisibility(View.VISIBLE);
                        ll_send_msg.setVisibility(View.GONE);
                        initRelationShipData();
                    }
                    // Runs only after meUserId and meUserType are settled, because both go into
                    // the list request.
                    initMsgList();

                } else {
                    showToast(result.getMsg());
                }
            }

            @Override
            public void onFailure(Call<InfoPassPortResult> call, Throwable t) {
                showToast("加载失败，请检查网络");
            }
        });
    }

    /**
     * 双方关系
     */
    private void initRelationShipData() {
        // Relationship 2 enables messaging (input bar shown, follow bar hidden); any other value
        // shows the follow bar instead. It is called from getData and again after a successful
        // follow, and a network failure leaves the bars as they were.
        RelatioinShipParams params = new RelatioinShipParams();
        params.set_t(getToken());
        params.setPassid(userId);
        IndexReposition reposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
        reposition.getRelationShip(params).enqueue(new Callback<RelationShipResult>() {
            @Override
            public void onResponse(Call<RelationShipResult> call, Response<RelationShipResult> response) {
                RelationShipResult result = response.body();
                if (result != null) {
                    if (result.getFlag() == 0) {
                        if (result.getData().getRelationship() != 2) {
                            ll_add_attention.setVisibility(View.VISIBLE);
                            ll_send_msg.setVisibility(View.GONE);
                        } else {
                            ll_add_attention.setVisibility(View.GONE);
                            ll_send_msg.setVisibility(View.VISIBLE);
                        }
                    } else {
                        showToast(result.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<RelationShipResult> call, Throwable t) {

            }
        });
    }

    private void initMsgList() {
        // Always a full reload: lastid "0" and history "0" are sent every time, and the adapter is
        // cleared before the new rows are added, so calling it after each send does not duplicate
        // rows.
        PrivateMsgDetailParams params = new PrivateMsgDetailParams();
        params.set_t(getToken());
        params.setFrom(meUserId);
        params.setFrom_role(meUserType);
        params.setTo(userId);
        params.setTo_role(userType);
        params.setLastid("0");
        params.setHistory("0");
        IndexReposition reposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
        reposition.getPrivateMsgDetail(params).enqueue(new Callback<PrivateMsgDetailResult>() {
            @Override
            public void onResponse(Call<PrivateMsgDetailResult> call, Response<PrivateMsgDetailResult> response) {
                PrivateMsgDetailResult result = response.body();
                if (result != null) {
                    // The list is touched only on flag 0; any other flag shows the server message
                    // and keeps the old rows.
                    if (result.getFlag() == 0) {
                        adapter.clear();
                        adapter.addData(result.getData().getList());
                        // The list's own last position (the load-more footer, below the newest
                        // message); the refresh header puts each row one after its index.
                        refreshRecyclerView.scrollToPosition(refreshRecyclerView.getAdapter().getItemCount() - 1);
                    } else {
                        showToast(result.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<PrivateMsgDetailResult> call, Throwable t) {

            }
        });
    }

    private void initMsgRead() {
        // Marks as read the messages that the other party (userId, userType) sent. On flag 0 it
        // posts RefreshPrivateMsgEvent so any EventBus subscriber can refresh, and it shows
        // nothing on error or failure.
        PrivateMsgReadParams params = new PrivateMsgReadParams();
        params.set_t(getToken());
        params.setFrom(userId);
        params.setFrom_role(userType);
        IndexReposition reposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
        reposition.getPrivateMsgRead(params).enqueue(new Callback<NoDataResult>() {
            @Override
            public void onResponse(Call<NoDataResult> call, Response<NoDataResult> response) {
                NoDataResult result = response.body();
                if (result != null) {
                    if (result.getFlag() == 0) {
                        EventBus.getDefault().post(new RefreshPrivateMsgEvent());
                    }
                }
            }

            @Override
            public void onFailure(Call<NoDataResult> call, Throwable t) {

            }
        });
    }

    /**
     * Puts the Remember keys back to the personal defaults. Any later reader, such as the adapter
     * in another thread of messages, then sees the personal role unless getData writes the keys
     * again.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Remember.putString("user_type", "1");
        Remember.putString("shop_id", "");
    }

    @OnClick({R.id.back, R.id.tv_attention, R.id.click_menu_right, R.id.tv_send})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_attention:
                attention();
                break;
            case R.id.click_menu_right:
                // A new pop-up is built on each tap and shown at the bottom of ll_container.
                // Option one shields the user (argument "0") and option two blacklists them; each
                // one dismisses the pop-up.
                popWindow = new PrivateMsgSetPopWindow(this, this);
                popWindow.showAtLocation((View) findViewById(R.id.ll_container), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                popWindow.setOnOneClickListener(new PrivateMsgSetPopWindow.OnOneClickListener() {
                    @Override
                    public void clickOne() {
                        shieldLabel("0");
                        popWindow.dismiss();
                    }
                });
                popWindow.setOnTwoClickListener(new PrivateMsgSetPopWindow.OnTwoClickListener() {
                    @Override
                    public void clickTwo() {
                        makeBlack();
                        popWindow.dismiss();
                    }
                });
                break;
            case R.id.tv_send:
                // Length counts Java chars and the text is not trimmed, so input made only of
                // spaces counts as content. An empty field is refused, 200 chars are sent and 201
                // are refused.
                if (et_input.getText().toString().length() <= 0) {
                    showToast("请输入内容");
                } else if (et_input.getText().toString().length() > 200) {
                    showToast("最多输入200个汉字");
                } else {
                    sendMsg();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 屏蔽标签
     */
    private void shieldLabel(final String is_shield) {
        // Maps the other party's role to the request type: userType "1" becomes "2" and "2"
        // becomes "3". Any other role leaves the type unset.
        ShieldLabelParams params = new ShieldLabelParams();
        params.set_t(getToken());
        if (userType.equals("1")) {
            params.setType("2");
        } else if (userType.equals("2")) {
            params.setType("3");
        }
        params.setId(userId);
        IndexReposition reposition = RetrofitManger.initRetrofit().create(IndexReposition.class);

        // "0" shields and "1" cancels the shield; any other argument sends nothing. This screen
        // only passes "0", and only failures (non-zero flag) are reported.
        if (is_shield.equals("0")) {
            reposition.shieldLabel(params).enqueue(new Callback<NoDataResult>() {
                @Override
                public void onResponse(Call<NoDataResult> call, Response<NoDataResult> response) {
                    NoDataResult result = response.body();
                    if (result != null && result.getFlag() != 0) {
                        showToast(result.getMsg());
                    }
                }

                @Override
                public void onFailure(Call<NoDataResult> call, Throwable t) {

                }
            });
        } else if (is_shield.equals("1")) {
            reposition.cancelShieldLabel(params).enqueue(new Callback<NoDataResult>() {
                @Override
                public void onResponse(Call<NoDataResult> call, Response<NoDataResult> response) {
                    NoDataResult result = response.body();
                    if (result != null && result.getFlag() != 0) {
                        showToast(result.getMsg());
                    }
                }

                @Override
                public void onFailure(Call<NoDataResult> call, Throwable t) {

                }
            });
        }
    }

    /**
     * 拉黑该用户
     */
    private void makeBlack() {
        // Blacklists the other party, passing userType straight through as the type. Success and
        // server errors are toasted, and network failures stay silent.
        BlackUserParams params = new BlackUserParams();
        params.set_t(getToken());
        params.setType(userType);//1:普通用户,2:商家
        params.setId(userId);
        IndexReposition reposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
        reposition.blackUser(params).enqueue(new Callback<NoDataResult>() {
            @Override
            public void onResponse(Call<NoDataResult> call, Response<NoDataResult> response) {
                NoDataResult result = response.body();
                if (result != null) {
                    if (result.getFlag() == 0) {
                        showToast("拉黑成功");
                    } else {
                        showToast(result.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<NoDataResult> call, Throwable t) {

            }
        });
    }


    /**
     * 关注
     */
    private void attention() {
        // isShop "1" sends type "2" with shop_id set to userId and an empty passid. Any other
        // value sends type "1" with userId as passid and an empty shop_id.
        AttenttionParams params = new AttenttionParams();
        params.set_t(getToken());
        if (isShop.equalsIgnoreCase("1")) {
            params.setType("2");
            params.setShop_id(userId);
            params.setPassid("");
        } else {
            params.setType("1");
            params.setShop_id("");
            params.setPassid(userId);
        }
        IndexReposition reposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
        reposition.attention(params).enqueue(new Callback<AttenttionResult>() {
            @Override
            public void onResponse(Call<AttenttionResult> call, Response<AttenttionResult> response) {
                AttenttionResult result = response.body();
                if (result != null) {
                    if (result.getFlag().equals("0")) {
                        showToast("关注成功");
                        // Re-querying the relationship lets the input bar replace the follow bar
                        // once the server reports relationship 2.
                        initRelationShipData();
                        // RefreshFansEvent is posted only when Remember holds "1" under
                        // FanFragmentNew; the default "0" suppresses it.
                        String isFanFragmentNew = Remember.getString("FanFragmentNew", "0");
                        if (isFanFragmentNew != null && isFanFragmentNew.equals("1")) {
                            EventBus.getDefault().post(new RefreshFansEvent());
                        }
                    } else {
                        showToast(result.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<AttenttionResult> call, Throwable t) {

            }
        });
    }

    /**
     * Sends the input text from the viewer's role to the other party, and the same params go to
     * either endpoint.
     */
    private void sendMsg() {
        SendPrivateMsgParams params = new SendPrivateMsgParams();
        params.set_t(getToken());
        params.setFrom_role(meUserType);
        params.setTo_role(userType);
        params.setTo(userId);
        params.setBody(et_input.getText().toString());

        // A personal viewer ("1") sends through IndexReposition. Any other role, in practice "2"
        // after getData, sends through ShopReposition's shop endpoint.
        if (meUserType.equals("1")) {
            IndexReposition indexReposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
            indexReposition.sendPrivateMsg(params).enqueue(new Callback<SendPrivateMsgResult>() {
                @Override
                public void onResponse(Call<SendPrivateMsgResult> call, Response<SendPrivateMsgResult> response) {
                    SendPrivateMsgResult result = response.body();
                    if (result != null) {
                        if (result.getFlag() == 0) {
                            // The input is cleared only on success, so the text survives a failed
                            // send. The whole thread is then reloaded, which also scrolls to the
                            // newest message.
                            et_input.setText("");
                            initMsgList();
                        } else {
                            showToast(result.getMsg());
                        }
                    }
                }

                @Override
                public void onFailure(Call<SendPrivateMsgResult> call, Throwable t) {
                    showToast("发送失败，请检查网络");
                }
            });
        } else {
            ShopReposition shopReposition = RetrofitManger.initRetrofit().create(ShopReposition.class);
            shopReposition.sendShopPrivateMsg(params).enqueue(new Callback<SendPrivateMsgResult>() {
                @Override
                public void onResponse(Call<SendPrivateMsgResult> call, Response<SendPrivateMsgResult> response) {
                    // Same success and failure handling as the personal branch above.
                    SendPrivateMsgResult result = response.body();
                    if (result != null) {
                        if (result.getFlag() == 0) {
                            et_input.setText("");
                            initMsgList();
                        } else {
                            showToast(result.getMsg());

                        }
                    }
                }

                @Override
                public void onFailure(Call<SendPrivateMsgResult> call, Throwable t) {
                    showToast("发送失败，请检查网络");
                }
            });
        }

    }

}
