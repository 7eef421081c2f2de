/*
 * Lets the user search friends by name and give a coupon to one of them. A search key on the input
 * field clears the list and sends a searchFriends request, and successful results fill the
 * adapter. Tapping a row asks for confirmation, then sends transferCoupon with the coupon id from
 * the Intent and the chosen friend's id. Both requests run asynchronously through Retrofit, and
 * server refusals are reported with the message the server returns.
 */
package com.ellafen.todayperiphery.views.activitys.coupon;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hellosliu.easyrecyclerview.EasyRecylerView;
import com.ellafen.myutils.base.custom.CustomBaseActivity;
import com.ellafen.myutils.http.RetrofitManger;
import com.ellafen.myutils.tool.DiaLogUtils;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.params.CouponTransferParams;
import com.ellafen.todayperiphery.domain.params.SearchFriendsParams;
import com.ellafen.todayperiphery.domain.result.NoDataResult;
import com.ellafen.todayperiphery.domain.result.SearchFriendsResult;
import com.ellafen.todayperiphery.reposition.ChatReposition;
import com.ellafen.todayperiphery.reposition.MeReposition;
import com.ellafen.todayperiphery.utils.OnClickListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 优惠券转赠搜索好友
 */
public class CouponTransferSearchFriendActivity extends CustomBaseActivity {

	@BindView(R.id.toolbar_title)
	TextView toolbar_title;//主标题
	@BindView(R.id.ed_inputIDNumber)
	EditText et_search;
	@BindView(R.id.mEasyRecylerView)
	EasyRecylerView  recylerView;
	private CouponTransferSearchFriendAdapter  adapter;
	private String couponId;

	@Override
	protected int setLayoutId() {
		return R.layout.activity_coupon_transfer_search_friend;
	}

	@Override
	public void initVariables() {
		couponId = getIntent().getStringExtra("couponId");
	}

	@Override
	public void initViews() {
		ButterKnife.bind(this);
		toolbar_title.setText("优惠券转赠");
		initView();
	}

	/**
	 * The editor listener is registered before the adapter is created. That order is harmless
	 * because the listener only fires on later user input, after this method has finished.
	 */
	private void initView() {
		et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Accepts either the keyboard search action or a physical Enter key-down. The
				// event is null for pure IME actions, hence the null check. Returning true
				// consumes the key so the field does not also handle it.
				if (actionId == EditorInfo.IME_ACTION_SEARCH
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
						&& event.getAction() == KeyEvent.ACTION_DOWN)) {
					if (TextUtils.isEmpty(et_search.getText()))
						showToast("请输入搜索内容");
					else{
						// Clears the current results before the new request is sent.
						adapter.clear();
						initSearchData();
					}
					return true;
				}
				return false;
			}
		});
		adapter = new CouponTransferSearchFriendAdapter(CouponTransferSearchFriendActivity.this);
		// 得到默认样式的配置
		LinearLayoutManager manager = new LinearLayoutManager(CouponTransferSearchFriendActivity.this);
		recylerView.setLayoutManager(manager);
		recylerView.setAdapter(adapter);
		adapter.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(int position) {
				//搜索好友列表点击赠送优惠券
				final SearchFriendsResult.DataBean dataBean = adapter.getList().get(position);
				DiaLogUtils.showDialog(CouponTransferSearchFriendActivity.this, "提示", "您确定将优惠券赠送给" + dataBean.getNickname() + "吗？", "确定", new DiaLogUtils.OnOKClickLisenter() {
					@Override
					public void OnClick() {
						couponTransfer(couponId, dataBean.getId());
						dismiss();
					}
					@Override
					public void dismiss() {

					}
				});

			}
		});
		
	}

	private void initSearchData() {
		//搜索好友
		SearchFriendsParams params = new SearchFriendsParams();
		params.set_t(getToken());
		// A fixed value sent unchanged with every search.
		params.setType("3");
		params.setName(et_search.getText().toString());
		ChatReposition  reposition = RetrofitManger.initRetrofit().create(ChatReposition.class);
		reposition.searchFriends(params).enqueue(new Callback<SearchFriendsResult>() {
			@Override
			public void onResponse(Call<SearchFriendsResult> call, Response<SearchFriendsResult> response) {
				SearchFriendsResult searchFriendsResult = response.body();
				if (searchFriendsResult!=null){
					// A flag of 0 counts as success, and any other flag shows the server message.
					// A null body, such as after an HTTP error status, is ignored without
					// feedback.
					if (searchFriendsResult.getFlag()==0){
						adapter.addData(searchFriendsResult.getData());
					}else {
						showToast(searchFriendsResult.getMsg());
					}
				}
			}

			@Override
			public void onFailure(Call<SearchFriendsResult> call, Throwable t) {

			}
		});
	}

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
					// On success the user is told the transfer awaits the recipient's acceptance.
					// Then finishActivity is given CouponTransferActivity.class before this screen
					// itself closes.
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
				// Only transport failures reach here; server-side refusals arrive in onResponse
				// with a non-zero flag.
				showToast("网络异常，转赠失败");
			}
		});
	}

	@Override
	public void loadData() {

	}

	@OnClick({R.id.back})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.back:
				//返回
				finish();
				break;
		}
	}
}
