/*
 * Entry screen for giving a coupon away. It reads the coupon id from the launching Intent and
 * passes that same id, under the "couponId" extra, to either the friend-search screen or the
 * contacts screen, which carry out the actual transfer.
 */
package com.ellafen.todayperiphery.views.activitys.coupon;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellafen.myutils.base.custom.CustomBaseActivity;
import com.ellafen.todayperiphery.R;

/**
 * 优惠券转赠
 */
public class CouponTransferActivity extends CustomBaseActivity {
	private String                   couponId;//优惠券Id
	@BindView(R.id.       toolbar_title)
	TextView toolbar_title;//主标题

	@Override
	protected int setLayoutId() {
		return R.layout.activity_coupon_transfer;
	}

	@Override
	public void initVariables() {
		// This may be null if the caller put no extra, and it is forwarded unchanged.
		couponId = getIntent().getStringExtra("couponId");
	}

	@Override
	public void initViews() {
		// Binding must run before toolbar_title is used on the next line.
		ButterKnife.bind(this);
		toolbar_title.setText("优惠券转赠");
	}

	@Override
	public void loadData() {

	}


	@OnClick({R.id.back, R.id.ll_search,R.id.btn_mail})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.back:
				//返回
				finish();
				break;
			case R.id.ll_search:
				//搜索好友
				Intent intent = new Intent(CouponTransferActivity.this, CouponTransferSearchFriendActivity.class);
				intent.putExtra("couponId",couponId);
				startActivity(intent);
				break;
			case R.id.btn_mail:
				//跳转通讯录
				Intent mailFriend = new Intent(CouponTransferActivity.this, MyMailFriendActivity.class);
				mailFriend.putExtra("couponId",couponId);
				startActivity(mailFriend);
				break;
		}
	}
}
