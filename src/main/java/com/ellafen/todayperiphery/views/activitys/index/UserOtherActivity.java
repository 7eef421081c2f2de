/*
 * Shows the account's "other" screen. On every resume, and whenever a RenZhengMsg event arrives,
 * it fetches the review record with the stored token, caches the person and shop review data in
 * fields, and labels tvuser and tvshop with a coloured status. The click handler reads those
 * cached status strings to send the real-name and shop verification rows to a review dialog, the
 * success screen, the failure screen or the submission form; the remaining rows open fixed
 * screens. The status fields stay null until the first successful response, so taps made before
 * then take the null branches. EventBus registration in initViews is paired with unregistration in
 * onDestroy.
 */
package com.ellafen.todayperiphery.views.activitys.index;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellafen.myutils.base.custom.CustomBaseActivity;
import com.ellafen.myutils.http.RetrofitManger;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.event.RenZhengMsg;
import com.ellafen.todayperiphery.domain.params.RecordParams;
import com.ellafen.todayperiphery.domain.result.RecordResult;
import com.ellafen.todayperiphery.reposition.IndexReposition;
import com.ellafen.todayperiphery.views.activitys.user.ShopAuthenticationActivity;
import com.ellafen.todayperiphery.views.activitys.user.UserAuthenticationActivity;
import com.ellafen.todayperiphery.views.activitys.user.UserAuthenticationFailActivity;
import com.ellafen.todayperiphery.views.activitys.user.UserAuthenticationSuccessActivity;
import com.ellafen.todayperiphery.views.floatinglayer.AgreementDialog;
import com.ellafen.todayperiphery.views.floatinglayer.OnFloatingLayerClickLisenter;
import com.tumblr.remember.Remember;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserOtherActivity extends CustomBaseActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_user)
    TextView tvuser;
    @BindView(R.id.ll_layout)
    LinearLayout ll_layout;

    /**
     * Filled from the reviewed bean in getData and passed to the person success screen.
     */
    String phone;
    @BindView(R.id.tv_shop)
    TextView tvshop;

    /**
     * Large image path of the reviewed person; stays at its previous value, null at first, when
     * the images block is missing.
     */
    private String imgPath;
    private String name;
    private String userid;
    private String shopid;
    /**
     * Person review code as received: the labels in getData treat "0" as submitted, "1" as
     * verified and "2" as failed; null means no code has been received yet.
     */
    private String userstatus;
    /**
     * Shop review code, which uses its own numbering: "0" editing, "1" pending, "2" verified and
     * "3" failed, so it cannot be compared with userstatus value for value.
     */
    private String shopstatus;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_user_other;
    }

    @Override
    public void initVariables() {
    }

    @Override
    public void initViews() {

        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        toolbarTitle.setText("其他");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching in onResume instead of loadData refreshes the labels each time the user returns
        // from one of the verification screens this activity opens.
        getData();
    }

    @Override
    public void loadData() {

    }

    @OnClick({R.id.back, R.id.tv_realname_authentication,
            R.id.tv_shang_authentication, R.id.tv_vip_privilege,
            R.id.tv_black_list, R.id.tv_my_shield})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_realname_authentication:
                try{
                    // A null code means no status has been received, so the user goes straight to
                    // the submission form.
                    if(userstatus!=null){
                        if(userstatus.equals("0")){
                            ShowDia("信息正在审核中，请耐心等待");
                        }else if(userstatus.equals("1")){
                            try{
                                Intent intent = new Intent(this,UserAuthenticationSuccessActivity.class);
                                intent.putExtra("imgpath",imgPath);
                                intent.putExtra("name",name);
                                intent.putExtra("phone",phone);
                                startActivity(intent);
                            }catch (NullPointerException e){
                                Intent intent = new Intent(this,UserAuthenticationSuccessActivity.class);
                                intent.putExtra("name",name);
                                intent.putExtra("phone",phone);
                                startActivity(intent);
                            }
                        }else if(userstatus.equals("2")){
                            // With code "2", the failure screen appears only while nothing is
                            // stored under this preference key (the empty default comes back);
                            // once a value is stored, the form opens directly.
                            if(Remember.getString("认证失败了用户","").equals("")){
                                Intent intent = new Intent(this,UserAuthenticationFailActivity.class);
                                intent.putExtra("type","user");
                                startActivity(intent);
                            }else{
                                Intent intent = new Intent(this,UserAuthenticationActivity.class);
                                startActivity(intent);
                            }
                        }else{
                            // Any code other than "0", "1" or "2" gets the same waiting dialog as
                            // code "0".
                            ShowDia("信息正在审核中，请耐心等待");
                        }
                    }else{
                        Intent intent = new Intent(this,UserAuthenticationActivity.class);
                        startActivity(intent);
                    }
                }catch (Exception e){
                    showToast("数据获取中");
                }
                break;
            case R.id.tv_shang_authentication:
                try{
                    if(shopstatus!=null){
                        // Shop code "0" (editing) reopens the form, "1" shows the waiting dialog,
                        // "2" opens the success screen, and every other code, "3" included, falls
                        // to the failure branch.
                        if(shopstatus.equals("0")){
                            Intent intent = new Intent(this,ShopAuthenticationActivity.class);
                            startActivity(intent);
                        }else if(shopstatus.equals("1")) {
                            ShowDia("信息正在审核中，请耐心等待");
                        }else if(shopstatus.equals("2")){
                            Intent intent = new Intent(this,ShopAuthenticationSuccessActivity.class);
                            startActivity(intent);
                        }else {
                            // Same stored-flag check as the person branch, with the shop key; the
                            // failure screen gets type "shop" so it can tell the two cases apart.
                            if(Remember.getString("认证失败了商家","").equals("")){
                                Intent intent = new Intent(this,UserAuthenticationFailActivity.class);
                                intent.putExtra("type","shop");
                                startActivity(intent);
                            }else{
                                Intent intent = new Intent(this,ShopAuthenticationActivity.class);
                                startActivity(intent);
                            }
                        }
                    }else{
                        Intent intent = new Intent(this,ShopAuthenticationActivity.class);
                        startActivity(intent);
                    }
                }catch (Exception e){
                    showToast("数据获取中");
                }
                break;
            case R.id.tv_vip_privilege:
                Intent intent = new Intent(this, VipPrivilegeActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_black_list:
                Intent intent1 = new Intent(this, MyBlackListActivity.class);
                startActivity(intent1);
                break;
            case R.id.tv_my_shield:
                Intent intent2 = new Intent(this, MyShieldActivity.class);
                startActivity(intent2);
                break;
            default:
                break;
        }
    }

    private void getData(){
        RecordParams params = new RecordParams();
        // The token from the base activity is the only parameter; the server identifies the
        // account by it.
        params.set_t(getToken());
        IndexReposition reposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
        reposition.record(params).enqueue(new Callback<RecordResult>() {
            @Override
            public void onResponse(Call<RecordResult> call, Response<RecordResult> response) {
                RecordResult body = response.body();
                // Retrofit gives a null body for non-2xx responses; returning here leaves the
                // fields and labels as they were.
                if(body == null){
                    return;
                }
                // The flag is a string here, and "0" means success; only this branch makes
                // ll_layout visible.
                if(body.getFlag().equals("0")){
                    ll_layout.setVisibility(View.VISIBLE);
                    RecordResult.DataBean.ShopReviewBean shopbean = body.getData().getShop_review();
                    RecordResult.DataBean.ReviewedBean userbean = body.getData().getReviewed();
                    name = userbean.getName();
                    phone = userbean.getPhone();
                    userid = userbean.getId();
                    shopid = shopbean.getId();
                    try{
                        // A missing reviewed or images object throws here and is swallowed, so
                        // imgPath keeps its earlier value.
                        imgPath = body.getData().getReviewed().getImages().getB();
                    }catch (NullPointerException e){

                    }
                    // The field is assigned only for a non-null code, so a later response without
                    // a code leaves the previous shopstatus in place while the label reads "未认证".
                    // A code outside "0" to "3" is stored, but the label is left untouched.
                    if(shopbean.getStatus()!=null){
                        shopstatus = shopbean.getStatus();
                        if(shopstatus.equals("2")){
                            tvshop.setText("已认证");
                            tvshop.setVisibility(View.VISIBLE);
                            tvshop.setTextColor(Color.parseColor("#999999"));
                        }
                        else if(shopstatus.equals("0")){
                            tvshop.setVisibility(View.VISIBLE);
                            tvshop.setText("编辑中");
                            tvshop.setTextColor(getResources().getColor(R.color.lvse));
                        }else if(shopstatus.equals("1")){
                            tvshop.setVisibility(View.VISIBLE);
                            tvshop.setText("待审核");
                            tvshop.setTextColor(getResources().getColor(R.color.lvse));
                        }else if(shopstatus.equals("3")){
                            tvshop.setVisibility(View.VISIBLE);
                            tvshop.setText("审核失败");
                            tvshop.setTextColor(getResources().getColor(R.color.lsq_color_red));
                        }
                    }else{
                        tvshop.setVisibility(View.VISIBLE);
                        tvshop.setText("未认证");
                        tvshop.setTextColor(getResources().getColor(R.color.lvse));
                    }
                    // Same pattern for the person: "1" is verified (grey), "0" submitted, "2"
                    // failed (red), and a null code gives the "未认证" label without overwriting
                    // userstatus.
                    if(userbean.getStatus()!=null){
                        userstatus = userbean.getStatus();
                        if(userstatus.equals("1")){
                            tvuser.setText("已认证");
                            tvuser.setVisibility(View.VISIBLE);
                            tvuser.setTextColor(Color.parseColor("#999999"));
                        }
                        else if(userstatus.equals("0")){
                            tvuser.setVisibility(View.VISIBLE);
                            tvuser.setText("已提交");
                            tvuser.setTextColor(getResources().getColor(R.color.lvse));
                        }else if(userstatus.equals("2")){
                            tvuser.setVisibility(View.VISIBLE);
                            tvuser.setText("审核失败");
                            tvuser.setTextColor(getResources().getColor(R.color.lsq_color_red));
                        }
                    }else{
                        tvuser.setVisibility(View.VISIBLE);
                        tvuser.setText("未认证");
                        tvuser.setTextColor(getResources().getColor(R.color.lvse));
                    }
                }else{
                    // A non-zero flag shows the server's message and leaves the earlier data
                    // untouched.
                    showToast(body.getMsg());
                }

            }

            // Network failures are ignored; the screen keeps whatever the last successful fetch
            // set.
            @Override
            public void onFailure(Call<RecordResult> call, Throwable t) {

            }
        });

    }

    /**
     * Triggered by a RenZhengMsg posted on the default EventBus; it refetches so the labels follow
     * a verification change even while this screen stays open.
     */
    @Subscribe
    public void onReZheng(RenZhengMsg msg){
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shows the text in a one-button floating dialog; both callbacks are empty, so the dialog only
     * informs and changes no state.
     */
    private void ShowDia(String top) {
        AgreementDialog.seniorReleaseShow2(UserOtherActivity.this, top, new OnFloatingLayerClickLisenter() {
            @Override
            public void onOkClick() {

            }

            @Override
            public void onDismiss() {

            }
        });
    }
}
