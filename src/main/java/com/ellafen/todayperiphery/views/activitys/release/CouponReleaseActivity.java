/*
 * Lets a shop create, save as a draft, or publish a coupon of one of three kinds, held in `type`
 * as "1", "2" or "3", with one CouponReleaseFragment per kind stacked in a single container. The
 * form for each kind is kept as Gson JSON in Remember under its own key. getParams_2 reads the key
 * for the current type and setParams writes it back, so every change to a CouponCreateParams
 * object has to go through setParams to last. initViews loads the stored location, starts an
 * asynchronous VIP check, and, when opened with a draft's JSON, copies that draft into the stored
 * params of the draft's kind. couponCreate and addDraft validate the stored fields, add the token,
 * location and privilege list, and post the params; onDestroy empties all three keys.
 */
package com.ellafen.todayperiphery.views.activitys.release;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ellafen.myutils.base.custom.CustomBaseActivity;
import com.ellafen.myutils.http.RetrofitManger;
import com.ellafen.myutils.tool.DateUtil;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.bean.LocationInfoBean;
import com.ellafen.todayperiphery.domain.event.RefreshIndexDataEvent;
import com.ellafen.todayperiphery.domain.params.CouponCreateParams;
import com.ellafen.todayperiphery.domain.params.OnlyTokenParams;
import com.ellafen.todayperiphery.domain.result.CouponCreateResult;
import com.ellafen.todayperiphery.domain.result.CouponCreateResult2;
import com.ellafen.todayperiphery.domain.result.CouponDraftsListResult;
import com.ellafen.todayperiphery.domain.result.VipUserInfoResult;
import com.ellafen.todayperiphery.reposition.IndexReposition;
import com.ellafen.todayperiphery.reposition.ReleaseReposition;
import com.ellafen.todayperiphery.utils.OnClickListener;
import com.ellafen.todayperiphery.utils.VipUtils;
import com.ellafen.todayperiphery.views.activitys.index.VipPrivilegeActivity;
import com.ellafen.todayperiphery.views.floatinglayer.AgreementDialog;
import com.ellafen.todayperiphery.views.floatinglayer.OnFloatingLayerClickLisenter;
import com.ellafen.todayperiphery.views.popwindow.PrivilegeReleasePopWindow;
import com.tumblr.remember.Remember;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CouponReleaseActivity extends CustomBaseActivity {

    private static Boolean isExit = false;

    @BindView(R.id.btn_Discount)
    RelativeLayout btnDiscount;
    @BindView(R.id.btn_Full_cut)
    RelativeLayout btnFullCut;
    @BindView(R.id.btn_Cash_Coupon)
    RelativeLayout btnCashCoupon;
    @BindView(R.id.iv_Cash_Coupon)
    ImageView iv_Cash_Coupon;
    @BindView(R.id.iv_Full_cut)
    ImageView iv_Full_cut;
    @BindView(R.id.iv_Discount)
    ImageView iv_Discount;

    private FragmentManager manager;
    private CouponReleaseFragment fragment1,fragment2,fragment3;
    /**
     * Current coupon kind. It picks the Remember key, the visible fragment and the amount field
     * that is required. Any value other than "1" or "2" takes the "3" branches.
     */
    private String type = "1";
    private LocationInfoBean locationInfoBean;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_open_status)
    TextView tvOpenStatus;
    @BindView(R.id.iv_phone)
    ImageView ivPhone;
    @BindView(R.id.iv_chat)
    ImageView ivChat;
    @BindView(R.id.iv_dh)
    ImageView ivDh;
    @BindView(R.id.tv_position)
    TextView tvPosition;
    /**
     * Privilege codes sent with the coupon. It is rebuilt from `map` only when isVip is "1", so
     * for a shop without VIP it is sent as it stands, empty unless an earlier call filled it.
     */
    List<String> Privilegelist = new ArrayList<>();
    private String json;
    private CouponDraftsListResult.DataBean.ListBean bean;
    /**
     * Maps the positions 0, 1 and 2 to a privilege code. tequan treats 1, 2 and 3 as on at those
     * positions, and -1 is left out of Privilegelist. It is filled from a draft, from VipUtils, or
     * from the privilege popup.
     */
    private HashMap<Integer, Integer> map;
    private PrivilegeReleasePopWindow popWindow;
    /**
     * Stays false until the first VIP answer arrives, so the check started by initViews updates
     * the label without opening the popup or the VIP page. Later ll_vip taps then do open them.
     */
    boolean isClickVip = false;
    /**
     * Set to "1" only after the server reports the shop as VIP. Until then no privilege list is
     * built.
     */
    private String isVip = "0";

    @Override
    protected int setLayoutId() {
        return R.layout.activity_couponrelease;
    }

    @Override
    public void initVariables() {
        // Null unless this screen was opened to edit a saved draft.
        json = getIntent().getStringExtra("CouponReleaseActivityEdit");
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        // The fragments are created and added before anything below shows, hides or stores params
        // for them.
        initFragemnt();
        String sBean = Remember.getString("location_info_bean", "");
        locationInfoBean = new GsonBuilder().serializeNulls().create().fromJson(sBean, LocationInfoBean.class);
        String address;
        if (locationInfoBean.getPoiName() != null && !locationInfoBean.getPoiName().equals("")){
            address = locationInfoBean.getPoiName();
        }else {
            address = "天津市武清区杨村镇";
        }
        try {
            // Addresses longer than 16 characters are cut down. For example, a 20-character name
            // shows its first 16 characters followed by "...".
            if (address.length() > 16){
                tvPosition.setText(address.substring(0,16)+"...");
            }else {
                tvPosition.setText(address);
            }
        }catch (Exception e){

        }

        // The answer arrives asynchronously, after initViews has returned, so a `map` loaded from
        // a draft below is replaced by the saved VIP map once a VIP shop's answer comes in.
        isOpenVip();

        // Editing a draft also overwrites the location bean with the draft's address and
        // coordinates, so publishing sends the draft's place rather than the stored current
        // location.
        if (json != null){
            Gson gson = new GsonBuilder().serializeNulls().create();
            bean = gson.fromJson(json, CouponDraftsListResult.DataBean.ListBean.class);
            tvPosition.setText(bean.getAddress());
            locationInfoBean.setAddress(bean.getAddress());
            locationInfoBean.setCityCode(bean.getCity());
            locationInfoBean.setDistrictCode(bean.getArea());
            locationInfoBean.setLatitude(bean.getLat());
            locationInfoBean.setLongitude(bean.getLng());
            locationInfoBean.setProvinceCode(bean.getProvince());
            List<String> privilege = bean.getPrivilege();
            // Each privilege string is parsed and keyed by its index. For example, ["1","-1","3"]
            // becomes {0:1, 1:-1, 2:3}. A non-numeric entry throws NumberFormatException.
            if (privilege != null){
                map = new HashMap<>();
                for (int i = 0 ; i < privilege.size() ; i ++){
                    map.put(i,Integer.parseInt(privilege.get(i)));
                }
            }

            // `type` is switched to the draft's kind before getParams_2, so the draft is read from
            // and written back to that kind's key.
            type = bean.getC_type();
            CouponCreateParams params = getParams_2();
            params.set_t(getToken());
            // The post's id and the draft's time let publishing replace them instead of adding.
            params.setId(bean.getId());
            params.setDraft_time(bean.getDraft_time());
            params.setNum(bean.getNum());
            params.setDedu_price(bean.getPolicy().getDedu_price()+"");
            params.setDiscount(bean.getPolicy().getDiscount()+"");
            params.setFull_price(bean.getPolicy().getFull_price()+"");
            params.setTitle(bean.getTitle());
            params.setTpl(bean.getTpl().getId());
            params.setLess_price(bean.getPolicy().getLess_price()+"");
            // The draft holds the times in seconds, and appending "000" turns them into the
            // milliseconds DateUtil expects. For example, 12 becomes "12000", which is 12000 ms.
            params.setValid_start(DateUtil.formatCommentData(Long.parseLong(bean.getValid_start()+"000")));
            params.setValid_end(DateUtil.formatCommentData(Long.parseLong(bean.getValid_end()+"000")));
            params.setUse_rules(bean.getUse_rules());
            params.setC_type(type);
            params.setType("4");

            if (bean.getC_type().equals("1")){
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.show(fragment1);transaction.hide(fragment2);transaction.hide(fragment3);
                transaction.commit();
            }else if (bean.getC_type().equals("2")){
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.hide(fragment1);transaction.show(fragment2);transaction.hide(fragment3);
                transaction.commit();
            }else {
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.hide(fragment1);transaction.hide(fragment2);transaction.show(fragment3);
                transaction.commit();
            }
            // Stored under the draft's kind, so the fields are present when that kind is validated
            // or published.
            setParams(params);
        }else {
            json = "";
        }
        // The key holds the draft JSON when editing and an empty string otherwise, never null.
        Remember.putString("CouponReleaseActivityEdit",json);
    }

    /**
     * All three fragments live in R.id.add_fragment under the tags "1" to "3", and switching kinds
     * only changes which one is visible.
     */
    private void initFragemnt() {
        manager = getSupportFragmentManager();
        // Kinds restored with the activity are taken up again by tag instead of being added a
        // second time.
        fragment1 = (CouponReleaseFragment) manager.findFragmentByTag("1");
        fragment2 = (CouponReleaseFragment) manager.findFragmentByTag("2");
        fragment3 = (CouponReleaseFragment) manager.findFragmentByTag("3");
        FragmentTransaction transaction = manager.beginTransaction();

        // The three fragments are always added together, so checking the first tag is enough to
        // tell whether the set was restored.
        if (fragment1 == null) {
            fragment1 = CouponReleaseFragment.newInstance("1");
            fragment2 = CouponReleaseFragment.newInstance("2");
            fragment3 = CouponReleaseFragment.newInstance("3");
            transaction.add(R.id.add_fragment,fragment1,"1");
            transaction.add(R.id.add_fragment,fragment2,"2");
            transaction.add(R.id.add_fragment,fragment3,"3");
        }
        // The first kind is visible at start; initViews switches to another one when a draft of a
        // different kind is loaded.
        transaction.show(fragment1);transaction.hide(fragment2);transaction.hide(fragment3);
        transaction.commit();
    }

    @Override
    public void loadData() {

    }

    @OnClick({R.id.tv_allQX, R.id.btn_draft, R.id.tv_eleast,R.id. btn_Discount, R.id.btn_Full_cut, R.id.btn_Cash_Coupon,R.id. iv_Discount, R.id.iv_Full_cut, R.id.iv_Cash_Coupon,R.id.ll_vip})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            // The cancel action closes at once when the current kind's title, count, amount and
            // start date are all null. Otherwise it asks whether to save a draft. Confirming runs
            // addDraft, which closes the screen only when the server accepts; dismissing closes
            // without saving.
            case R.id.tv_allQX:
                if (type.equals("1")){
                    CouponCreateParams params = getParams_2();
                    if (params.getTitle() == null && params.getNum() == null && params.getDiscount() == null && params.getValid_start() == null){
                        finish();
                    }else {
                        AgreementDialog.addDraftShow(CouponReleaseActivity.this, new OnFloatingLayerClickLisenter() {
                            @Override
                            public void onOkClick() {
                                addDraft();
                            }

                            @Override
                            public void onDismiss() {
                                finish();
                            }
                        });
                    }
                }else if (type.equals("2")){
                    CouponCreateParams params = getParams_2();
                    if (params.getTitle() == null && params.getNum() == null && params.getFull_price() == null && params.getValid_start() == null){
                        finish();
                    }else {
                        AgreementDialog.addDraftShow(CouponReleaseActivity.this, new OnFloatingLayerClickLisenter() {
                            @Override
                            public void onOkClick() {
                                addDraft();
                            }

                            @Override
                            public void onDismiss() {
                                finish();
                            }
                        });
                    }
                }else {
                    CouponCreateParams params = getParams_2();
                    if (params.getTitle() == null && params.getNum() == null && params.getDedu_price() == null && params.getValid_start() == null){
                        finish();
                    }else {
                        AgreementDialog.addDraftShow(CouponReleaseActivity.this, new OnFloatingLayerClickLisenter() {
                            @Override
                            public void onOkClick() {
                                addDraft();
                            }

                            @Override
                            public void onDismiss() {
                                finish();
                            }
                        });
                    }
                }

                break;
            case R.id.tv_eleast:
                // Publishes the form of the kind currently selected.
                couponCreate();
                break;
            case R.id.btn_draft:
                startActivity(new Intent(CouponReleaseActivity.this,CouponDraftListActivity.class));
                break;

            // `type` is set first so that getParams_2 and setParams work on the newly chosen
            // kind's key. The "type" field saved here is replaced by "4" when the coupon is
            // published or saved as a draft, and the kind then travels in c_type.
            case R.id.btn_Discount:
                type = "1";
                CouponCreateParams params = getParams_2();
                params.setType(type);
                setParams(params);

                iv_Full_cut.setImageResource(R.mipmap.manjianjuanfasle);
                iv_Discount.setImageResource(R.mipmap.dazhejuan);
                iv_Cash_Coupon.setImageResource(R.mipmap.daijinjuanfalse);

                FragmentTransaction transaction = manager.beginTransaction();
                transaction.show(fragment1);transaction.hide(fragment2);transaction.hide(fragment3);
                transaction.commit();

                btnDiscount.setBackground(getResources().getDrawable(R.drawable.coupon_left_top_w));
                btnFullCut.setBackground(new ColorDrawable(Color.parseColor("#f5f5f5")));
                btnCashCoupon.setBackground(getResources().getDrawable(R.drawable.coupon_right_top_bg));

                break;
            case R.id.btn_Full_cut:
                type = "2";
                CouponCreateParams params2 = getParams_2();
                params2.setType(type);
                setParams(params2);
                iv_Full_cut.setImageResource(R.mipmap.manjianjuantrue);
                iv_Discount.setImageResource(R.mipmap.dazhejuanfalse);
                iv_Cash_Coupon.setImageResource(R.mipmap.daijinjuanfalse);
                btnFullCut.setBackground(getResources().getDrawable(R.color.white));
                btnDiscount.setBackground(getResources().getDrawable(R.drawable.coupon_left_top_bg));
                btnCashCoupon.setBackground(getResources().getDrawable(R.drawable.coupon_right_top_bg));

                FragmentTransaction transaction2 = manager.beginTransaction();
                transaction2.show(fragment2);transaction2.hide(fragment1);transaction2.hide(fragment3);
                transaction2.commit();

                break;
            case R.id.btn_Cash_Coupon:
                type = "3";
                CouponCreateParams params3 = getParams_2();
                params3.setType(type);
                setParams(params3);
                iv_Full_cut.setImageResource(R.mipmap.manjianjuanfasle);
                iv_Discount.setImageResource(R.mipmap.dazhejuanfalse);
                iv_Cash_Coupon.setImageResource(R.mipmap.daijinjuantrue);
                btnCashCoupon.setBackground(getResources().getDrawable(R.drawable.coupon_lright_top_w));
                btnDiscount.setBackground(getResources().getDrawable(R.drawable.coupon_left_top_bg));
                btnFullCut.setBackground(new ColorDrawable(Color.parseColor("#f5f5f5")));

                FragmentTransaction transaction3 = manager.beginTransaction();
                transaction3.show(fragment3);transaction3.hide(fragment2);transaction3.hide(fragment1);
                transaction3.commit();

                break;
            case R.id.iv_Discount:

                break;
            case R.id.iv_Full_cut:
                break;
            case R.id.iv_Cash_Coupon:
                break;
            case R.id.ll_vip:
                // Repeats the VIP check. Once the first answer has set isClickVip, the reply opens
                // the privilege popup for a VIP shop or the VIP page otherwise.
                isOpenVip();
                break;
        }
    }

    /**
     * Returns a new object decoded from the current type's key: "couponrelease", "couponrelease2"
     * or "couponrelease3". When the key is empty, for example after onDestroy cleared it, a blank
     * params object is created and its JSON is stored at once. serializeNulls keeps unset fields
     * as explicit nulls, so the null checks elsewhere see them as missing.
     */
    private CouponCreateParams getParams_2() {
        CouponCreateParams params;
        if (type.equals("1")){
            String couponrelease = Remember.getString("couponrelease", "");
            if (!couponrelease.equals("")){
                Gson gson = new GsonBuilder().serializeNulls().create();
                params = gson.fromJson(couponrelease,CouponCreateParams.class);
            }else {
                params = new CouponCreateParams();
                Gson gson = new GsonBuilder().serializeNulls().create();
                String s = gson.toJson(params);
                Remember.putString("couponrelease",s);
            }
        }else if(type.equals("2")){
            String couponrelease = Remember.getString("couponrelease2", "");
            if (!couponrelease.equals("")){
                Gson gson = new GsonBuilder().serializeNulls().create();
                params = gson.fromJson(couponrelease,CouponCreateParams.class);
            }else {
                params = new CouponCreateParams();
                Gson gson = new GsonBuilder().serializeNulls().create();
                String s = gson.toJson(params);
                Remember.putString("couponrelease2",s);
            }
        }else {
            String couponrelease = Remember.getString("couponrelease3", "");
            if (!couponrelease.equals("")){
                Gson gson = new GsonBuilder().serializeNulls().create();
                params = gson.fromJson(couponrelease,CouponCreateParams.class);
            }else {
                params = new CouponCreateParams();
                Gson gson = new GsonBuilder().serializeNulls().create();
                String s = gson.toJson(params);
                Remember.putString("couponrelease3",s);
            }
        }

        return params;
    }

    /**
     * Writes to the key for whatever `type` is at the time of the call. Between getParams_2 and
     * setParams, type must stay the same, or the params land under another kind.
     */
    private void setParams(CouponCreateParams params) {
        if (type.equals("1")){
            Gson gson = new GsonBuilder().serializeNulls().create();
            String s = gson.toJson(params);
            Remember.putString("couponrelease",s);
        }else if (type.equals("2")){
            Gson gson = new GsonBuilder().serializeNulls().create();
            String s = gson.toJson(params);
            Remember.putString("couponrelease2",s);
        }else {
            Gson gson = new GsonBuilder().serializeNulls().create();
            String s = gson.toJson(params);
            Remember.putString("couponrelease3",s);
        }

    }

    /**
     * Validation runs in a fixed order: title, count, the current kind's amount (discount, full
     * price or deduction), then the start date. The first missing field shows its prompt and stops
     * the call without any request.
     */
    private void couponCreate() {

        CouponCreateParams params = getParams_2();
        if (params.getTitle() == null){
            showToast("请输入标题内容");
            return;
        }else if (params.getNum() == null){
            showToast("请输入优惠券数量");
            return;
        }

        if (type.equals("1")){
            if (params.getDiscount() == null){
                showToast("请输入优惠折扣");
                return;
            }
        }else if(type.equals("2")){
            if (params.getFull_price() == null){
                showToast("请输入满减金额");
                return;
            }
        }else {
            if (params.getDedu_price() == null){
                showToast("请输入可抵扣金额");
                return;
            }
        }
        if (params.getValid_start() == null){
            showToast("请选择有效期");
            return;
        }
        // A missing usage rule is sent as an empty string here, while addDraft fills in a default
        // text instead.
        if (params.getUse_rules() == null){
            params.setUse_rules("");
        }
        if (isVip.equals("1")){
            // A VIP shop with no map yet gets {0:1, 1:2, 2:3}, meaning all three privileges on.
            // The loop walks the keys 0 to size-1, so the map must use consecutive keys from 0.
            // For example, {0:1, 1:-1, 2:3} yields ["1","3"].
            if (Privilegelist.size() == 0 && map == null){
                map = new HashMap<>();
                map.put(0,1);
                map.put(1,2);
                map.put(2,3);
            }
            Privilegelist.clear();
            for (int i = 0 ; i < map.size() ; i ++){
                Integer integer = map.get(i);
                if (integer == -1){
                }else {
                    Privilegelist.add(map.get(i)+"");
                }
            }
        }
        params.setPrivilege(Privilegelist);
        params.set_t(getToken());
        // The location comes from locationInfoBean, which holds either the stored current location
        // or the values copied from an edited draft in initViews.
        params.setArea(locationInfoBean.getDistrictCode());
        params.setCity(locationInfoBean.getCityCode());
        params.setAddress(locationInfoBean.getAddress());
        params.setLat(locationInfoBean.getLatitude());
        params.setLng(locationInfoBean.getLongitude());
        params.setProvince(locationInfoBean.getProvinceCode());
        // The tag text and type "4" are fixed for every coupon release; the draft time is empty
        // unless a draft is being edited.
        params.setTags("标签");
        if (params.getDraft_time() == null) params.setDraft_time("");
        params.setC_type(type);
        params.setType("4");
        // The params are only sent, not written back with setParams, so the fields filled in here
        // do not stay in Remember.
        ReleaseReposition r = RetrofitManger.initRetrofit().create(ReleaseReposition.class);

        r.couponCreate(params).enqueue(new Callback<CouponCreateResult>() {
            @Override
            public void onResponse(Call<CouponCreateResult> call, Response<CouponCreateResult> response) {
                // A flag of "0" means success. An is_show of "0" gives a plain success message;
                // any other value shows a message built from show_time in hours. Both paths post
                // RefreshIndexDataEvent so listeners can reload and then close the screen. A
                // non-zero flag shows the server's message and keeps the form open.
                CouponCreateResult body = response.body();
                try {
                    if (body.getFlag().equals("0")){

                        if (body.getData().getIs_show().equals("0")){
                            showToast("发布成功");
                            EventBus.getDefault().post(new RefreshIndexDataEvent());

                            finish();
                        }else {
                            showToast("您即将发布的动态将替换上一条展示动态，新动态将展示"+body.getData().getShow_time()+"小时");
                            EventBus.getDefault().post(new RefreshIndexDataEvent());
                            finish();
                        }

                    }else {
                        showToast(body.getMsg());
                    }
                }catch (Exception e){
                    showToast("您即将发布的动态将替换上一条展示动态，新动态将展示"+body.getData().getShow_time()+"小时");
                    EventBus.getDefault().post(new RefreshIndexDataEvent());
                    finish();
                }
            }

            @Override
            public void onFailure(Call<CouponCreateResult> call, Throwable t) {

            }
        });
    }

    /**
     * Applies the same checks as couponCreate. It differs in using a fixed default usage rule and
     * in sending no tag and no draft_time default. It leaves the screen only when the server
     * returns flag "0".
     */
    private void addDraft() {
        CouponCreateParams params = getParams_2();
        if (params.getTitle() == null){
            showToast("请输入标题内容");
            return;
        }else if (params.getNum() == null){
            showToast("请输入优惠券数量");
            return;
        }

        if (type.equals("1")){
            if (params.getDiscount() == null){
                showToast("请输入优惠折扣");
                return;
            }
        }else if(type.equals("2")){
            if (params.getFull_price() == null){
                showToast("请输入满减金额");
                return;
            }
        }else {
            if (params.getDedu_price() == null){
                showToast("请输入可抵扣金额");
                return;
            }
        }
        if (params.getValid_start() == null){
            showToast("请选择有效期");
            return;
        }

        // Builds the privilege list in the same way as couponCreate, including the all-on default
        // map for a VIP shop with no map yet.
        if (isVip.equals("1")){
            if (Privilegelist.size() == 0 && map == null){
                map = new HashMap<>();
                map.put(0,1);
                map.put(1,2);
                map.put(2,3);
            }
            Privilegelist.clear();
            for (int i = 0 ; i < map.size() ; i ++){
                Integer integer = map.get(i);
                if (integer == -1){
                }else {
                    Privilegelist.add(map.get(i)+"");
                }
            }
        }
        if (params.getUse_rules() == null){
            // When the user entered no rule, the draft stores a fixed default rule text.
            params.setUse_rules("该优惠券没有使用限制，最终解释权归商家所有");
        }
        params.setPrivilege(Privilegelist);
        params.set_t(getToken());
        params.setArea(locationInfoBean.getDistrictCode());
        params.setCity(locationInfoBean.getCityCode());
        params.setAddress(locationInfoBean.getAddress());
        params.setLat(locationInfoBean.getLatitude());
        params.setLng(locationInfoBean.getLongitude());
        params.setProvince(locationInfoBean.getProvinceCode());
        params.setC_type(type);
        params.setType("4");
        ReleaseReposition r = RetrofitManger.initRetrofit().create(ReleaseReposition.class);

        r.addDraft(params).enqueue(new Callback<CouponCreateResult2>() {
            @Override
            public void onResponse(Call<CouponCreateResult2> call, Response<CouponCreateResult2> response) {
                CouponCreateResult2 body = response.body();
                // A flag of "0" confirms the save and closes the screen. Any other flag shows the
                // server's message and leaves the dialog's caller on the form.
                if (body.getFlag().equals("0")){
                    showToast("保存成功");
                    finish();
                }else {
                    showToast(body.getMsg());
                }
            }

            @Override
            public void onFailure(Call<CouponCreateResult2> call, Throwable t) {

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through the same save-draft prompt as the cancel action, instead of
        // closing straight away.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click();
        }
        return false;
    }

    private void exitBy2Click() {
        // The same emptiness check and draft prompt as the cancel action, based on the fields of
        // the current kind.
        if (!isExit) {

            if (type.equals("1")){
                CouponCreateParams params = getParams_2();
                if (params.getTitle() == null && params.getNum() == null && params.getDiscount() == null && params.getValid_start() == null){
                    finish();
                }else {
                    AgreementDialog.addDraftShow(CouponReleaseActivity.this, new OnFloatingLayerClickLisenter() {
                        @Override
                        public void onOkClick() {
                            addDraft();

                        }

                        @Override
                        public void onDismiss() {
                            finish();
                        }
                    });
                }
            }else if (type.equals("2")){
                CouponCreateParams params = getParams_2();
                if (params.getTitle() == null && params.getNum() == null && params.getFull_price() == null && params.getValid_start() == null){
                    finish();
                }else {
                    AgreementDialog.addDraftShow(CouponReleaseActivity.this, new OnFloatingLayerClickLisenter() {
                        @Override
                        public void onOkClick() {
                            addDraft();
                        }

                        @Override
                        public void onDismiss() {
                            finish();
                        }
                    });
                }
            }else {
                CouponCreateParams params = getParams_2();
                if (params.getTitle() == null && params.getNum() == null && params.getDedu_price() == null && params.getValid_start() == null){
                    finish();
                }else {
                    AgreementDialog.addDraftShow(CouponReleaseActivity.this, new OnFloatingLayerClickLisenter() {
                        @Override
                        public void onOkClick() {
                            addDraft();
                        }

                        @Override
                        public void onDismiss() {
                            finish();
                        }
                    });
                }
            }

        } else {
            finish();
        }
    }

    /**
     * Empties all three form keys, so the next time this screen opens, getParams_2 starts each
     * kind from a blank object.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Remember.putString("couponrelease","");
        Remember.putString("couponrelease2","");
        Remember.putString("couponrelease3","");
    }

    /**
     * Sends only the token. With flag 0 and the shop's is_vip equal to "1", it marks the status as
     * open, sets isVip, loads the saved privilege map from the "isshopvipopen" key and updates the
     * icons. On later taps it also opens the popup, whose selection replaces `map`, refreshes the
     * icons and is saved under the same key. A non-VIP shop gets the "not open" label, and later
     * taps open the VIP page.
     */
    private void isOpenVip() {

        OnlyTokenParams params = new OnlyTokenParams();
        params.set_t(getToken());
        IndexReposition reposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
        Call<VipUserInfoResult> call = reposition.getVipUserInfo(params);
        call.enqueue(new Callback<VipUserInfoResult>() {
            @Override
            public void onResponse(Call<VipUserInfoResult> call, Response<VipUserInfoResult> response) {
                VipUserInfoResult body = response.body();
                if (body != null){
                    if (body.getFlag() == 0){

                        VipUserInfoResult.DataBean result = body.getData();
                        if (result.getShop().getIs_vip() != null && result.getShop().getIs_vip().equals("1")){

                            tvOpenStatus.setText("已开通");
                            isVip = "1";
                            tvOpenStatus.setTextColor(getResources().getColor(R.color.lvse));

                            map = VipUtils.getMap("isshopvipopen");

                            tequan();
                            if (isClickVip){
                                popWindow = new PrivilegeReleasePopWindow(CouponReleaseActivity.this, CouponReleaseActivity.this,"", new OnClickListener() {
                                    @Override
                                    public void onClick(int position) {
                                        map = popWindow.getMap();
                                        tequan();
                                        VipUtils.saveMap(map,"isshopvipopen");
                                    }
                                });
                                popWindow.showAtLocation((View) findViewById(R.id.ll_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                            }
                        }else {

                            if (isClickVip){
                                startActivity(new Intent(CouponReleaseActivity.this,VipPrivilegeActivity.class));
                            }
                            tvOpenStatus.setText("未开通");
                            tvOpenStatus.setTextColor(getResources().getColor(R.color.gray));
                        }
                        isClickVip = true;
                    }else {
                        showToast(body.getMsg());
                    }
                }
                // Also reached when the body is null, so any answer at all arms the following
                // ll_vip taps.
                isClickVip = true;
            }

            @Override
            public void onFailure(Call<VipUserInfoResult> call, Throwable t) {

            }
        });
    }

    /**
     * A non-empty map hides the status label and maps key 0 code 1 to the phone icon, key 1 code 2
     * to the chat icon, and key 2 code 3 to the ivDh icon; any other code such as -1 hides that
     * icon. For example, {0:1, 1:-1, 2:3} shows the phone and ivDh icons and hides chat. An empty
     * map shows the label again, and a null map leaves every view unchanged. A non-empty map must
     * hold all three keys, since each value is unboxed.
     */
    private void tequan() {
        if (map != null){
            if (map.size() != 0 ){
                tvOpenStatus.setVisibility(View.GONE);
                Integer phoneCode = map.get(0);
                if (phoneCode == 1){
                    ivPhone.setVisibility(View.VISIBLE);
                }else {
                    ivPhone.setVisibility(View.GONE);
                }
                Integer chatCode = map.get(1);
                if (chatCode == 2){
                    ivChat.setVisibility(View.VISIBLE);
                }else {
                    ivChat.setVisibility(View.GONE);
                }
                Integer dhCode = map.get(2);
                if (dhCode == 3){
                    ivDh.setVisibility(View.VISIBLE);
                }else {
                    ivDh.setVisibility(View.GONE);
                }
            }else {
                tvOpenStatus.setVisibility(View.VISIBLE);
            }
        }


    }
}
