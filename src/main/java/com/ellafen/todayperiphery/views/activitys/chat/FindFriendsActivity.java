/*
 * Shows a paged list of incoming friend requests, lets the user accept or refuse each one, and
 * opens search, contact-book and QR-scan screens. The intent extra "type" picks the mode: without
 * it the screen is titled for discovery and reloads page 1 on each resume; with it the add-friend
 * title is shown, ll_type is hidden and nothing loads on resume. initData tags each request with
 * loadGeneration so a refresh or resume drops answers from older batches, while rollbackPage keeps
 * pn in step with pages that actually loaded. setFriendStatus changes a row only after the server
 * reports success.
 */
package com.ellafen.todayperiphery.views.activitys.chat;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellafen.myutils.base.custom.CustomBaseActivity;
import com.ellafen.myutils.http.RetrofitManger;
import com.ellafen.myutils.tool.PrivilegeManagementUtils;
import com.ellafen.myutils.tool.pulltorefresh.PullToRefreshListener;
import com.ellafen.myutils.tool.pulltorefresh.PullToRefreshRecyclerView;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.event.RefreshFriendListEvent;
import com.ellafen.todayperiphery.domain.params.FindNewFriendsParams;
import com.ellafen.todayperiphery.domain.params.SetFriendStatusParams;
import com.ellafen.todayperiphery.domain.result.FindNewFriendsResult;
import com.ellafen.todayperiphery.domain.result.NoDataResult;
import com.ellafen.todayperiphery.reposition.ChatReposition;
import com.ellafen.todayperiphery.utils.OnClickListener;
import com.ellafen.todayperiphery.utils.StartSettingUtils;
import com.ellafen.todayperiphery.utils.qrcode.Constant;
import com.ellafen.todayperiphery.utils.qrcode.activity.CaptureActivity;
import com.ellafen.todayperiphery.views.floatinglayer.AgreementDialog;
import com.ellafen.todayperiphery.views.floatinglayer.OnFloatingLayerClickLisenter;

import de.greenrobot.event.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 添加好友
 */

public class FindFriendsActivity extends CustomBaseActivity {
    @BindView(R.id.ed_inputIDNumber)//输入ID(手机号)
            TextView edInputIDNumber;
    @BindView(R.id.mEasyRecylerView)
            PullToRefreshRecyclerView mEasyRecylerView;
    @BindView(R.id.toolbar_title)//标题
            TextView toolbarTitle;
    /**
     * Hidden in add-friend mode.
     */
    @BindView(R.id.ll_type)
            LinearLayout ll_type;

    /**
     * Holds the loaded request rows; the positions passed to the accept and refuse listeners index
     * into its list.
     */
    private FindFriendsAdapter adapter;
    /**
     * Newest requested page: reset to 1 by refresh and resume, raised by load more, lowered again
     * by rollbackPage.
     */
    private int pn = 1;//页数
    private String type;//不为null时，则为添加好友
    /**
     * Incremented whenever the list restarts from page 1; responses from an earlier batch are dropped.
     */
    private int loadGeneration;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_findfriends;
    }

    @Override
    public void initVariables() {
        // Null when the extra is absent, which selects discovery mode for both initViews and
        // onResume.
        type = getIntent().getStringExtra("type");
    }

    @Override
    public void initViews() {
        // Binding comes before initAdapter because initAdapter uses mEasyRecylerView.
        ButterKnife.bind(this);
        initAdapter();
        if (type != null) {
            toolbarTitle.setText("添加好友");
            ll_type.setVisibility(View.GONE);
        } else {
            toolbarTitle.setText("发现好友");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only discovery mode reloads here. The generation is raised before clearing, so a request
        // still in flight from the previous batch cannot append rows to the emptied list.
        if (type == null) {
            loadGeneration++;
            pn = 1;
            adapter.clear();
            initData(pn);
        }
    }

    private void initAdapter() {
        adapter = new FindFriendsAdapter(this);
        mEasyRecylerView.setLayoutManager(new LinearLayoutManager(this));
        mEasyRecylerView.setAdapter(adapter);
        mEasyRecylerView.setPullToRefreshListener(new PullToRefreshListener() {
            @Override
            public void onRefresh() {
                // After a 500 ms delay the refresh indicator is stopped and the list restarts from
                // page 1 under a new generation.
                mEasyRecylerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mEasyRecylerView.setRefreshComplete();
                        loadGeneration++;
                        pn = 1;
                        adapter.clear();
                        initData(pn);
                    }
                }, 500);
            }

            @Override
            public void onLoadMore() {
                mEasyRecylerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mEasyRecylerView.setLoadMoreComplete();
                        // pn advances before the response arrives and goes back if the page fails
                        // to load.
                        pn++;
                        // Example: with pages 1 and 2 loaded, pn becomes 3 and page 3 is
                        // requested; if it fails, rollbackPage(3) sets pn back to 2, so the next
                        // load more asks for page 3 again.
                        initData(pn);
                    }
                }, 500);
            }
        });
        //同意申请
        adapter.setOnAcceptApplyListener(new OnClickListener() {
            @Override
            public void onClick(int position) {
                // The clicked adapter position picks the row whose id is sent; "1" accepts and "2"
                // refuses, matching the branches in setFriendStatus.
                FindNewFriendsResult.DataBean.ListBean other = adapter.getList().get(position);
                setFriendStatus(other.getId(), "1", position);
            }
        });
        //拒绝申请
        adapter.setOnRefuseApplyListener(new OnClickListener() {
            @Override
            public void onClick(int position) {
                FindNewFriendsResult.DataBean.ListBean other = adapter.getList().get(position);
                setFriendStatus(other.getId(), "2", position);
            }
        });
    }

    /**
     * The parameter shadows the field, so the callbacks roll back the page this call asked for,
     * not whatever pn holds when the answer arrives; the generation is captured at send time for
     * the same reason.
     */
    private void initData(final int pn) {
        final int generation = loadGeneration;
        FindNewFriendsParams params = new FindNewFriendsParams();
        params.set_t(getToken());
        params.setPn(pn + "");
        ChatReposition chatReposition = RetrofitManger.initRetrofit().create(ChatReposition.class);
        chatReposition.findNewFriends(params).enqueue(new Callback<FindNewFriendsResult>() {
            @Override
            public void onResponse(Call<FindNewFriendsResult> call, Response<FindNewFriendsResult> response) {
                // Flag 0 means success; any other flag shows the server message. A null body, a
                // failing flag and a network failure take the page number back.
                if (generation != loadGeneration) {
                    return;
                }
                FindNewFriendsResult result = response.body();
                if (result != null) {
                    // Example: while generation 2 is still current, a flag-0 page appends its list
                    // after the rows already shown; an empty list appends nothing and leaves pn
                    // advanced.
                    if (result.getFlag() == 0) {
                        adapter.addData(result.getData().getList());
                    } else {
                        rollbackPage(pn);
                        showToast(result.getMsg());
                    }
                } else {
                    rollbackPage(pn);
                }
            }

            @Override
            public void onFailure(Call<FindNewFriendsResult> call, Throwable t) {
                // A network failure from an older batch changes nothing, because pn already
                // belongs to the newer batch.
                if (generation == loadGeneration) {
                    rollbackPage(pn);
                }
            }
        });
    }

    /**
     * Rolls back only when the failed page is above 1 and is still the newest request. Example: pn
     * is 4 and page 3 fails late; 3 != 4, so pn stays 4. Page 1 never rolls back, so pn stays at
     * least 1.
     */
    private void rollbackPage(int page) {
        if (page > 1 && page == pn) {
            pn--;
        }
    }

    @Override
    public void loadData() {

    }

    @OnClick({R.id.back, R.id.ll_search, R.id.btn_mail, R.id.btn_Scan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back://返回
                finish();
                break;
            case R.id.ll_search://模糊搜索
                startActivity(new Intent(this, SearchFriendsActivity.class));
                break;
            case R.id.btn_mail://通讯录好友
                // Either outcome opens a screen: without contact permission PhoneAddressActivity,
                // with it AddMailFriendsActivity.
                PrivilegeManagementUtils.setMailJurisdiction(this, new PrivilegeManagementUtils.OnSettingJurisdictionvListener() {
                    @Override
                    public void notOpen() {
                        Log.e("===========", "通讯录权限未打开");
                        startActivity(new Intent(FindFriendsActivity.this, PhoneAddressActivity.class));
                    }

                    @Override
                    public void alreadyOpen() {
                        startActivity(new Intent(FindFriendsActivity.this, AddMailFriendsActivity.class));
                    }
                });

                break;
            case R.id.btn_Scan://扫一扫加好友
                // Camera permission is checked twice: here through PrivilegeManagementUtils, whose
                // refusal path offers a dialog whose OK opens a permission settings screen, and
                // again in startQrCode through the platform check.
                PrivilegeManagementUtils.setCameraJurisdiction(this, new PrivilegeManagementUtils.OnSettingJurisdictionvListener() {
                    @Override
                    public void notOpen() {//权限未打开
                        AgreementDialog.positionxjOpeningShow(FindFriendsActivity.this, new OnFloatingLayerClickLisenter() {
                            @Override
                            public void onOkClick() {
                                //去打开权限
                                StartSettingUtils startSettingUtils = new StartSettingUtils(FindFriendsActivity.this);
                                startSettingUtils.gotoMiuiPermission();
                            }

                            @Override
                            public void onDismiss() {

                            }
                        });
                    }

                    @Override
                    public void alreadyOpen() {
                        startQrCode();
                    }
                });

                break;
        }
    }

    /**
     * 后台控制好友状态(同意申请或拒绝申请)
     */
    private void setFriendStatus(String id, final String status, final int position) {
        SetFriendStatusParams params = new SetFriendStatusParams();
        params.set_t(getToken());
        params.setId(id);
        params.setStatus(status);
        // The item is captured before the request because the list can be cleared, reloaded or
        // changed while it is in flight; indexOf then gives its current position, or -1 once it is
        // gone, and both branches skip the row then.
        final Object item = adapter.getList().get(position);
        ChatReposition chatReposition = RetrofitManger.initRetrofit().create(ChatReposition.class);
        chatReposition.setFriendStatus(params).enqueue(new Callback<NoDataResult>() {
            @Override
            public void onResponse(Call<NoDataResult> call, Response<NoDataResult> response) {
                NoDataResult result = response.body();
                if (result != null) {
                    if (result.getFlag() == 0) {
                        // The row is found again from the item captured at click time. An accepted
                        // row stays in place with status "1", and the friend list is told to
                        // refresh. A refused row is removed.
                        int index = adapter.getList().indexOf(item);
                        if (status.equals("1")) {//同意申请
                            //通知好友列表刷新
                            EventBus.getDefault().post(new RefreshFriendListEvent());
                            //1:同意申请
                            if (index >= 0) {
                                FindNewFriendsResult.DataBean.ListBean mListBean = adapter.getList().get(index);
                                mListBean.setStatus("1");
                                adapter.setPositionData(index, mListBean);
                            }
                        } else if (status.equals("2") && index >= 0) {//拒绝申请
                            adapter.removePositionData(index);
                        }
                    } else {
                        // A failing flag shows the server message; a null body or a network
                        // failure leaves the row as it was without a message.
                        showToast(result.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<NoDataResult> call, Throwable t) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //处理扫描结果
        if (requestCode == Constant.REQ_QR_CODE && resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            String scanResult = bundle.getString(Constant.INTENT_EXTRA_KEY_QR_SCAN);
            Log.e("sssssssssssssssss", scanResult);
            String[] userIds = scanResult.split("&");
            // The scan text is split on "&" and a first field of "1" followed by a second field
            // opens the apply screen. Example: "1&42" starts AddFriendsApplyActivity with userId
            // "42"; "1" alone fails the length check and opens nothing.
            if (userIds[0].equals("1") && userIds.length > 1) {
                Intent applyIntent = new Intent(FindFriendsActivity.this, AddFriendsApplyActivity.class);
                applyIntent.putExtra("userId", userIds[1]);
                startActivity(applyIntent);
            } else if (userIds[0].equals("3")){
            }
        }
    }

    /**
     * 相机权限申请结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // REQ_PERM_CAMERA matches the camera request in startQrCode. When it is granted, scanning is
            // started again.
            case Constant.REQ_PERM_CAMERA:
                // An interrupted request can deliver an empty grantResults, so the length is
                // checked before index 0; an empty or denied result shows the toast.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 摄像头权限已申请成功
                    startQrCode();
                } else {
                    Toast.makeText(FindFriendsActivity.this, "请至权限中心打开本应用的相机访问权限", Toast.LENGTH_LONG).show();
                }
                break;
        }

    }

    /**
     * 打开二维码扫描界面
     */
    private void startQrCode() {
        // 申请相机权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            // Returns without scanning; the answer arrives in onRequestPermissionsResult under the
            // same request code.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, Constant.REQ_PERM_CAMERA);
            return;
        }
        // 二维码扫码
        Intent intent = new Intent(FindFriendsActivity.this, CaptureActivity.class);
        // The scan result comes back in onActivityResult, where REQ_QR_CODE and RESULT_OK select
        // it.
        startActivityForResult(intent, Constant.REQ_QR_CODE);
    }


}
