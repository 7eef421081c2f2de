/*
 * Second step of a shop verification form: the user picks an industry category, an opening date
 * and a business-hours range through pop-up windows, and each choice lands in a label plus the
 * fields setCate_id, industry and buffer. Once the view exists, getData fetches the saved review
 * record and pre-fills those same labels and fields. The next button checks that all three labels
 * are filled before submitReview sends the values with the token and a stored id. On a "0" flag it
 * posts ShopAuthenticationMsg(2) on EventBus; otherwise it shows the server message.
 */
package com.ellafen.todayperiphery.views.activitys.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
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
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.event.ShopAuthenticationMsg;
import com.ellafen.todayperiphery.domain.params.RecordParams;
import com.ellafen.todayperiphery.domain.params.ReviewbParams;
import com.ellafen.todayperiphery.domain.result.RecordResult;
import com.ellafen.todayperiphery.domain.result.ReviewbResult;
import com.ellafen.todayperiphery.reposition.IndexReposition;
import com.ellafen.todayperiphery.utils.OnClickListener;
import com.ellafen.todayperiphery.views.popwindow.BusinessHoursPopWindow;
import com.ellafen.todayperiphery.views.popwindow.IndustryPopWindow;
import com.ellafen.todayperiphery.views.popwindow.MyPopUpWindowChooseBirth;
import com.tumblr.remember.Remember;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShopAuthenticationTwoFragment extends CustomBaseFragment{

    /**
     * Set by ButterKnife in onCreateView and released in onDestroyView, so the bound labels are
     * usable only between those two calls.
     */
    Unbinder unbinder;

    @BindView(R.id.tv_classification)
    TextView tvClassification;
    @BindView(R.id.tv_openingTime)
    TextView tvOpeningTime;
    @BindView(R.id.tv_businessTime)
    TextView tvBusinessTime;

    private View view;
    private IndustryPopWindow popWindow;
    private MyPopUpWindowChooseBirth chooseBirth;
    private BusinessHoursPopWindow hoursPopWindow;
    /**
     * Filled from the popup's contentid or the record's industry value; submitReview sends it as
     * the industry parameter.
     */
    private String setCate_id = "";
    /**
     * Filled from the popup's industry or the record's cate_id; submitReview sends it as cate_id,
     * so each value goes back under the name it was loaded from.
     */
    private String industry = "";
    /**
     * Holds the business-hours text as "start" or "start-end"; submitReview reads this buffer, not
     * the tvBusinessTime label.
     */
    private StringBuffer buffer;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_shopauthenticationtwo, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Registered here but unregistered in onDestroy, so events keep arriving after the view is
        // destroyed, until the fragment itself goes.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //订阅方法，当接收到事件的时候，会调用该方法
    @Subscribe
    public void onEvent(ShopAuthenticationMsg msg) {
        msg.getMsgnumber();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must exist before getData runs, because its response callback writes into the buffer.
        buffer = new StringBuffer();
        getData();
    }

    public  static ShopAuthenticationTwoFragment newInstance(){
        Bundle args = new Bundle();
        ShopAuthenticationTwoFragment fragment = new ShopAuthenticationTwoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.btn_classification, R.id.btn_opening, R.id.btn_businessTime, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_classification:
                // The popup exposes the choice through its public fields labname, contentid and
                // industry, which are read here once a position is clicked.
                popWindow = new IndustryPopWindow(getContext(), getActivity(), new OnClickListener() {
                    @Override
                    public void onClick(int position) {
                        tvClassification.setText(popWindow.labname);
                        setCate_id = popWindow.contentid;
                        industry = popWindow.industry;
                    }
                });
                // Every popup in this fragment anchors to ll_container at the bottom centre.
                popWindow.showAtLocation((View) this.view.findViewById(R.id.ll_container),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.btn_opening:
                // Seeded with the current time; this listener reads the choice back through
                // getchooseTime and closes the window itself.
                chooseBirth = new MyPopUpWindowChooseBirth(getActivity(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String s = chooseBirth.getchooseTime();
                        tvOpeningTime.setText(s);
                        chooseBirth.dismiss();
                    }
                },System.currentTimeMillis());
                chooseBirth.showAtLocation((View) this.view.findViewById(R.id.ll_container),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.btn_businessTime:
                // Two chained pickers: this one, mode 0, picks the start time, and its callback
                // opens a second picker, mode 1, for the end. Both read the picked value from the
                // static BusinessHoursPopWindow.hour and minute fields.
                hoursPopWindow = new BusinessHoursPopWindow(getActivity(), getActivity(), new OnClickListener() {
                    @Override
                    public void onClick(int position) {
                        // Clears any earlier range so the buffer holds only the new start, e.g.
                        // hour "9" and minute "30" give "9:30".
                        buffer.replace(0,buffer.length(),"");
                        // Captured as final so the inner end-time callback can compare against it.
                        final String  starttime = BusinessHoursPopWindow.hour+":"+BusinessHoursPopWindow.minute;
                        buffer.append(BusinessHoursPopWindow.hour+":"+BusinessHoursPopWindow.minute);
                        hoursPopWindow = new BusinessHoursPopWindow(getActivity(), getActivity(), new OnClickListener() {
                            @Override
                            public void onClick(int position) {
                                String endtime = BusinessHoursPopWindow.hour+":"+BusinessHoursPopWindow.minute;
                                // A differing end is appended, e.g. a start of "9:30" and an end
                                // of hour "18", minute "00" give "9:30-18:00", which is then
                                // shown.
                                if(!starttime.equals(endtime)){
                                    buffer.append("-"+BusinessHoursPopWindow.hour+":"+BusinessHoursPopWindow.minute);
                                    tvBusinessTime.setText(buffer.toString().trim());
                                }else{
                                    // Equal times leave only the start in the buffer and the label
                                    // unchanged.
                                    showToast("提示开始结束时间不能一致，请修改");
                                }
                            }
                        }, 1);
                        hoursPopWindow.showAtLocation((View) ShopAuthenticationTwoFragment.this.view.findViewById(R.id.ll_container),
                                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                }, 0);
                hoursPopWindow.showAtLocation((View) this.view.findViewById(R.id.ll_container),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.btn_next:
                // Checks run in the order opening time, business time, classification, and only
                // the first empty one is reported.
                if (tvOpeningTime.getText().toString().equals("")) {
                    showToast("请选择开业时间");
                } else if (tvBusinessTime.getText().toString().equals("")) {
                    showToast("请选择营业时间");
                } else if (tvClassification.getText().toString().equals("")) {
                    showToast("请选择行业分类");
                } else {
                    submitReview();
                }
                break;
        }
    }

    private void submitReview() {
        ReviewbParams params = new ReviewbParams();
        // cate_id comes from industry and industry from setCate_id, as described at the field
        // declarations.
        params.setCate_id(industry);
        params.setIndustry(setCate_id);
        params.set_t(getToken());
        // Reads the record id from Remember preferences under "ShopAuthenticationid", defaulting
        // to an empty string.
        params.setId(Remember.getString("ShopAuthenticationid",""));
        params.setBusiness_time(buffer.toString().trim());
        params.setStart_time(tvOpeningTime.getText().toString());
        IndexReposition indexReposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
        Call<ReviewbResult> reviewbResultCall = indexReposition.reviewb(params);
        reviewbResultCall.enqueue(new Callback<ReviewbResult>() {
            @Override
            public void onResponse(Call<ReviewbResult> call, Response<ReviewbResult> response) {
                ReviewbResult body = response.body();
                // A flag of "0" posts ShopAuthenticationMsg(2) to subscribers; any other flag
                // shows the server's msg, and onFailure does nothing.
                if(body.getFlag().equals("0")){
                    EventBus.getDefault().post(new ShopAuthenticationMsg(2));
                }else{
                    showToast(body.getMsg());
                }
            }

            @Override
            public void onFailure(Call<ReviewbResult> call, Throwable t) {

            }
        });
    }

    /**
     * Pre-fills the form only when the flag is "0" and the saved business_time is non-empty;
     * otherwise the form stays blank.
     */
    private void getData() {
        RecordParams params1 = new RecordParams();
        params1.set_t(getToken());
        IndexReposition indexReposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
        Call<RecordResult> recordResultCall = indexReposition.record(params1);
        recordResultCall.enqueue(new Callback<RecordResult>() {
            @Override
            public void onResponse(Call<RecordResult> call, Response<RecordResult> response) {
                RecordResult body = response.body();
                if (body.getFlag().equals("0")) {
                    RecordResult.DataBean.ShopReviewBean shop_review = body.getData().getShop_review();
                    if (!shop_review.getBusiness_time().equals("")) {
                        // Loads the saved range into the buffer so a submit without re-picking
                        // sends it unchanged.
                        buffer.replace(0,buffer.length(),"");
                        buffer.append(shop_review.getBusiness_time());
                        tvOpeningTime.setText(shop_review.getStart_time());
                        tvBusinessTime.setText(buffer.toString().trim());
                        tvClassification.setText(shop_review.getIndustry_str());
                        setCate_id = shop_review.getIndustry();
                        industry = shop_review.getCate_id();
                    }
                }
            }

            @Override
            public void onFailure(Call<RecordResult> call, Throwable t) {

            }
        });
    }
}
