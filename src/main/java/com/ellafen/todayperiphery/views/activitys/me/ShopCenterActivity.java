/*
 * Shop home screen that binds its views in initViews, sets the toolbar title and handles clicks in
 * one method. Back closes the screen. Three buttons open the shop-info editor, the wallet or the
 * password screen, one shows a QR dialog built from a bundled image, and the last shows a toast.
 */
package com.ellafen.todayperiphery.views.activitys.me;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellafen.myutils.base.custom.CustomBaseActivity;
import com.ellafen.myutils.widght.StrokeCircularImageView;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.views.activitys.loginregist.FindPasswordActivity;
import com.ellafen.todayperiphery.views.floatinglayer.QRCodeDialog;

public class ShopCenterActivity extends CustomBaseActivity {
    @BindView(R.id.iv_avatar)
    StrokeCircularImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_guanzhunum)
    TextView tvGuanzhunum;
    @BindView(R.id.tv_fansnum)
    TextView tvFansnum;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_shopceneter;
    }

    @Override
    public void initVariables() {

    }

    @Override
    public void initViews() {
        // Binding must run before any bound field is used; called later, toolbarTitle on the next
        // line would still be null and throw a NullPointerException.
        ButterKnife.bind(this);
        toolbarTitle.setText("店铺主页");
    }

    @Override
    public void loadData() {

    }

    /**
     * One handler serves every id listed in the annotation; an id added there also needs a case in
     * the switch, or its click does nothing.
     */
    @OnClick({R.id.back, R.id.btn_updatainfo, R.id.btn_qrcode, R.id.btn_mywallet, R.id.btn_transactionMM, R.id.btn_Cancellationshop})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_updatainfo:
                startActivity(new Intent(ShopCenterActivity.this,EditShopInfoActivity.class));
                break;
            case R.id.btn_qrcode:
                // The QR image is decoded from a bundled mipmap resource on every click rather
                // than generated, and the dialog is given that bitmap.
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.erweima);
                QRCodeDialog.qrCodeShow(this, bitmap);
                break;
            case R.id.btn_mywallet:
                startActivity(new Intent(ShopCenterActivity.this,MyWalletActivity.class));
                break;
            case R.id.btn_transactionMM:
                // The password screen is opened with a string extra under the key "type"; changing
                // that key or value changes what that screen receives.
                Intent intent = new Intent(ShopCenterActivity.this, FindPasswordActivity.class);
                intent.putExtra("type", "123");
                startActivity(intent);
                break;
            case R.id.btn_Cancellationshop:
                showToast("注销店铺");
                break;
        }
    }
}
