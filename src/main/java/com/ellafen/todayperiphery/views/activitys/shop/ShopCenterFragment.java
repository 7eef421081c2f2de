/*
 * Shows the shop owner's dashboard. After the view is bound, it fetches the shop summary with the
 * session token and fills in the avatar, name, fans count, balance and a QR code image. Two values
 * from that response are kept for later clicks. The phone number gates opening the trade-password
 * recovery screen. The loaded QR bitmap is what the QR dialog shows instead of a bundled fallback
 * image. Shop editing is started for a result, and a return of code 256 to request 256 triggers a
 * fresh fetch. Logging out the shop finishes the host activity on success.
 */
package com.ellafen.todayperiphery.views.activitys.shop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.ellafen.myutils.base.custom.CustomBaseFragment;
import com.ellafen.myutils.http.RetrofitManger;
import com.ellafen.myutils.manager.DialogManager;
import com.ellafen.myutils.widght.StrokeCircularImageView;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.params.OnlyTokenParams;
import com.ellafen.todayperiphery.domain.params.ShopCenetrParams;
import com.ellafen.todayperiphery.domain.result.NoDataResult;
import com.ellafen.todayperiphery.domain.result.ShopCenterResult;
import com.ellafen.todayperiphery.reposition.ShopReposition;
import com.ellafen.todayperiphery.views.activitys.loginregist.FindPasswordActivity;
import com.ellafen.todayperiphery.views.activitys.me.EditShopInfoActivity;
import com.ellafen.todayperiphery.views.activitys.me.MyWalletActivity;
import com.ellafen.todayperiphery.views.floatinglayer.QRCodeDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShopCenterFragment extends CustomBaseFragment {
    @BindView(R.id.iv_avatar)
    StrokeCircularImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_fansnum)
    TextView tvFansnum;
    @BindView(R.id.tv_guanzhunum)
    TextView tvGuanzhunum;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.iv_erweima)
    ImageView iv_erweima;
    Unbinder unbinder;
    /**
     * Set by each successful fetch. Until then it is null, and the trade-password button does
     * nothing.
     */
    private String phone;
    /**
     * Null until the QR image finishes loading. Until then the QR button shows the bundled image.
     */
    private Bitmap bitmap;

    public static ShopCenterFragment newInstance(){
        ShopCenterFragment fragment=new ShopCenterFragment();
        return fragment;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.activity_shopceneter,container,false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbarTitle.setText("商家中心");
        // The fetch starts only after ButterKnife has bound the views in onCreateView, because the
        // callback writes straight into them.
        getData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the bind in onCreateView and releases the bound view references when the view
        // is torn down.
        unbinder.unbind();
    }

    @OnClick({R.id.back, R.id.btn_updatainfo, R.id.btn_qrcode, R.id.btn_mywallet,R.id.btn_transactionMM,R.id.btn_Cancellationshop})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back://返回
                getActivity().finish();
                break;
            case R.id.btn_updatainfo://修改店铺信息
                Intent shopInfoEdit = new Intent(getActivity(), EditShopInfoActivity.class);
                // Request code 256 is matched in onActivityResult. The edit screen must also
                // return result code 256 for this page to refetch.
                startActivityForResult(shopInfoEdit, 256);
                break;
            case R.id.btn_qrcode://店铺二维码
                // The cached bitmap comes from the last QR load. Before that finishes, a bundled
                // image is decoded on each click instead.
                if (bitmap!=null){
                    QRCodeDialog.shopShow(getActivity(),bitmap);
                }else{
                    Bitmap bit = BitmapFactory.decodeResource(getResources(),R.mipmap.erweima );
                    QRCodeDialog.shopShow(getActivity(),bit);
                }

                break;
            case R.id.btn_mywallet://我的钱包
                //打开我的钱包
                Intent wallet = new Intent(getActivity(), MyWalletActivity.class);
                startActivity(wallet);
                break;
            case R.id.btn_transactionMM://忘记交易密码
                //打开找回交易密码界面
                if (phone!=null&&!phone.equals("")){
                    Intent intent = new Intent(getActivity(), FindPasswordActivity.class);
                    intent.putExtra("phone", phone);
                    intent.putExtra("type", "pay");
                    startActivity(intent);
                }
                break;
            case R.id.btn_Cancellationshop://注销店铺
                logoutShop();
                break;
        }
    }

    private void getData(){
        DialogManager.showLoading(getContext());
        final ShopCenetrParams params=new ShopCenetrParams();
        params.set_t(getToken());
        ShopReposition reposition=RetrofitManger.initRetrofit().create(ShopReposition.class);
        reposition.shopCenter(params).enqueue(new Callback<ShopCenterResult>() {
            @Override
            public void onResponse(Call<ShopCenterResult> call, Response<ShopCenterResult> response) {
                ShopCenterResult result=response.body();
                // The dialog is dismissed before the null check, so it closes for every HTTP
                // response, including those with no body.
                DialogManager.dimissDialog();
                if (result==null){
                    return;
                }
                if (result.getFlag()==0){
                    ShopCenterResult.DataBean bean=result.getData();
                    Glide.with(getContext()).load(bean.getShop().getLogo()).into(ivAvatar);
                    tvName.setText(bean.getShop().getName());
                    tvFansnum.setText(bean.getShop().getFans()+"");
                    tvGuanzhunum.setText("");
                    phone=bean.getShop().getPhone();
                    // An empty balance skips the update, so tvMoney keeps whatever it showed
                    // before, such as the layout default or an earlier fetch's value.
                    if (!bean.getShop().getBalance().equals("")){
                        String money=bean.getShop().getBalance();
                        tvMoney.setText("￥"+money);
                    }

                    //设置二维码
                    Glide.with(getActivity()).load(bean.getShop().getErweima())
                            .asBitmap()
                            .dontAnimate()
                            .into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                                // SIZE_ORIGINAL loads the QR at its full decoded size, since a
                                // SimpleTarget has no view to measure.
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                                    // Kept so that a later QR button click shows this same bitmap
                                    // in the dialog.
                                    bitmap = resource;
                                    iv_erweima.setImageBitmap(bitmap);
                                }
                            });
                }else{
                    DialogManager.dimissDialog();
                    showToast(result.getMsg());
                }
            }

            @Override
            public void onFailure(Call<ShopCenterResult> call, Throwable t) {
            }
        });
    }
    private void logoutShop(){
        OnlyTokenParams params=new OnlyTokenParams();
        params.set_t(getToken());
        ShopReposition shopReposition=RetrofitManger.initRetrofit().create(ShopReposition.class);
        Call<NoDataResult> call=shopReposition.logoutShop(params);
        call.enqueue(new Callback<NoDataResult>() {
            @Override
            public void onResponse(Call<NoDataResult> call, Response<NoDataResult> response) {
                NoDataResult result=response.body();
                if (result!=null){
                    if (result.getFlag()==0){
                        // On success the host activity is finished, taking this fragment with it;
                        // on any other flag the server message is shown instead.
                        getActivity().finish();
                    }else{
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
     * 回显更换过的数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only the pair of request 256 and result 256 refetches. A cancelled edit or any other
            // code leaves the shown data as it is.
            case 256:
                switch (resultCode) {
                    case 256:
                        getData();
                        break;
                }
                break;
        }
    }
}
