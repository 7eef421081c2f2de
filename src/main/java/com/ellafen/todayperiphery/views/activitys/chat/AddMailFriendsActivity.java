package com.ellafen.todayperiphery.views.activitys.chat;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hellosliu.easyrecyclerview.EasyRecylerView;
import com.ellafen.myutils.base.custom.CustomBaseActivity;
import com.ellafen.myutils.http.RetrofitManger;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.params.GetMailFriensParams;
import com.ellafen.todayperiphery.domain.params.InviteFriendByMsgParams;
import com.ellafen.todayperiphery.domain.result.GetMailFriendsResult;
import com.ellafen.todayperiphery.domain.result.NoDataResult;
import com.ellafen.todayperiphery.reposition.ChatReposition;
import com.ellafen.todayperiphery.utils.ConstactUtil;
import com.ellafen.todayperiphery.utils.OnClickListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//添加手机通讯录好友
public class AddMailFriendsActivity extends CustomBaseActivity {


    @BindView(R.id.mEasyRecylerViewAlreadyInvited)
    EasyRecylerView mEasyRecylerViewAlreadyInvited;
    @BindView(R.id.mEasyRecylerViewUninvited)
    EasyRecylerView mEasyRecylerViewUninvited;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    private AddMailFriendsUninvitedAdapter uninvitedAdapter;
    private AddMailFriendsAlreadyIAdapter alreadyIAdapter;
    /**
     * Rows sent to the server. Each inner list is exactly the [key, value] pair of one contacts
     * entry.
     */
    private List<List<String>> mDatas = new ArrayList<>();
    /**
     * Written by the worker thread in initMailFriends, and read in the handler after message 0
     * arrives.
     */
    private Map<String, String> contacts; // 获取到的通讯录
    /**
     * Created during construction on the main thread, so it handles messages there. Adapter
     * updates and the request start therefore run on the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // Rebuilt from scratch on every load, so repeated loads never pile up rows. For
                // example, {"a":"1","b":"2"} gives [["a","1"],["b","2"]], in the map's iteration
                // order.
                mDatas = new ArrayList<List<String>>();
                Iterator iter = contacts.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    String key = (String) entry.getKey();
                    String val = (String) entry.getValue();
                    List<String> stringList = new ArrayList<String>();
                    stringList.add(key);
                    stringList.add(val);
                    mDatas.add(stringList);
                    Log.e("==============", "handle===key:" + key + ",,,val:" + val);
                }
                // With no records, no request is sent, and both lists stay empty after the clear
                // in onResume.
                if (mDatas == null || mDatas.size() == 0)
                    return;
                getMailFriends(mDatas);
            }
        }
    };

    @Override
    protected int setLayoutId() {
        return R.layout.activity_addmailfriends;
    }

    @Override
    public void initVariables() {

    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        toolbarTitle.setText("添加通讯录好友");
        initAlreadyI();
        initUninvited();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both adapters only append, so they are cleared before each reload. This also refreshes
        // the statuses after returning from AddFriendsApplyActivity.
        uninvitedAdapter.clear();
        alreadyIAdapter.clear();
        initMailFriends();
    }

    private void initUninvited() {
        uninvitedAdapter = new AddMailFriendsUninvitedAdapter(this);
        mEasyRecylerViewUninvited.setLayoutManager(getLinearLayoutManager());
        mEasyRecylerViewUninvited.setAdapter(uninvitedAdapter);
        uninvitedAdapter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(int position) {
                GetMailFriendsResult.DataBean.UnsuBean unsuBean = uninvitedAdapter.getList().get(position);
                inviteFriendByMsg(unsuBean.getPhone(), position);
            }
        });
    }

    private void initAlreadyI() {
        alreadyIAdapter = new AddMailFriendsAlreadyIAdapter(this);
        mEasyRecylerViewAlreadyInvited.setLayoutManager(getLinearLayoutManager());
        mEasyRecylerViewAlreadyInvited.setAdapter(alreadyIAdapter);
    }

    private void initMailFriends() {
        // This already runs on the UI thread. The record query runs on a new thread so the main
        // thread is not blocked.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        contacts = ConstactUtil.getAllContacts(AddMailFriendsActivity.this);
                        // The results are handed to the handler so that the views are touched only
                        // on the main thread.
                        handler.sendEmptyMessage(0);
                    }
                }).start();
            }
        });
    }

    /**
     * Sends the [key, value] rows. The reply splits them into su rows, which show an add status,
     * and unsu rows, which offer an SMS invite.
     */
    private void getMailFriends(List<List<String>> infoList) {
        GetMailFriensParams params = new GetMailFriensParams();
        params.set_t(getToken());
        params.setInfo(infoList);
        ChatReposition reposition = RetrofitManger.initRetrofit().create(ChatReposition.class);
        reposition.getMailFriends(params).enqueue(new Callback<GetMailFriendsResult>() {
            @Override
            public void onResponse(Call<GetMailFriendsResult> call, Response<GetMailFriendsResult> response) {
                GetMailFriendsResult body = response.body();
                if (body != null) {
                    if (body.getFlag() == 0) {
                        // Either part may be null, and only non-null parts are appended.
                        if (body.getData().getSu() != null) {
                            alreadyIAdapter.addData(body.getData().getSu());
                        }
                        if (body.getData().getUnsu() != null) {
                            uninvitedAdapter.addData(body.getData().getUnsu());
                        }
                    } else {
                        showToast(body.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<GetMailFriendsResult> call, Throwable t) {

            }
        });
    }

    /**
     * position is the row index at tap time. On success that row gets is_send = 1 and is rebound,
     * so it shows 已发送.
     */
    private void inviteFriendByMsg(String phone, final int position) {
        InviteFriendByMsgParams params = new InviteFriendByMsgParams();
        params.set_t(getToken());
        params.setPhone(phone);
        ChatReposition reposition = RetrofitManger.initRetrofit().create(ChatReposition.class);
        reposition.inviteFriendByMsg(params).enqueue(new Callback<NoDataResult>() {
            @Override
            public void onResponse(Call<NoDataResult> call, Response<NoDataResult> response) {
                NoDataResult body = response.body();
                if (body != null) {
                    if (body.getFlag() == 0) {
                        showToast("短信邀请成功");
                        GetMailFriendsResult.DataBean.UnsuBean unsuBean = uninvitedAdapter.getList().get(position);
                        unsuBean.setIs_send(1);
                        uninvitedAdapter.setPositionData(position, unsuBean);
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

    @NonNull
    private LinearLayoutManager getLinearLayoutManager() {
        // Vertical scrolling is turned off, so the list does not scroll by itself. A new manager
        // is built on each call because a LayoutManager can belong to only one RecyclerView.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        return linearLayoutManager;
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }


}
