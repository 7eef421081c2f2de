/*
 * First step of a shop verification form. It prefills the shop name, phone, brief, slogan and
 * contact person from the server's earlier record when the view is created. The brief and slogan
 * are not typed here: they are edited in a separate activity, and the returned text is kept in the
 * brief and logan fields. On Next the inputs are checked in a fixed order and sent with reviewa.
 * On success the returned id is stored in Remember under "ShopAuthenticationid", and a
 * ShopAuthenticationMsg(1) is posted on EventBus for whoever drives the steps.
 */
package com.ellafen.todayperiphery.views.activitys.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ellafen.myutils.base.custom.CustomBaseFragment;
import com.ellafen.myutils.http.RetrofitManger;
import com.ellafen.myutils.widght.ContainsEmojiEditText;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.event.ShopAuthenticationMsg;
import com.ellafen.todayperiphery.domain.params.RecordParams;
import com.ellafen.todayperiphery.domain.params.ReviewaParams;
import com.ellafen.todayperiphery.domain.result.RecordResult;
import com.ellafen.todayperiphery.domain.result.ReviewaResult;
import com.ellafen.todayperiphery.reposition.IndexReposition;
import com.ellafen.todayperiphery.utils.InputUtils;
import com.tumblr.remember.Remember;

import de.greenrobot.event.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The Next handler and both network callbacks read the bound views and the two text fields
 * directly, so every request is built from what the screen shows at that moment.
 */
public class ShopAuthenticationOneFragment extends CustomBaseFragment {


    @BindView(R.id.tv_shopname)
    ContainsEmojiEditText tvShopname;
    @BindView(R.id.tv_shoptel)
    ContainsEmojiEditText tvShoptel;
    @BindView(R.id.tv_shopbrief)
    TextView tvShopbrief;
    @BindView(R.id.tv_shopslogan)
    TextView tvShopslogan;
    @BindView(R.id.tv_chargeTel)
    ContainsEmojiEditText tvChargeTel;
    @BindView(R.id.tv_chargeName)
    ContainsEmojiEditText tvChargeName;

    Unbinder unbinder;
    /**
     * The brief and slogan texts are both shown and submitted. They start empty so that Next
     * refuses to submit until prefill or the editor has filled them.
     */
    private String brief="";
    private String logan="";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shopauthenticationone, container, false);
        // The Unbinder is kept so that onDestroyView can release the ButterKnife bindings when the
        // view goes away.
        unbinder = ButterKnife.bind(this,view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        InputUtils.show(getActivity());
        // The prefill request is asynchronous. When it answers, it calls setText on the same views
        // the user may already be typing in.
        getData();
    }

    public static ShopAuthenticationOneFragment newInstance() {

        Bundle args = new Bundle();

        ShopAuthenticationOneFragment fragment = new ShopAuthenticationOneFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * The edit-text IDs are bound here but have no case in the switch, so clicks on them fall
     * through and do nothing.
     */
    @OnClick({R.id.btn_next, R.id.btn_shopbrief, R.id.btn_shopslogan, R.id.tv_shoptel, R.id.tv_chargeName, R.id.tv_chargeTel, R.id.tv_shopname})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.btn_next:
                // The checks run top to bottom, and the first failure shows a toast and returns.
                // For example, a name of "A" passes the empty check but has a trimmed length of 1,
                // so it is rejected. A name of "  " is not equal to "" but trims to 0, so it is
                // rejected too.
                if(tvShopname.getText().toString().equals("")){
                    showToast("请输入商户名称");
                    return;
                }
                // Only the lower bound of 2 is tested on the trimmed length. The value sent later
                // is the untrimmed text.
                if(tvShopname.getText().toString().trim().length() < 2){
                    showToast("商户名称字数限制为2-10个字以内，请重新输入");
                    return;
                }
                // The phone fields here and below are only checked for being non-empty; their
                // format is not checked.
                if(tvShoptel.getText().toString().equals("")){
                    showToast("请输入联系方式");
                    return;
                }
                if(brief.equals("")){
                    showToast("请编辑商家简介");
                    return;
                }
                if(logan.equals("")){
                    showToast("请编辑经营口号");
                    return;
                }
                if(tvChargeName.getText().toString().equals("")){
                    showToast("请输入负责人姓名");
                    return;
                }
                if(tvChargeTel.getText().toString().equals("")){
                    showToast("请输入负责人联系方式");
                    return;
                }
                submitReview();
                break;
            // 256 edits the shop brief, 257 the shop slogan
            case R.id.btn_shopbrief:
                InputUtils.hideIputKeyboard(getActivity());
                intent = new Intent(getActivity(), ShopAuthenticationBiferActivity.class);
                intent.putExtra("shoptype", 256);
                // The current text is passed along so the editor opens with it. The request code
                // is the same number as shoptype.
                intent.putExtra("content", brief);
                startActivityForResult(intent, 256);
                break;
            case R.id.btn_shopslogan:
                InputUtils.hideIputKeyboard(getActivity());
                intent = new Intent(getActivity(), ShopAuthenticationBiferActivity.class);
                intent.putExtra("shoptype", 257);
                intent.putExtra("content", logan);
                startActivityForResult(intent, 257);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        InputUtils.hideIputKeyboard(getActivity());
        // The request code and the result code must both match. A result with any other code, such
        // as a cancel, leaves brief, logan and the views unchanged.
        if (requestCode == 256 && resultCode == 256) {
            brief = data.getStringExtra("content");
            // The preview TextView becomes visible only once edited content comes back.
            tvShopbrief.setVisibility(View.VISIBLE);
            tvShopbrief.setText(brief);
        } else if (requestCode == 257 && resultCode == 257) {
            logan = data.getStringExtra("content");
            tvShopslogan.setVisibility(View.VISIBLE);
            tvShopslogan.setText(logan);
        }
    }

    private void submitReview() {
        ReviewaParams params = new ReviewaParams();
        params.set_t(getToken());
        params.setBrief(brief);
        params.setTel(tvShoptel.getText().toString());
        params.setName(tvShopname.getText().toString());
        params.setSlogan(logan);
        params.setPrincipal(tvChargeName.getText().toString());
        params.setPhone(tvChargeTel.getText().toString());

        IndexReposition reposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
        reposition.reviewa(params).enqueue(new Callback<ReviewaResult>() {
            @Override
            public void onResponse(Call<ReviewaResult> call, Response<ReviewaResult> response) {
                ReviewaResult body = response.body();
                // A flag of "0" means success. The id is turned into a string by concatenation
                // because ShopAuthenticationThreeFragment reads it back with Remember.getString.
                if(body.getFlag().equals("0")){
                    Remember.putString("ShopAuthenticationid","" + body.getData().getId());
                    EventBus.getDefault().post(new ShopAuthenticationMsg(1));
                }else {
                    showToast(body.getMsg());
                }
            }

            @Override
            public void onFailure(Call<ReviewaResult> call, Throwable t) {

            }
        });

    }


    /**
     * Loads the saved review record with the user token. The form is filled only when the record's
     * shop name is non-empty, so a blank record leaves the form as it is.
     */
    private void getData() {
        RecordParams params = new RecordParams();
        params.set_t(getToken());
        IndexReposition reposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
        reposition.record(params).enqueue(new Callback<RecordResult>() {
            @Override
            public void onResponse(Call<RecordResult> call, Response<RecordResult> response) {
                RecordResult body = response.body();
                if (body.getFlag().equals("0")) {
                    RecordResult.DataBean.ShopReviewBean bean = body.getData().getShop_review();
                    if (!bean.getName().equals("")) {
                        // Any exception while filling the form is swallowed. Fields after the one
                        // that threw stay unfilled.
                        try{
                            tvShopname.setText(bean.getName());
                            tvShoptel.setText(bean.getTel());
                            // The brief and logan fields are set as well as the views, so a user
                            // who presses Next without reopening the editors resubmits the
                            // prefilled texts.
                            brief = bean.getBrief();
                            logan = bean.getSlogan();
                            tvShopbrief.setText(brief);
                            tvShopslogan.setText(logan);
                            tvChargeName.setText(bean.getPrincipal());
                            tvChargeTel.setText(bean.getPhone());
                        }catch (Exception e){

                        }

                    }

                }
            }

            @Override
            public void onFailure(Call<RecordResult> call, Throwable t) {

            }
        });
    }
}
