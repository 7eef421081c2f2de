/*
 * Collects a validity period as a start date and an end date, each picked in its own bottom popup,
 * and returns both with result code 259. Each date tap builds a new MyPopUpWindowChooseDate that
 * starts at the current time. Its confirm listener stores the picked string, recolours the confirm
 * button and validates the pick. panduanTime checks start against end when both exist, while
 * panduanstartTime checks a lone start against today. Both listeners and the confirm branch share
 * starttime and endtime, and the confirm branch will not finish until both are set.
 */
package com.ellafen.todayperiphery.views.activitys.release;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellafen.myutils.base.custom.CustomBaseActivity;
import com.ellafen.myutils.tool.DateUtil;
import com.ellafen.myutils.tool.choosebirthday.MyPopUpWindowChooseDate;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.bean.CouponBean;

public class TermOfValidityActivity extends CustomBaseActivity {


    @BindView(R.id.tv_start_date)
    TextView tvStartDate;
    @BindView(R.id.tv_end_date)
    TextView tvEndDate;
    @BindView(R.id.tv_releast)
    TextView tv_releast;
    /**
     * Picked date strings, null until first confirmed in a popup. Both are split on "-" into year,
     * month and day, so they must hold three dash-separated integers.
     */
    private String starttime;
    private String endtime;
    private MyPopUpWindowChooseDate myPopUpWindowChooseDateend;
    private MyPopUpWindowChooseDate myPopUpWindowChooseDatestart;


    @Override
    protected int setLayoutId() {
        return R.layout.activity_termofvalidity;
    }

    @Override
    public void initVariables() {

    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);

    }

    @Override
    public void loadData() {

    }

    @OnClick({R.id.tv_allQX, R.id.tv_releast, R.id.tv_start_date, R.id.tv_end_date})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_allQX:
                finish();
                break;
            case R.id.tv_releast:
                if (starttime == null) {
                    showToast("请选择开始日期");
                    return;
                }
                if (endtime == null) {
                    showToast("请选择结束日期");
                    return;
                }
                // Each bean pairs a prefixed display line (oldString) with the bare date
                // (newString). Both beans are sent as serializable extras under "starttime" and
                // "endtime".
                CouponBean couponBeanStart = new CouponBean();
                couponBeanStart.setOldString("开始：" + starttime);
                couponBeanStart.setNewString(starttime);

                CouponBean couponBeanEnd = new CouponBean();
                couponBeanEnd.setOldString("结束：" + endtime);
                couponBeanEnd.setNewString(endtime);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("starttime", couponBeanStart);
                bundle.putSerializable("endtime", couponBeanEnd);
                intent.putExtras(bundle);
                setResult(259, intent);
                finish();
                break;
            case R.id.tv_start_date:
                View.OnClickListener chooseListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // starttime takes the picked value before any check, so a rejected pick
                        // still counts as set for the button colour and for the confirm branch;
                        // only the label stays unchanged.
                        starttime = myPopUpWindowChooseDatestart.getchooseTime();
                        // newtime is today's date from DateUtil. It is compared with the pick only
                        // when no end date exists yet.
                        long l = System.currentTimeMillis();
                        String newtime = DateUtil.getTimer(l);
                        // The confirm button takes the lvse colour once both dates are set, and
                        // grey otherwise.
                        if (starttime != null && endtime != null) {
                            tv_releast.setTextColor(getResources().getColor(R.color.lvse));
                        } else {
                            tv_releast.setTextColor(Color.parseColor("#999999"));
                        }
                        if (endtime != null) {
                            panduanTime(starttime, endtime, tvStartDate, tvEndDate, myPopUpWindowChooseDatestart);
                        } else {
                            panduanstartTime(newtime, starttime, tvStartDate, myPopUpWindowChooseDatestart);
                            // This dismiss runs whatever panduanstartTime decided, so the popup
                            // closes even after its warning toast.
                            myPopUpWindowChooseDatestart.dismiss();
                        }
                    }
                };
                // A new popup is built on every tap and replaces the field, so the listener reads
                // the popup it was created with.
                myPopUpWindowChooseDatestart = new MyPopUpWindowChooseDate(this, chooseListener, System.currentTimeMillis());
                myPopUpWindowChooseDatestart.showAtLocation((View) this.findViewById(R.id.user_info), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.tv_end_date:
                View.OnClickListener chooseListeners = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same order as the start picker: endtime is stored first, then checked.
                        endtime = myPopUpWindowChooseDateend.getchooseTime();
                        if (starttime != null && endtime != null) {
                            tv_releast.setTextColor(getResources().getColor(R.color.lvse));
                        } else {
                            tv_releast.setTextColor(Color.parseColor("#999999"));
                        }
                        if (starttime != null) {
                            panduanTime(starttime, endtime, tvStartDate, tvEndDate, myPopUpWindowChooseDateend);
                        } else {
                            // With no start date yet, the end date is shown without a check. It is
                            // compared only when a start date is picked later.
                            tvEndDate.setText(endtime);
                            myPopUpWindowChooseDateend.dismiss();
                        }
                    }
                };
                myPopUpWindowChooseDateend = new MyPopUpWindowChooseDate(this, chooseListeners, System.currentTimeMillis());
                myPopUpWindowChooseDateend.showAtLocation((View) this.findViewById(R.id.user_info), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
        }
    }

    /**
     * Compares the two dates field by field: year first, then month only on equal years, then day
     * only on equal months; equal dates pass. Example: a start on day 15 and an end on day 10 of
     * the same month and year reach the day test, 15 > 10, so only a toast shows and the popup
     * stays open. On success both labels get the darker colour and their text, and the popup
     * closes.
     */
    private void panduanTime(String starttime, String endtime, TextView tvStartDate, TextView tvEndDate, MyPopUpWindowChooseDate popup) {
        String[] startSplit = starttime.split("-");
        int startnian = Integer.parseInt(startSplit[0]);
        int startyue = Integer.parseInt(startSplit[1]);
        int startri = Integer.parseInt(startSplit[2]);
        String[] endSplit = endtime.split("-");
        int endnian = Integer.parseInt(endSplit[0]);
        int endyue = Integer.parseInt(endSplit[1]);
        int endri = Integer.parseInt(endSplit[2]);
        if (startnian > endnian) {
            showToast("结束日期必须大于开始日期");
        } else if (startnian == endnian) {
            if (startyue > endyue) {
                showToast("结束日期必须大于开始日期");
            } else if (startyue == endyue) {
                if (startri > endri) {
                    showToast("结束日期必须大于开始日期");
                } else {
                    tvStartDate.setTextColor(Color.parseColor("#333333"));
                    tvEndDate.setTextColor(Color.parseColor("#333333"));
                    tvStartDate.setText(starttime);
                    tvEndDate.setText(endtime);
                    popup.dismiss();
                }
            } else {
                tvStartDate.setTextColor(Color.parseColor("#333333"));
                tvEndDate.setTextColor(Color.parseColor("#333333"));
                tvStartDate.setText(starttime);
                tvEndDate.setText(endtime);
                popup.dismiss();
            }
        } else {
            tvStartDate.setTextColor(Color.parseColor("#333333"));
            tvEndDate.setTextColor(Color.parseColor("#333333"));
            tvStartDate.setText(starttime);
            tvEndDate.setText(endtime);
            popup.dismiss();
        }

    }

    private void panduanstartTime(String newtime, String starttime, TextView tvStartDate, MyPopUpWindowChooseDate popup) {
        // Here the first argument is today and the second is the picked start, so a start earlier
        // than today is refused while today itself passes. Example: today on day 12 and a pick on
        // day 9 of the same month give 12 > 9 and a toast, and the label is left as it was.
        String[] startSplit = newtime.split("-");
        int startnian = Integer.parseInt(startSplit[0]);
        int startyue = Integer.parseInt(startSplit[1]);
        int startri = Integer.parseInt(startSplit[2]);
        String[] endSplit = starttime.split("-");
        int endnian = Integer.parseInt(endSplit[0]);
        int endyue = Integer.parseInt(endSplit[1]);
        int endri = Integer.parseInt(endSplit[2]);
        if (startnian > endnian) {
            showToast("请输入合理的开始时间");
        } else if (startnian == endnian) {
            if (startyue > endyue) {
                showToast("请输入合理的开始时间");
            } else if (startyue == endyue) {
                if (startri > endri) {
                    showToast("请输入合理的开始时间");
                } else {
                    tvStartDate.setTextColor(Color.parseColor("#333333"));
                    tvStartDate.setText(starttime);
                    popup.dismiss();
                }
            } else {
                tvStartDate.setTextColor(Color.parseColor("#333333"));
                tvStartDate.setText(starttime);
                popup.dismiss();
            }
        } else {
            tvStartDate.setTextColor(Color.parseColor("#333333"));
            tvStartDate.setText(starttime);
            popup.dismiss();
        }
    }
}
