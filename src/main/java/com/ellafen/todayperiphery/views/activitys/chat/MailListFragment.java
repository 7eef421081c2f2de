/*
 * Shows the user's friends as an alphabetically indexed list, built from reused city-index
 * widgets: CityAdapter, an IndexBar and a SuspensionDecoration header. In each CityBean, city
 * holds the nickname, cityId the friend id and shop_name the remark. initDatas fetches the list
 * with the user's token, and setFriendsData flattens the server's groups into mDatas and points
 * the index bar, adapter and decoration at it. The list reloads in onViewCreated, on every
 * onResume, on RefreshFriendListEvent and through refreshData. EventBus registration starts in
 * onCreateView and ends in onDestroy; a FriendsSettingMsg deletes a friend, and a remark edited in
 * SettingRemarksActivity returns through request code 256.
 */
package com.ellafen.todayperiphery.views.activitys.chat;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hellosliu.easyrecyclerview.EasyRecylerView;
import com.ellafen.myutils.base.custom.CustomBaseFragment;
import com.ellafen.myutils.http.RetrofitManger;
import com.ellafen.myutils.indexbar.IndexBar.widget.IndexBar;
import com.ellafen.myutils.indexbar.cityindex.CityAdapter;
import com.ellafen.myutils.indexbar.cityindex.CityBean;
import com.ellafen.myutils.indexbar.cityindex.DividerItemDecoration;
import com.ellafen.myutils.indexbar.cityindex.HeaderRecyclerAndFooterWrapperAdapter;
import com.ellafen.myutils.indexbar.suspension.SuspensionDecoration;
import com.ellafen.myutils.manager.DialogManager;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.event.FriendApplyDoneEvent;
import com.ellafen.todayperiphery.domain.event.FriendsSettingMsg;
import com.ellafen.todayperiphery.domain.event.MapVorGMsg;
import com.ellafen.todayperiphery.domain.event.RefreshFriendListEvent;
import com.ellafen.todayperiphery.domain.params.DeleteFriendParams;
import com.ellafen.todayperiphery.domain.params.OnlyTokenParams;
import com.ellafen.todayperiphery.domain.result.GetAllMyFriendsResult;
import com.ellafen.todayperiphery.domain.result.NoDataResult;
import com.ellafen.todayperiphery.reposition.ChatReposition;
import com.ellafen.todayperiphery.utils.OnClickListener;
import com.ellafen.todayperiphery.views.activitys.user.UserInfoActivity;
import com.ellafen.todayperiphery.views.popwindow.FriendsSettingPopWindow;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MailListFragment extends CustomBaseFragment implements CityAdapter.OnClickListener {
    private EasyRecylerView mRv;
    private TextView mTvSideBarHint;
    private IndexBar mIndexBar;

    private FriendsSettingPopWindow popWindow;

    private CityAdapter mAdapter;
    /**
     * The same list object is handed to the adapter and the decoration in onViewCreated.
     * setFriendsData clears and refills it in place, while the handler replaces it with a new
     * list.
     */
    private List<CityBean> mDatas = new ArrayList<>();
    private HeaderRecyclerAndFooterWrapperAdapter mHeaderAdapter;
    private LinearLayoutManager mManager;
    private SuspensionDecoration mDecoration;
    private View view;
    private Map<String, String> contacts;
    @BindView(R.id.view)
    View line;
    Unbinder unbinder;
    @BindView(R.id.frame_layout)
    FrameLayout frameLayout;

    /**
     * Message 0 rebuilds the list from contacts into a fresh mDatas. Each key becomes the
     * display name and each value the id. The index bar, adapter and decoration are then repointed
     * at that new list.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                mDatas = new ArrayList<>();
                Iterator<Map.Entry<String, String>> iter = contacts.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry<String, String> entry = iter.next();
                    String key = entry.getKey();
                    String val = entry.getValue();
                    CityBean cityBean = new CityBean();
                    cityBean.setCity(key);
                    cityBean.setCityId(val);
                    mDatas.add(cityBean);
                    Log.e("==============", "handle===key:" + key + ",,,val:" + val);
                }
                mIndexBar.setmSourceDatas(mDatas)//设置数据
                        .setSourceDatasAlreadySorted(false)
                        .invalidate();
                mAdapter.setDatas(mDatas);
                mDecoration.setColorTitleBg(getActivity().getResources().getColor(R.color.activityBG));
                mDecoration.setmDatas(mDatas);
                mRv.setAdapter(mAdapter);
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_maillist, container, false);
        unbinder = ButterKnife.bind(this, view);
        // onCreateView can run again for the same instance when its view is recreated, but
        // unregistering happens only in onDestroy. greenrobot EventBus rejects a second
        // registration of the same subscriber, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onDeletePosition(FriendsSettingMsg msg) {
        // The position indexes the adapter's current data and is resolved to a friend id before
        // the request is sent.
        deleteFriend(msg.getPosition());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is cleared before reloading; setFriendsData then replaces the contents of
        // mDatas when the response arrives.
        mAdapter.clear();
        initDatas();
    }

    @Subscribe
    public void onRefreshFriendList(RefreshFriendListEvent event) {
        Log.e("===========","添加了新的好友，刷新");
        mAdapter.clear();
        initDatas();
    }

    public void refreshData(){
        // Can be called before onViewCreated has created the adapter; in that case it does
        // nothing.
        if (mAdapter!=null){
            mAdapter.clear();
            initDatas();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRv = view.findViewById(R.id.rv);
        mRv.setLayoutManager(mManager = new LinearLayoutManager(getActivity()));
        mAdapter = new CityAdapter(getActivity(), mDatas);
        mRv.setAdapter(mAdapter);


        // Keeps the decoration in a field so setFriendsData can later give it new data and a title
        // background color.
        mRv.addItemDecoration(mDecoration = new SuspensionDecoration(getActivity(), mDatas));
        mRv.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));

        mTvSideBarHint = view.findViewById(R.id.tvSideBarHint);//HintTextView
        mIndexBar = view.findViewById(R.id.indexBar);//IndexBar
        mIndexBar.setmPressedShowTextView(mTvSideBarHint)//设置HintTextView
                .setNeedRealIndex(true)//设置需要真实的索引
                .setmLayoutManager(mManager);//设置RecyclerView的LayoutManager

        // On first display, onResume follows and calls initDatas again, so two fetches are sent.
        initDatas();
        mAdapter.setOnClickListener(this);

        //好友设置弹出框
        mAdapter.setOnMoreClickListener(new CityAdapter.OnClickListener() {
            @Override
            public void onClick(final int position, final List<CityBean> mDatas) {
                // Notifies other subscribers before the settings pop-up opens.
                EventBus.getDefault().post(new MapVorGMsg(2));
                popWindow = new FriendsSettingPopWindow(getContext(), getActivity(), position, new OnClickListener() {
                    @Override
                    public void onClick(int position) {//备注设置
                        Intent intent=new Intent(getActivity(),SettingRemarksActivity.class);
                        intent.putExtra("position",position);
                        intent.putExtra("id",mDatas.get(position).getCityId());
                        String name;
                        if (mDatas.get(position).getShop_name()==null){
                            name=mDatas.get(position).getCity();
                        }else {
                            name=mDatas.get(position).getShop_name();
                        }
                        intent.putExtra("name",name);
                        // onActivityResult acts on this request only when the result code is also
                        // 256.
                        startActivityForResult(intent,256);
                    }
                });

                popWindow.showAtLocation((View) MailListFragment.this.view.findViewById(R.id.ll_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
    }

    /**
     * 获取好友列表*/
    private void initDatas() {
        OnlyTokenParams params=new OnlyTokenParams();
        params.set_t(getToken());

        ChatReposition chatReposition= RetrofitManger.initRetrofit().create(ChatReposition.class);
        chatReposition.getAllMyFriendsList(params).enqueue(new Callback<GetAllMyFriendsResult>() {
            @Override
            public void onResponse(Call<GetAllMyFriendsResult> call, Response<GetAllMyFriendsResult> response) {
                DialogManager.dimissDialog();
                // The response can arrive after the fragment has detached. Without this check,
                // setFriendsData would call getActivity().getResources() on null. The dialog is
                // dismissed in both cases.
                if (getActivity()==null) return;
                GetAllMyFriendsResult result=response.body();
                // A null body, as with a non-2xx response, is ignored silently. Flag 0 means
                // success; any other flag shows the server's message.
                if (result!=null){
                    if (result.getFlag()==0){
                        setFriendsData(result.getData());
                    }else {
                        showToast(result.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<GetAllMyFriendsResult> call, Throwable t) {
                DialogManager.dimissDialog();
            }
        });
    }

    private void setFriendsData(GetAllMyFriendsResult.DataBean result){
        // A null list skips the rebuild but still rebinds the index bar, adapter and decoration to
        // the current mDatas.
        if (result.getList()!=null){
            mDatas.clear();
            for (int i=0;i<result.getList().size();i++){
                List<GetAllMyFriendsResult.DataBean.ListBean.FriendsBean> friendsBeans=result.getList().get(i).getFriends();
                // Each group contributes all its friends in server order, so two groups of 2 and 3
                // give five rows; the index bar is told below that they are not sorted.
                for (int j=0;j<friendsBeans.size();j++){
                    CityBean cityBean=new CityBean();
                    cityBean.setAvatar(friendsBeans.get(j).getPass().getAvatar());
                    cityBean.setCityId(friendsBeans.get(j).getPass().getId());
                    cityBean.setCity(friendsBeans.get(j).getPass().getNickname());
                    // Normalizes a missing remark to "", so the stored value is never null.
                    if (friendsBeans.get(j).getShop_name()==null||friendsBeans.get(j).getShop_name().equals("")){
                        cityBean.setShop_name("");
                    }else {
                        cityBean.setShop_name(friendsBeans.get(j).getShop_name());
                    }
                    mDatas.add(cityBean);
                }
            }
        }

        mIndexBar.setmSourceDatas(mDatas)//设置数据
                .setSourceDatasAlreadySorted(false)
                .invalidate();
        mAdapter.setDatas(mDatas);
        mDecoration.setColorTitleBg(getActivity().getResources().getColor(R.color.activityBG));
        mDecoration.setmDatas(mDatas);
        // Setting the adapter again makes the RecyclerView rebind every row from the new data.
        mRv.setAdapter(mAdapter);
    }

    private void deleteFriend(final int position) {
        DeleteFriendParams params=new DeleteFriendParams();
        params.set_t(getToken());
        // The id is read when the request is made. On success, the same position is removed from
        // the adapter, with no refetch.
        params.setId(mAdapter.getDatas().get(position).getCityId());

        ChatReposition chatReposition= RetrofitManger.initRetrofit().create(ChatReposition.class);
        chatReposition.deleteFriend(params).enqueue(new Callback<NoDataResult>() {
            @Override
            public void onResponse(Call<NoDataResult> call, Response<NoDataResult> response) {
                NoDataResult  result=response.body();
                if (result!=null){
                    if (result.getFlag()==0){
                        showToast("删除成功");
                        mAdapter.deletePosition(position);
                    }else {
                        showToast(result.getMsg());
                    }
                }
            }

            // A network failure is dropped silently and leaves the list unchanged.
            @Override
            public void onFailure(Call<NoDataResult> call, Throwable t) {

            }
        });
    }

    public static MailListFragment newInstance(){
        // The arguments bundle is empty; the fragment needs no parameters.
        Bundle args = new Bundle();
        MailListFragment fragment = new MailListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.btn_apply_friend)
    public void onViewClicked() {
        startActivity(new Intent(getContext(),FindFriendsActivity.class));
        // Posted right after starting FindFriendsActivity, so subscribers hear of it while that
        // screen opens.
        EventBus.getDefault().post(new FriendApplyDoneEvent());
    }

    @Override
    public void onClick(int position, List<CityBean> mDatas) {
        // Uses the list the adapter passes in, which may differ from the field after the handler
        // has replaced it.
        CityBean cityBean=mDatas.get(position);

        Intent intent=new Intent(getContext(), UserInfoActivity.class);
        intent.putExtra("id",cityBean.getCityId());
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==256&&resultCode==256){
            // The new remark comes back in the "content" extra, and the position defaults to 0 if
            // missing. data is used without a null check once both codes match.
            mAdapter.upDataPosition(data.getIntExtra("position",0),data.getStringExtra("content"));
        }
    }
}
