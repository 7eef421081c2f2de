/*
 * Edits one coupon draft of the type passed to newInstance. The draft is kept as Gson JSON in
 * Remember storage under a key chosen by type: "couponrelease", "couponrelease2" or
 * "couponrelease3". On view creation it fills in default use rules if none are set, copies a saved
 * edit entry into the labels when its c_type matches, and requests page 1 of the coupon list to
 * pick a default template. Each row button opens an editor for a result, and onActivityResult
 * updates the label. Every draft change is a read-modify-write: getParams, change one field,
 * setParams.
 */
package com.ellafen.todayperiphery.views.activitys.release;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ellafen.myutils.base.custom.CustomBaseFragment;
import com.ellafen.myutils.http.RetrofitManger;
import com.ellafen.myutils.tool.DateUtil;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.bean.CouponBean;
import com.ellafen.todayperiphery.domain.params.CouponCreateParams;
import com.ellafen.todayperiphery.domain.params.CouponListParams;
import com.ellafen.todayperiphery.domain.result.CouponListResult;
import com.ellafen.todayperiphery.domain.result.MyDynamicListResult;
import com.ellafen.todayperiphery.reposition.ReleaseReposition;
import com.ellafen.todayperiphery.utils.StringFormatUtil;
import com.tumblr.remember.Remember;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CouponReleaseFragment extends CustomBaseFragment {
    /**
     * Set in onCreateView and released in onDestroyView, so the bound views are valid only between
     * those two calls.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_titile)
    TextView tvTitile;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_term)
    TextView tvTerm;
    @BindView(R.id.tv_Use_of_rules)
    TextView tvUseOfRules;
    @BindView(R.id.tv_Favoured_Policy)
    TextView tvFavouredPolicy;
    @BindView(R.id.tv_Template)
    TextView tvTemplate;
    @BindView(R.id.tv_termend)
    TextView tv_termend;
    @BindView(R.id.tv_Favoured_Policy2)
    TextView tv_Favoured_Policy2;
    /**
     * Either "1", "2" or any other value. It picks the storage key, the editor opened for the
     * policy row, and the extras read back for result 258, so it must be set before getParams or
     * setParams run.
     */
    private String type;
    /**
     * Starts empty and is set only by a template result (261); it is sent to TemplateActivity on
     * the next launch.
     */
    private String templateId = "";
    /**
     * Id of the last page-1 list entry whose is_default is "1"; it is only written.
     */
    private String id;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_couponrelease, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments() is non-null only when the fragment was built through newInstance;
        // otherwise this line throws a NullPointerException.
        type = getArguments().getString("type");
        // Rules already in the draft (an edited coupon) are kept; otherwise the default text.
        CouponCreateParams params = getParams();
        if (params.getUse_rules() == null) params.setUse_rules("该优惠券没有使用限制，最终解释权归商家所有");
        setParams(params);
        // setEdit reads only the separate edit entry, not the draft, so it does not depend on the
        // params written just above.
        setEdit();
        // Asynchronous: the default template is written to the draft only when the response
        // arrives, after this method returns.
        getList(1);
    }

    /**
     * Builds the same colored text that onActivityResult creates inline: StringFormatUtil gets the
     * display string, the value string and the lvse color.
     */
    private SpannableStringBuilder getColorText(String oldMsg, String newMsg) {
        StringFormatUtil spanStr = new StringFormatUtil(getActivity(), oldMsg, newMsg, R.color.lvse).fillColor();
        SpannableStringBuilder result = spanStr.getResult();
        return result;
    }

    private void setEdit() {
        // An empty string means no coupon is being edited, so the labels keep their layout
        // defaults.
        String json = Remember.getString("CouponReleaseActivityEdit", "");
        if (!json.equals("")) {
            Gson gson = new GsonBuilder().serializeNulls().create();
            MyDynamicListResult.DataBean.ListBean bean = gson.fromJson(json, MyDynamicListResult.DataBean.ListBean.class);
            // Only an edit entry of this fragment's own coupon type fills the labels, so the other
            // types' screens stay blank.
            if (type.equals(bean.getC_type())) {
                tvTitile.setText(bean.getTitle());
                tvCount.setText(bean.getNum() + "张");
                // valid_start and valid_end are treated as seconds; appending "000" as text turns
                // them into milliseconds, e.g. 1500000000 becomes 1500000000000.
                String start = DateUtil.formatCommentData(Long.parseLong(bean.getValid_start() + "000"));
                String end = DateUtil.formatCommentData(Long.parseLong(bean.getValid_end() + "000"));
                tvTerm.setText(start + "开始");
                tv_termend.setText(end + "结束");
                String userof;
                // Rules longer than 16 characters are cut to their first 16 plus "...", so a
                // 20-character rule shows 16 characters and the dots.
                if (bean.getUse_rules().length() > 16) {
                    userof = bean.getUse_rules().substring(0, 16) + "...";
                } else {
                    userof = bean.getUse_rules();
                }
                tvUseOfRules.setText(userof);
                tvTemplate.setText(bean.getTpl().getName());
                // The c_type decides which policy fields are shown: "1" a discount, "2" a
                // full/less pair on two labels, anything else a deduction amount.
                if (bean.getC_type().equals("1")) {
                    double discount = bean.getPolicy().getDiscount();
                    tvFavouredPolicy.setText(discount + "折");
                } else if (bean.getC_type().equals("2")) {
                    double full_price = bean.getPolicy().getFull_price();
                    double less_price = bean.getPolicy().getLess_price();
                    // Concatenating a double prints its decimal form, so a full price of 100 shows
                    // as "100.0满".
                    tvFavouredPolicy.setText(full_price + "满");
                    tv_Favoured_Policy2.setVisibility(View.VISIBLE);
                    tv_Favoured_Policy2.setText(less_price + "减");
                } else {
                    double dedu_price = bean.getPolicy().getDedu_price();
                    tvFavouredPolicy.setText(dedu_price + "元");
                }
            }
        }
    }

    /**
     * Stores the coupon type in the arguments bundle, where onViewCreated reads it.
     */
    public static CouponReleaseFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        CouponReleaseFragment fragment = new CouponReleaseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Each button opens an editor with a request code. The editor answers with the same number as
     * its result code; CouponReleaseTitleActivity uses 256 and 258. onActivityResult dispatches on
     * that result code.
     */
    @OnClick({R.id.btn_title, R.id.btn_count, R.id.btn_term, R.id.btn_Use_of_rules, R.id.btn_Template, R.id.btn_Favoured_Policy})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.btn_title:
                intent = new Intent(getActivity(), CouponReleaseTitleActivity.class);
                intent.putExtra("type", "0");
                startActivityForResult(intent, 256);
                break;
            case R.id.btn_count:
                intent = new Intent(getActivity(), CouponReleaseCountActiivty.class);
                intent.putExtra("type", "1");
                startActivityForResult(intent, 257);
                break;
            case R.id.btn_Favoured_Policy:
                // The policy editor depends on the type: "1" opens the count screen in mode "2",
                // "2" opens FavouredPolicyActivity, and any other type opens the title screen in
                // mode "1", which asks for a deduction amount.
                if (type.equals("1")) {
                    Intent intents = new Intent(getActivity(), CouponReleaseCountActiivty.class);
                    intents.putExtra("type", "2");
                    startActivityForResult(intents, 258);
                } else if (type.equals("2")) {
                    startActivityForResult(new Intent(getActivity(), FavouredPolicyActivity.class), 258);
                } else {
                    intent = new Intent(getActivity(), CouponReleaseTitleActivity.class);
                    intent.putExtra("type", "1");
                    startActivityForResult(intent, 258);
                }
                break;
            case R.id.btn_term:
                startActivityForResult(new Intent(getActivity(), TermOfValidityActivity.class), 259);
                break;
            case R.id.btn_Use_of_rules:
                startActivityForResult(new Intent(getActivity(), UseOfRulesActivity.class), 260);
                break;
            case R.id.btn_Template:
                intent = new Intent(getActivity(), TemplateActivity.class);
                // Passes the last chosen template id, or an empty string before any choice.
                intent.putExtra("templateId", templateId);
                startActivityForResult(intent, 261);
                break;
        }
    }

    /**
     * A non-success HTTP response leaves body null and, like a network error in onFailure, leaves
     * the draft unchanged.
     */
    private void getList(final int pn) {
        // Only the token and the page number are sent; the page number is passed as a string.
        CouponListParams params = new CouponListParams();
        params.set_t(getToken());
        params.setPn(pn + "");
        ReleaseReposition r = RetrofitManger.initRetrofit().create(ReleaseReposition.class);
        r.couponList(params).enqueue(new Callback<CouponListResult>() {
            @Override
            public void onResponse(Call<CouponListResult> call, Response<CouponListResult> response) {
                CouponListResult body = response.body();
                // A missing body is ignored, just like a network failure.
                if (body == null) return;
                if (body.getFlag().equals("0")) {
                    List<CouponListResult.DataBean.ListBean> list = body.getData().getList();
                    // Only page 1 is scanned, and an empty list changes nothing.
                    if (pn == 1 && list.size() != 0) {
                        for (int i = 0; i < list.size(); i++) {
                            CouponListResult.DataBean.ListBean bean = list.get(i);
                            // Each default entry is marked as both default and selected. If
                            // several entries are flagged, id ends as the last one.
                            if (bean.getIs_default().equals("1")) {
                                bean.setMoren(true);
                                bean.setSelect(true);
                                list.set(i, bean);
                                id = list.get(i).getId();
                                CouponCreateParams params = getParams();
                                // The default is written only when the draft has no template yet,
                                // so a template chosen by the user or loaded earlier is not
                                // replaced.
                                if (params.getTpl() == null) {
                                    params.setTpl(id);
                                    setParams(params);
                                }
                            }
                        }
                    }
                } else {
                    // Any flag other than "0" counts as an error, and the server message is shown.
                    showToast(body.getMsg());
                }
            }

            @Override
            public void onFailure(Call<CouponListResult> call, Throwable t) {

            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An editor closed without setResult, such as by its cancel button, returns no data, so
        // nothing changes.
        if (data == null) {
            return;
        }
        // Branches on resultCode, not requestCode. Each branch updates a label and then persists
        // one or two draft fields.
        if (resultCode == 256) {
            String title = data.getStringExtra("title");
            tvTitile.setText(title);
            CouponCreateParams params = getParams();
            params.setTitle(title);
            setParams(params);
        } else if (resultCode == 257) {
            CouponBean bean = (CouponBean) data.getSerializableExtra("count");
            // The CouponBean carries display text in oldString (e.g. "50元") and the raw value in
            // newString (e.g. "50"). Only newString goes into the draft.
            StringFormatUtil spanStr = new StringFormatUtil(getActivity(), bean.getOldString(), bean.getNewString(), R.color.lvse).fillColor();
            tvCount.setText(spanStr.getResult());
            CouponCreateParams params = getParams();
            params.setNum(bean.getNewString());
            setParams(params);
        } else if (resultCode == 258) {
            // The type decides which extras the policy editor sent back: "zhe" for type 1,
            // "manjian1" and "manjian2" for type 2, and "daijin" otherwise.
            if (type.equals("1")) {
                CouponBean bean = (CouponBean) data.getSerializableExtra("zhe");
                StringFormatUtil spanStr = new StringFormatUtil(getActivity(), bean.getOldString(), bean.getNewString(), R.color.lvse).fillColor();
                tvFavouredPolicy.setText(spanStr.getResult());
                CouponCreateParams params = getParams();
                params.setDiscount(bean.getNewString());
                setParams(params);
            } else if (type.equals("2")) {
                CouponBean bean = (CouponBean) data.getSerializableExtra("manjian1");
                StringFormatUtil spanStr = new StringFormatUtil(getActivity(), bean.getOldString(), bean.getNewString(), R.color.lvse).fillColor();
                CouponBean bean2 = (CouponBean) data.getSerializableExtra("manjian2");
                StringFormatUtil spanStr2 = new StringFormatUtil(getActivity(), bean2.getOldString(), bean2.getNewString(), R.color.lvse).fillColor();
                tvFavouredPolicy.setText(spanStr.getResult());
                // The second policy label stays hidden until a full/less pair is entered, or a
                // type-2 edit entry is loaded.
                tv_Favoured_Policy2.setVisibility(View.VISIBLE);
                tv_Favoured_Policy2.setText(spanStr2.getResult());
                CouponCreateParams params = getParams();
                params.setFull_price(bean.getNewString());
                params.setLess_price(bean2.getNewString());
                setParams(params);
            } else {
                CouponBean bean = (CouponBean) data.getSerializableExtra("daijin");
                StringFormatUtil spanStr = new StringFormatUtil(getActivity(), bean.getOldString(), bean.getNewString(), R.color.lvse).fillColor();
                tvFavouredPolicy.setText("代金券" + spanStr.getResult());
                CouponCreateParams params = getParams();
                params.setDedu_price(bean.getNewString());
                setParams(params);
            }
        } else if (resultCode == 259) {
            tvTerm.setText(data.getStringExtra("date"));
            CouponBean bean = (CouponBean) data.getSerializableExtra("starttime");
            StringFormatUtil spanStr = new StringFormatUtil(getActivity(), bean.getOldString(), bean.getNewString(), R.color.lvse).fillColor();
            CouponBean bean2 = (CouponBean) data.getSerializableExtra("endtime");
            StringFormatUtil spanStr2 = new StringFormatUtil(getActivity(), bean2.getOldString(), bean2.getNewString(), R.color.lvse).fillColor();
            tvTerm.setText(spanStr.getResult());
            tv_termend.setText(spanStr2.getResult());
            CouponCreateParams params = getParams();
            // The start and end values are stored exactly as the term screen returns them in
            // newString.
            params.setValid_start(bean.getNewString());
            params.setValid_end(bean2.getNewString());
            setParams(params);
        } else if (resultCode == 260) {
            String rules = data.getStringExtra("UseOfRules");
            // The label shows only a fixed "entered" marker; the full rules text goes into the
            // draft.
            tvUseOfRules.setText("已输入");
            CouponCreateParams params = getParams();
            params.setUse_rules(rules);
            setParams(params);
        } else if (resultCode == 261) {
            tvTemplate.setText(data.getStringExtra("template"));
            CouponCreateParams params = getParams();
            // Kept in the field as well, so the next launch of the template screen gets the
            // current choice.
            templateId = data.getStringExtra("templateid");
            params.setTpl(data.getStringExtra("templateid"));
            setParams(params);
        }
    }

    /**
     * 数据回显前作为中间存值类
     */
    private CouponCreateParams getParams() {
        CouponCreateParams params;
        if (type.equals("1")) {
            String couponrelease = Remember.getString("couponrelease", "");
            if (!couponrelease.equals("")) {
                Gson gson = new GsonBuilder().serializeNulls().create();
                params = gson.fromJson(couponrelease, CouponCreateParams.class);
            } else {
                params = new CouponCreateParams();
                Gson gson = new GsonBuilder().serializeNulls().create();
                String s = gson.toJson(params);
                Remember.putString("couponrelease", s);

            }
        } else if (type.equals("2")) {
            String couponrelease = Remember.getString("couponrelease2", "");
            if (!couponrelease.equals("")) {
                Gson gson = new GsonBuilder().serializeNulls().create();
                params = gson.fromJson(couponrelease, CouponCreateParams.class);
            } else {
                params = new CouponCreateParams();
                Gson gson = new GsonBuilder().serializeNulls().create();
                String s = gson.toJson(params);
                Remember.putString("couponrelease2", s);
            }
        } else {
            String couponrelease = Remember.getString("couponrelease3", "");
            if (!couponrelease.equals("")) {
                Gson gson = new GsonBuilder().serializeNulls().create();
                params = gson.fromJson(couponrelease, CouponCreateParams.class);
            } else {
                params = new CouponCreateParams();
                Gson gson = new GsonBuilder().serializeNulls().create();
                String s = gson.toJson(params);
                Remember.putString("couponrelease3", s);
            }
        }
        return params;
    }

    /**
     * Replaces the whole stored draft for this type; fields absent from params are saved as null.
     */
    private void setParams(CouponCreateParams params) {
        if (type.equals("1")) {
            Gson gson = new GsonBuilder().serializeNulls().create();
            String s = gson.toJson(params);
            Remember.putString("couponrelease", s);
        } else if (type.equals("2")) {
            Gson gson = new GsonBuilder().serializeNulls().create();
            String s = gson.toJson(params);
            Remember.putString("couponrelease2", s);
        } else {
            Gson gson = new GsonBuilder().serializeNulls().create();
            String s = gson.toJson(params);
            Remember.putString("couponrelease3", s);
        }
    }
}
