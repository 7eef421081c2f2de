/*
 * Shows the user's friends as an alphabetical index list and, depending on how the screen was
 * opened, either gives a coupon to the tapped friend or opens a chat with them. initViews wires
 * the RecyclerView, the floating section-header decoration and the side IndexBar, all of which
 * share the single mDatas list, then fetches the friends. setFriendsData fills that list and
 * pushes it to each of them. When a shareUrl extra was supplied, a tap stores the partner's
 * details and the share URL with Remember and starts a RongIM private chat, with this class as the
 * user info provider. Otherwise a tap asks for confirmation and sends the coupon transfer.
 */
package com.ellafen.todayperiphery.views.activitys.coupon;

import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hellosliu.easyrecyclerview.EasyRecylerView;
import com.ellafen.myutils.base.custom.CustomBaseActivity;
import com.ellafen.myutils.http.RetrofitManger;
import com.ellafen.myutils.indexbar.IndexBar.widget.IndexBar;
import com.ellafen.myutils.indexbar.cityindex.CityBean;
import com.ellafen.myutils.indexbar.cityindex.DividerItemDecoration;
import com.ellafen.myutils.indexbar.cityindex.HeaderRecyclerAndFooterWrapperAdapter;
import com.ellafen.myutils.indexbar.suspension.SuspensionDecoration;
import com.ellafen.myutils.manager.DialogManager;
import com.ellafen.myutils.tool.DiaLogUtils;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.params.CouponTransferParams;
import com.ellafen.todayperiphery.domain.params.OnlyTokenParams;
import com.ellafen.todayperiphery.domain.result.GetAllMyFriendsResult;
import com.ellafen.todayperiphery.domain.result.NoDataResult;
import com.ellafen.todayperiphery.reposition.ChatReposition;
import com.ellafen.todayperiphery.reposition.MeReposition;
import com.tumblr.remember.Remember;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 通讯录
 */
public class MyMailFriendActivity extends CustomBaseActivity implements MyMainFriendAdapter.OnClickListener, RongIM.UserInfoProvider{

	@BindView(R.id.toolbar_title)
	TextView toolbar_title;//主标题
	private EasyRecylerView            mRv;
	private LinearLayoutManager        mManager;
	private MyMainFriendAdapter                 mAdapter;
	/**
	 * One list object is shared by the adapter, the section decoration and the index bar. It is
	 * changed in place so all three see the same rows.
	 */
	private List<CityBean>             mDatas    = new ArrayList<>();
	private IndexBar                   mIndexBar;//IndexBar
	private TextView                   mTvSideBarHint;//HintTextView
	private SuspensionDecoration       mDecoration;
	private HeaderRecyclerAndFooterWrapperAdapter mHeaderAdapter;
	private String couponId;//优惠券ID
	/**
	 * A non-empty value switches row taps from coupon transfer to starting a chat.
	 */
	private String shareUrl;//分享地址
	
	@Override
	protected int setLayoutId() {
		return R.layout.activity_mail_friend;
	}

	@Override
	public void initVariables() {
		couponId = getIntent().getStringExtra("couponId");
		shareUrl = getIntent().getStringExtra("shareUrl");
	}

	@Override
	public void initViews() {
		ButterKnife.bind(this);
		toolbar_title.setText("通讯录");

		mRv = findViewById(R.id.rv);
		mRv.setLayoutManager(mManager = new LinearLayoutManager(this));

		mAdapter = new MyMainFriendAdapter(this, mDatas);
		mRv.setAdapter(mAdapter);

		// The decoration is kept in mDecoration so setFriendsData can update its colour and data
		// after the list loads.
		mRv.addItemDecoration(mDecoration = new SuspensionDecoration(this, mDatas));
		//如果add两个，那么按照先后顺序，依次渲染。
		mRv.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));

		mTvSideBarHint = findViewById(R.id.tvSideBarHint);//HintTextView
		mIndexBar = findViewById(R.id.indexBar);//IndexBar


		//indexbar初始化
		mIndexBar.setmPressedShowTextView(mTvSideBarHint)//设置HintTextView
				.setNeedRealIndex(true)//设置需要真实的索引
				.setmLayoutManager(mManager);//设置RecyclerView的LayoutManager

		initDatas();

		mAdapter.setOnClickListener(MyMailFriendActivity.this);
	}
	
	private void initDatas() {
		// The loading dialog is dismissed in both callbacks, so it closes whether the request
		// succeeds or fails.
		DialogManager.showLoading(MyMailFriendActivity.this);
		//获取添加的好友列表
		OnlyTokenParams params = new OnlyTokenParams();
		params.set_t(getToken());
		ChatReposition reposition = RetrofitManger.initRetrofit().create(ChatReposition.class);
		reposition.getAllMyFriendsList(params).enqueue(new Callback<GetAllMyFriendsResult>() {
			@Override
			public void onResponse(Call<GetAllMyFriendsResult> call, Response<GetAllMyFriendsResult> response) {
				DialogManager.dimissDialog();
				GetAllMyFriendsResult result = response.body();
				if (result != null) {
					if (result.getFlag() == 0) {
						setFriendsData(result.getData());
					} else {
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

	/**
	 * Flattens the grouped response into one CityBean per friend: the pass id goes to cityId and
	 * the nickname to city, plus avatar and shop name. Rows are appended to mDatas without
	 * clearing it first.
	 */
	private void setFriendsData(GetAllMyFriendsResult.DataBean result) {
		if (result.getList()!=null){
			for (int i = 0; i < result.getList().size(); i++) {
				List<GetAllMyFriendsResult.DataBean.ListBean.FriendsBean> friendsList = result.getList().get(i).getFriends();
				for (int j = 0; j < friendsList.size(); j++) {
					CityBean 			cityBean = new CityBean();
					cityBean.setAvatar(friendsList.get(j).getPass().getAvatar());
					cityBean.setCityId(friendsList.get(j).getPass().getId());
					cityBean.setCity(friendsList.get(j).getPass().getNickname());
					// Null and empty shop names both become an empty string, so the adapter shows
					// only the nickname. A shop name such as Cafe yields the label nickname(Cafe).
					if (friendsList.get(j).getShop_name()!=null&&!friendsList.get(j).getShop_name().equals("")){
						cityBean.setShop_name(friendsList.get(j).getShop_name());
					}else {
						cityBean.setShop_name("");
					}
					mDatas.add(cityBean);
				}
			}
		}
		

		//根据IndexBar将数据源处理成我们需要的格式
		mIndexBar.setmSourceDatas(mDatas)//设置数据
				.setSourceDatasAlreadySorted(false)
				.invalidate();

		// setDatas only swaps the reference and sends no notification, so the adapter is set again
		// below to make the RecyclerView drop its old item views and bind every row.
		mAdapter.setDatas(mDatas);
		mDecoration.setColorTitleBg(getResources().getColor(R.color.activityBG));
		mDecoration.setmDatas(mDatas);
		mRv.setAdapter(mAdapter);
	}
	
	
	@Override
	public void loadData() {

	}


	@OnClick({R.id.back})
	public void onFinishClick(View view) {
		switch (view.getId()) {
			case R.id.back:
				//返回
				finish();
				break;
		}
	}

	@Override
	public void onClick(int position, List<CityBean> datas) {
		final CityBean cityBean = datas.get(position);
		Log.e("=========","shareUrl:"+shareUrl);
		// A null or empty shareUrl means the screen was opened for a coupon transfer.
		if (shareUrl!=null&&!shareUrl.equals("")){
			final String userId = datas.get(position).getCityId();
			final String userName = datas.get(position).getCity();
			final String userAvatar = datas.get(position).getAvatar();
			// A friend without an id or a nickname is ignored in chat mode.
			if (!TextUtils.isEmpty(userId)&&!TextUtils.isEmpty(userName)){
				RongIM.setUserInfoProvider(this, true);
				//选中用户去聊天
				if (RongIM.getInstance() != null) {
					// The partner's id, name and avatar, and the share URL, are stored before the
					// chat starts so getUserInfo can read them back when RongIM asks.
					Remember.putString("rongtoid", userId);
					Remember.putString("rongtoname", userName);
					Remember.putString("rongtoavatar",userAvatar);
					Remember.putString("share_url",shareUrl);
					RongIM.setUserInfoProvider(this, true);
					RongIM.getInstance().startPrivateChat(this, userId, userName);
				}
			}
			
		}else {
			// The captured cityBean supplies both the name shown in the prompt and the recipient
			// id passed to couponTransfer.
			DiaLogUtils.showDialog(MyMailFriendActivity.this, "提示", "您确定将优惠券赠送给" + cityBean.getCity() + "吗？", "确定", new DiaLogUtils.OnOKClickLisenter() {
				@Override
				public void OnClick() {
					couponTransfer(couponId, cityBean.getCityId());
					dismiss();
				}
				@Override
				public void dismiss() {

				}
			});
		}
		
		
	}

	/**
	 * Sends the same request with the same handling as the friend-search screen. Flag 0 announces
	 * the pending transfer and closes this screen, any other flag shows the server message, and a
	 * null body is ignored.
	 */
	private void couponTransfer(String couponId, String toUserId) {
		CouponTransferParams params  = new CouponTransferParams();
		params.set_t(getToken());
		params.setId(couponId);
		params.setTo(toUserId);
		MeReposition reposition = RetrofitManger.initRetrofit().create(MeReposition.class);
		reposition.transferCoupon(params).enqueue(new Callback<NoDataResult>() {
			@Override
			public void onResponse(Call<NoDataResult> call, Response<NoDataResult> response) {
				NoDataResult result = response.body();
				if (result!=null){
					if (result.getFlag()==0){
						showToast("转赠发起，等待对方接受");
						finishActivity(CouponTransferActivity.class);
						finish();
					}else {
						showToast(result.getMsg());
					}
				}
			}

			@Override
			public void onFailure(Call<NoDataResult> call, Throwable t) {
				showToast("网络异常，转赠失败");
			}
		});
	}

	/**
	 * Sets the current user from the rongid/rongname/rongavatar keys and answers with the current
	 * user or the stored chat partner when asked for that id, and null for any other id.
	 */
	@Override
	public UserInfo getUserInfo(String userId) {
		//rong自己的信息
		UserInfo rongUserInfo;
		Uri uri = Uri.parse(Remember.getString("rongavatar", ""));
		rongUserInfo = new UserInfo(Remember.getString("rongid", ""), Remember.getString("rongname", ""), uri);
		RongIM.getInstance().setCurrentUserInfo(rongUserInfo);

		UserInfo userinfo = null;
		//进入聊天界面去到对方头像和昵称
		Uri touri = Uri.parse(Remember.getString("rongtoavatar", ""));
		try {

			userinfo = new UserInfo(Remember.getString("rongtoid", ""), Remember.getString("rongtoname", ""), touri);
			RongIM.getInstance().refreshUserInfoCache(userinfo);
		} catch (NullPointerException e) {
			// If building or caching the partner throws a NullPointerException, the current user
			// stands in, so the id check below then tests only that user.
			userinfo = rongUserInfo;
		}
		// Example: with rongtoid "42" and rongid "7", a request for "42" returns the partner, "7"
		// returns the current user, and any other id returns null.
		if (!userinfo.getUserId().equals(userId)) {
			return rongUserInfo.getUserId().equals(userId) ? rongUserInfo : null;
		}


		return userinfo;
	}
}
