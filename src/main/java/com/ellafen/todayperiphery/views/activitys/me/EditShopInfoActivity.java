/*
 * Shows a shop's editable profile as a list of rows and sends each row to its editor. On every
 * resume, the screen fetches the shop center data with the user token through Retrofit. A
 * successful response is cached in data and passed to setShopData, which fills the labels and
 * picks each row's click listener by whether that row's review record has status "1". Each editor
 * screen opens for a result with a request code from 256 to 262, and onActivityResult reacts only
 * when the returned code equals that request code. A category picked in the industry popup goes
 * straight to the server through updateShopIndustry, and the shenhe_pop overlay appears when a row
 * under review is tapped.
 */
package com.ellafen.todayperiphery.views.activitys.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ellafen.myutils.base.custom.CustomBaseActivity;
import com.ellafen.myutils.http.RetrofitManger;
import com.ellafen.myutils.manager.DialogManager;
import com.ellafen.myutils.widght.StrokeCircularImageView;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.bean.LocationInfoBean;
import com.ellafen.todayperiphery.domain.params.ShopCenetrParams;
import com.ellafen.todayperiphery.domain.params.UpdateShopIndustryParams;
import com.ellafen.todayperiphery.domain.result.ShopCenterResult;
import com.ellafen.todayperiphery.domain.result.UpdateShopIndustryResult;
import com.ellafen.todayperiphery.reposition.ShopReposition;
import com.ellafen.todayperiphery.utils.InputUtils;
import com.ellafen.todayperiphery.utils.OnClickListener;
import com.ellafen.todayperiphery.views.activitys.user.ShopAuthenticationBiferActivity;
import com.ellafen.todayperiphery.views.floatinglayer.ExamineDialog;
import com.ellafen.todayperiphery.views.floatinglayer.LookBigdig;
import com.ellafen.todayperiphery.views.popwindow.BusinessHoursPopWindow;
import com.ellafen.todayperiphery.views.popwindow.IndustryPopWindow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Description:编辑店铺资料
 */

public class EditShopInfoActivity extends CustomBaseActivity {


    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.iv_avatar)
    StrokeCircularImageView ivAvatar;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_kouhao)
    TextView tvKouhao;
    @BindView(R.id.tv_brief)
    TextView tvBrief;
    @BindView(R.id.tv_logo)
    TextView tvLogo;
    @BindView(R.id.tv_License)
    TextView tvLicense;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_classification)
    TextView tvClassification;
    @BindView(R.id.tv_responsible)
    TextView tvResponsible;
    @BindView(R.id.shenhe_pop)
    RelativeLayout shenhe_pop;
    @BindView(R.id.btn_update)
    TextView btn_update;
    @BindView(R.id.btn_address)
    LinearLayout btn_address;
    @BindView(R.id.btn_classification)
    LinearLayout btn_classification;
    @BindView(R.id.btn_responsible)
    LinearLayout btn_responsible;
    @BindView(R.id.btn_brief)
    LinearLayout btn_brief;
    @BindView(R.id.iv_status)
    ImageView ivStatus;
    @BindView(R.id.view_alpha)
    View view_alpha;

    /**
     * Latest texts for brief, slogan, name and phone. Slogan and phone are handed to their editors
     * as the starting content, and onActivityResult overwrites these fields with the values
     * returned.
     */
    private String brief="";
    private String slogan="";
    private String name="";
    private String phone="";
    private BusinessHoursPopWindow hoursPopWindow;
    private IndustryPopWindow popWindow;
    /**
     * Builds the business-hours string across the two chained pickers. It is created in initViews
     * and emptied once the closing time has been shown.
     */
    private StringBuffer buffer;
    /**
     * Last shop data loaded with flag 0. It stays null until the first such response, which is why
     * the logo row checks it before use.
     */
    private ShopCenterResult.DataBean data;
    /**
     * Small-size URL of the first shop image, passed to the logo screen. It keeps its previous
     * value, initially empty, when the image list has no entries.
     */
    String image="";

    @Override
    protected int setLayoutId() {
        return R.layout.activity_editshopinfo;
    }

    @Override
    public void initVariables() {

    }

    @Override
    public void initViews() {
        // Binding also attaches onViewClicked to every id in its @OnClick list. A view keeps only
        // one click listener, so setShopData later replaces the listeners of the address,
        // category, principal and brief rows.
        ButterKnife.bind(this);
        toolbarTitle.setText("编辑店铺资料");
        buffer=new StringBuffer();

        InputUtils.show(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        InputUtils.hideIputKeyboard(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from any editor re-renders all rows from server
        // data after onActivityResult has set its interim labels.
        getShopData();
    }

    /**
     * Requests the shop center data with the session token. Only a non-null body with flag 0
     * updates data and the rows. Another flag shows the server message, and a null body or network
     * failure leaves the screen unchanged apart from the dialog dismissal.
     */
    private void getShopData() {
        ShopCenetrParams params=new ShopCenetrParams();
        params.set_t(getToken());
        ShopReposition s=RetrofitManger.initRetrofit().create(ShopReposition.class);
        Call<ShopCenterResult> call=s.shopCenter(params);
        call.enqueue(new Callback<ShopCenterResult>() {

            @Override
            public void onResponse(Call<ShopCenterResult> call, Response<ShopCenterResult> response) {
                ShopCenterResult body = response.body();
                // Dismisses any DialogManager dialog before the body is checked, so it closes on
                // error flags and empty bodies as well.
                DialogManager.dimissDialog();
                if (body!=null){
                    if (body.getFlag()==0){
                        data = body.getData();
                        setShopData(body.getData());
                    }else {
                        showToast(body.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<ShopCenterResult> call, Throwable t) {
                DialogManager.dimissDialog();
            }
        });
    }

    /**
     * Fills every row from result and chooses each row's click listener. Address, category and
     * principal each carry a review record. Status "1" means under review, so the label reads 审核中
     * and a tap only shows the overlay. Any other status, or a missing record, lets the row open
     * its editor.
     */
    private void setShopData(final ShopCenterResult.DataBean result) {
        // Stops when the response arrives after the activity has begun finishing, so no images or
        // listeners are attached to a closing screen.
        if (isFinishing())return;
        // The overlay's own button hides it again.
        btn_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shenhe_pop.setVisibility(View.GONE);
            }
        });
        // The empty listener makes the overlay clickable, so taps on it are consumed instead of
        // reaching the rows beneath it.
        shenhe_pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        Glide.with(this).load(result.getShop().getLogo()).into(ivAvatar);
        tvId.setText("ID:"+result.getShop().getId());//ID
        tvName.setText(result.getShop().getName());//商铺名

        phone= result.getShop().getTel();
        tvPhone.setText(result.getShop().getTel());//电话
        // Example: a rev_address status of "1" gives 审核中, and a tap shows the overlay. Any other
        // status shows 已编辑 when the address is non-empty, and a tap opens ShopAddressActivity with
        // request code 260. An empty address leaves the layout's own text in place.
        if (result.getRev_address()!=null){//地址审核
            if (result.getRev_address().getStatus()!=null){
                if (result.getRev_address().getStatus().equals("1")){//根据status值判断
                    tvAddress.setText("审核中");
                    btn_address.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            shenhe_pop.setVisibility(View.VISIBLE);
                        }
                    });
                }else {
                    if (!result.getShop().getAddress().equals("")){
                        tvAddress.setText("已编辑");
                    }
                    btn_address.setOnClickListener(new View.OnClickListener() {//设置点击监听进行编辑
                        @Override
                        public void onClick(View v) {
                            Intent intent5=new Intent(EditShopInfoActivity.this, ShopAddressActivity.class);
                            intent5.putExtra("address",result.getShop().getAddress());
                            intent5.putExtra("addressinfo", result.getShop().getPosition());
                            startActivityForResult(intent5,260);
                        }
                    });
                }
            }else {
                if (!result.getShop().getAddress().equals("")){
                    tvAddress.setText("已编辑");
                }
                btn_address.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent5=new Intent(EditShopInfoActivity.this, ShopAddressActivity.class);
                        intent5.putExtra("address",result.getShop().getAddress());
                        intent5.putExtra("addressinfo", result.getShop().getPosition());
                        startActivityForResult(intent5, 260);
                    }
                });
            }
        }else {
            if (!result.getShop().getAddress().equals("")){
                tvAddress.setText("已编辑");
            }
            // Without a review record, the address editor receives only the address and no
            // position extra.
            btn_address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent5=new Intent(EditShopInfoActivity.this, ShopAddressActivity.class);
                    intent5.putExtra("address",result.getShop().getAddress());
                    startActivityForResult(intent5, 260);
                }
            });
        }
        // A null or empty slogan counts as not edited. Only a non-empty slogan is stored in the
        // slogan field for the slogan editor.
        if (result.getShop().getSlogan()==null||result.getShop().getSlogan().equals("")){//口号
            tvKouhao.setText("未编辑");
        }else {
            tvKouhao.setText("已编辑");
            slogan=result.getShop().getSlogan();
        }
        // Both branches open the same editor with request code 256. They differ only in the
        // starting content: an empty string when no brief exists, otherwise the current brief.
        if (result.getShop().getBrief()==null||result.getShop().getBrief().equals("")){//简介
            tvBrief.setText("未编辑");
            btn_brief.setOnClickListener(new View.OnClickListener() {//添加点击监听时间
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(EditShopInfoActivity.this, ShopAuthenticationBiferActivity.class);
                    intent.putExtra("shoptype", 256);
                    intent.putExtra("content", "");
                    startActivityForResult(intent, 256);
                }
            });
        }else {
            tvBrief.setText("已编辑");
            btn_brief.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(EditShopInfoActivity.this, ShopAuthenticationBiferActivity.class);
                    intent.putExtra("shoptype", 256);
                    intent.putExtra("content", result.getShop().getBrief());
                    startActivityForResult(intent, 256);
                }
            });
        }

        // Logo and license labels only report whether a non-empty value came back from the server.
        if (result.getShop().getLogo()==null||result.getShop().getLogo().equals("")){//logo
            tvLogo.setText("未上传");
        }else {
            tvLogo.setText("已上传");
        }
        if (result.getShop().getLicense()==null||result.getShop().getLicense().equals("")){//证照
            tvLicense.setText("未上传");
        }else {
            tvLicense.setText("已上传");
        }
        // Shown exactly as the server sends it. The time row's pickers later overwrite this text
        // on the screen.
        tvTime.setText(result.getShop().getBusiness_time());//营业时间
        // Follows the same review rule as the address. When the row is editable, the label shows
        // the category name and a tap opens IndustryPopWindow at the bottom of ll_container.
        if (result.getRev_industry()!=null){//设置行业分类审核中的状态
            if (result.getRev_industry().getStatus()!=null){
                if (result.getRev_industry().getStatus().equals("1")){
                    tvClassification.setText("审核中");
                    btn_classification.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    shenhe_pop.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                    });
                }else {
                    tvClassification.setText(result.getShop().getCate_name());//分类
                    btn_classification.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A new popup is built on each tap. Its callback reads the chosen id
                            // and industry from the popup's fields, marks the row 已编辑 at once and
                            // sends the change to the server.
                            popWindow = new IndustryPopWindow(EditShopInfoActivity.this, EditShopInfoActivity.this, new OnClickListener() {
                                @Override
                                public void onClick(int position) {
                                    tvClassification.setText("已编辑");
                                    String Cate_id=popWindow.contentid;
                                    String Industry=popWindow.industry;
                                    updateShopIndustry(Industry,Cate_id);
                                }
                            });
                            popWindow.showAtLocation((View) findViewById(R.id.ll_container), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
                        }
                    });
                }
            }else {
                tvClassification.setText(result.getShop().getCate_name());//分类
                btn_classification.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popWindow = new IndustryPopWindow(EditShopInfoActivity.this, EditShopInfoActivity.this, new OnClickListener() {
                            @Override
                            public void onClick(int position) {
                                tvClassification.setText("已编辑");
                                String Cate_id=popWindow.contentid;
                                String Industry=popWindow.industry;
                                updateShopIndustry(Industry,Cate_id);
                            }
                        });
                        popWindow.showAtLocation((View) findViewById(R.id.ll_container), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
                    }
                });
            }
        }else {
            tvClassification.setText(result.getShop().getCate_name());//分类
            btn_classification.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popWindow = new IndustryPopWindow(EditShopInfoActivity.this, EditShopInfoActivity.this, new OnClickListener() {
                        @Override
                        public void onClick(int position) {
                            tvClassification.setText("已编辑");
                            String Cate_id=popWindow.contentid;
                            String Industry=popWindow.industry;
                            updateShopIndustry(Industry,Cate_id);
                        }
                    });
                    popWindow.showAtLocation((View) findViewById(R.id.ll_container), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
                }
            });
        }
        // A missing review record is labeled 未编辑, while a record with any status other than "1" is
        // labeled 已编辑. Every editable case opens ShopResponsibleActivity with the principal name
        // and phone, using request code 261.
        if (result.getRev_principal()!=null){//负责人审核中状态
            if (result.getRev_principal().getStatus()!=null){
                if (result.getRev_principal().getStatus().equals("1")){
                    tvResponsible.setText("审核中");
                    btn_responsible.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            shenhe_pop.setVisibility(View.VISIBLE);
                        }
                    });
                }else {
                    tvResponsible.setText("已编辑");
                    btn_responsible.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent6 = new Intent(EditShopInfoActivity.this, ShopResponsibleActivity.class);
                            intent6.putExtra("name", result.getShop().getPrincipal());
                            intent6.putExtra("phone", result.getShop().getPhone());
                            startActivityForResult(intent6, 261);
                        }
                    });
                }
            }else {
                tvResponsible.setText("已编辑");
                btn_responsible.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent6 = new Intent(EditShopInfoActivity.this, ShopResponsibleActivity.class);
                        intent6.putExtra("name", result.getShop().getPrincipal());
                        intent6.putExtra("phone", result.getShop().getPhone());
                        startActivityForResult(intent6, 261);
                    }
                });
            }
        }else {
            tvResponsible.setText("未编辑");
            btn_responsible.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent6 = new Intent(EditShopInfoActivity.this, ShopResponsibleActivity.class);
                    intent6.putExtra("name", result.getShop().getPrincipal());
                    intent6.putExtra("phone", result.getShop().getPhone());
                    startActivityForResult(intent6, 261);
                }
            });
        }
    }

    @Override
    public void loadData() {

    }
    /**
     * 修改店铺分类
     */
    private void updateShopIndustry(String cate_id,String industry) {

        // Sends the category change with the session token. On flag 0 the row switches to 审核中 and
        // a review notice dialog appears. The row's listener is also replaced, so taps only show
        // the overlay until the next reload. Another flag shows the server message and leaves the
        // 已编辑 label until the next refresh, and a null body changes nothing.
        UpdateShopIndustryParams params=new UpdateShopIndustryParams();
        params.set_t(getToken());
        params.setCate_id(cate_id);
        params.setIndustry(industry);
        ShopReposition reposition=RetrofitManger.initRetrofit().create(ShopReposition.class);
        Call<UpdateShopIndustryResult> call=reposition.updateShopIndustry(params);
        call.enqueue(new Callback<UpdateShopIndustryResult>() {
            @Override
            public void onResponse(Call<UpdateShopIndustryResult> call, Response<UpdateShopIndustryResult> response) {
                UpdateShopIndustryResult result=response.body();
                if (result!=null){
                    if (result.getFlag()==0){
                        tvClassification.setText("审核中");
                        // The notice's callback is empty; the dialog is only informational here.
                        ExamineDialog.showExamine(EditShopInfoActivity.this, new OnClickListener() {
                            @Override
                            public void onClick(int position) {

                            }
                        });
                        btn_classification.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                shenhe_pop.setVisibility(View.VISIBLE);
                            }
                        });
                    }else {
                        showToast(result.getMsg());
                    }
                }

            }

            @Override
            public void onFailure(Call<UpdateShopIndustryResult> call, Throwable t) {
                // A network failure reloads the shop data, which puts the category label back to
                // the server's value.
                showToast("网络异常，修改失败");
                getShopData();
            }
        });
    }

    /**
     * Handles rows whose action does not depend on review state. The listed ids without a case
     * (address, category, principal, brief) fall through the switch. They reach this method only
     * when tapped before setShopData has replaced their listeners.
     */
    @OnClick({R.id.back, R.id.btn_phone, R.id.btn_kouhao, R.id.btn_logo, R.id.btn_time, R.id.btn_address, R.id.btn_classification, R.id.btn_responsible,
            R.id.btn_brief})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                // Reports result code 256 to the caller on leaving, the same as the hardware back
                // key in onKeyDown.
                setResult(256);
                finish();
                break;
            case R.id.btn_phone:
                // Phone and slogan reuse one text editor screen. The shoptype extra and the
                // request code carry the same number (259 for phone, 257 for slogan), and
                // onActivityResult expects that number back as the result code.
                Intent intent4 = new Intent(this, ShopAuthenticationBiferActivity.class);
                intent4.putExtra("shoptype", 259);
                intent4.putExtra("content", phone);
                startActivityForResult(intent4, 259);
                break;
            case R.id.btn_kouhao:
                Intent intent2 = new Intent(this, ShopAuthenticationBiferActivity.class);
                intent2.putExtra("shoptype", 257);
                intent2.putExtra("content", slogan);
                startActivityForResult(intent2, 257);
                break;
            case R.id.btn_logo:
                // The logo row needs the cached data, so taps before the first successful load
                // only show a toast.
                if (data==null){
                    showToast("数据正在加载中");
                    return;
                }
                final String logo = data.getShop().getLogo();
                List<ShopCenterResult.DataBean.ShopBean.ImagesBean> images = data.getShop().getImages();
                final List<HashMap<String, String>> imagelists = new ArrayList<>();
                // Only the first image is passed on, as a map whose keys s, m and b hold its three
                // URLs. When there are no images, an empty list is sent.
                if (images.size() != 0) {
                    image = images.get(0).getS();
                    HashMap<String, String> map = new HashMap<>();
                    map.put("s", images.get(0).getS());
                    map.put("m", images.get(0).getM());
                    map.put("b", images.get(0).getB());
                    imagelists.add(map);
                }
                // A preview dialog with a sample picture comes first. Its callback opens
                // ShopLogoActivity with the logo, the first image and the list, using request code
                // 262.
                LookBigdig bigdig = LookBigdig.newInstance(R.mipmap.sample_shop_photo, new OnClickListener() {
                    @Override
                    public void onClick(int position) {
                        Intent intent = new Intent(EditShopInfoActivity.this, ShopLogoActivity.class);
                        Bundle bundle=new Bundle();
                        bundle.putSerializable("list", (Serializable) imagelists);
                        intent.putExtra("logo", logo);
                        intent.putExtra("image",image);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 262);
                    }
                });
                bigdig.show(getSupportFragmentManager(), "LookBigdig");
                break;
            case R.id.btn_time:
                // Two pickers run in a chain. Mode 0 picks the opening time and appends "hour:minute".
                // Its callback then opens mode 1 for the closing time. For example, 09 and 00,
                // then 18 and 30, gives "09:00-18:30".
                hoursPopWindow=new BusinessHoursPopWindow(EditShopInfoActivity.this, view_alpha, new OnClickListener() {
                    @Override
                    public void onClick(int position) {
                        // Hour and minute are read from static fields of BusinessHoursPopWindow
                        // when each picker confirms.
                        buffer.append(BusinessHoursPopWindow.hour+":"+BusinessHoursPopWindow.minute);
                        view_alpha.setVisibility(View.VISIBLE);//半透明灰色背景
                        hoursPopWindow = new BusinessHoursPopWindow(EditShopInfoActivity.this, view_alpha, new OnClickListener() {
                            @Override
                            public void onClick(int position) {
                                buffer.append("-"+BusinessHoursPopWindow.hour+":"+BusinessHoursPopWindow.minute);
                                tvTime.setText(buffer.toString());
                                // Empties the buffer so the next pair of picks starts from
                                // nothing.
                                buffer.replace(0,buffer.length(),"");
                            }
                        },1);
                        hoursPopWindow.showAtLocation((View) findViewById(R.id.ll_container), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                },0);
                hoursPopWindow.showAtLocation((View) findViewById(R.id.ll_container), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                break;
        }
    }

    /**
     * Each editor answers with a result code equal to its request code, and any other pair is
     * ignored. data is read without a null check, so an editor must return an Intent whenever it
     * sends a matching code. The labels set here are interim, because onResume reloads the server
     * data afterwards.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==256&&resultCode==256){
            // Only the field and the label's visibility change here; the brief row's text comes
            // from the reload.
            brief=data.getStringExtra("content");
            tvBrief.setVisibility(View.VISIBLE);
        }else if (requestCode==257&&resultCode==257){
            slogan=data.getStringExtra("content");
            tvKouhao.setVisibility(View.VISIBLE);
        }else if (requestCode==258&&resultCode==258){
            name=data.getStringExtra("content");
            // Name and phone are written straight into their labels from the returned content.
            tvName.setText(name);
        }else if (requestCode==259&&resultCode==259){
            phone=data.getStringExtra("content");
            tvPhone.setText(phone);
        }else if (requestCode==260&&resultCode==260){
            LocationInfoBean bean = (LocationInfoBean) data.getSerializableExtra("content");
            // After an address submission the row is marked 审核中 and a review notice is shown. The
            // returned location is not displayed.
            tvAddress.setText("审核中");

            ExamineDialog.showExamine(this, new OnClickListener() {
                @Override
                public void onClick(int position) {

                }
            });
        }else if(requestCode==261&&resultCode==261){
            data.getStringExtra("name");
            data.getStringExtra("phone");
            // Handled the same way as the address result. The returned name and phone are read but
            // not shown.
            tvResponsible.setText("审核中");

            ExamineDialog.showExamine(this, new OnClickListener() {
                @Override
                public void onClick(int position) {

                }
            });
        }else if (requestCode==262&&resultCode==262){
            // A logo change reloads everything so the avatar and the upload labels match the
            // server.
            getShopData();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key mirrors the back button and finishes with result code 256. The method
        // returns false for every key, including keys it does not act on.
        if(keyCode==android.view.KeyEvent.KEYCODE_BACK){
            setResult(256);
            finish();
        }
        return false;
    }
}
