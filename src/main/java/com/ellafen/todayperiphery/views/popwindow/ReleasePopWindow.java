/*
 * Shows a two-step publishing chooser in a popup and dims the host activity's window while it
 * exists. The first panel, ll_release, picks an identity (user or shop) and stores it in
 * releaseidentity. The second panel, ll_releasetwo, relabels its two rows for that identity. Its
 * choice then decides which activity opens and which "releasetype" extra goes with it. Every path
 * that leaves the popup, cancel included, posts MapVorGMsg(1) on the default EventBus before
 * dismissing, and dismissal restores the window's alpha.
 */
package com.ellafen.todayperiphery.views.popwindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.event.MapVorGMsg;
import com.ellafen.todayperiphery.views.activitys.ChoosePhotoActivity;
import com.ellafen.todayperiphery.views.activitys.release.CouponReleaseActivity;
import com.ellafen.todayperiphery.views.activitys.release.UserReleaseActivity;
import com.ellafen.todayperiphery.views.floatinglayer.AgreementDialog;
import com.ellafen.todayperiphery.views.floatinglayer.OnFloatingLayerClickLisenter;

import de.greenrobot.event.EventBus;

public class ReleasePopWindow extends PopupWindow implements View.OnClickListener {

    private final View view;
    private Context context;
    private Activity activity;
    private final LinearLayout ll_release;
    private final TextView tvTitle1;
    private final TextView tvTitle2;
    private final LinearLayout ll_releasetwo;
    private TextView close;
    /**
     * Both hold "" until a row is chosen, and onClick only compares releaseidentity with "1". So
     * an empty identity takes the same branches as the shop identity "2".
     */
    private String releaseidentity = "";
    private String releasetype = "";
    private final LinearLayout ll_ordinary;
    private final LinearLayout ll_senior;
    private final ImageView back;
    private final LinearLayout ll_userinfo;
    private final LinearLayout ll_shopinfo;

    public ReleasePopWindow(Context context, final Activity activity) {
        super(context);
        this.context = context;
        // The layout is inflated with no parent, so its root size comes from the explicit setWidth
        // and setHeight calls below.
        view = LayoutInflater.from(context).inflate(R.layout.release_pop, null);
        ll_release = view.findViewById(R.id.ll_release);
        tvTitle1 = view.findViewById(R.id.tv_title1);
        tvTitle2 = view.findViewById(R.id.tv_title2);
        ll_releasetwo = view.findViewById(R.id.ll_releasetwo);
        ll_ordinary = view.findViewById(R.id.ll_ordinary);
        ll_senior = view.findViewById(R.id.ll_senior);
        back = view.findViewById(R.id.back);
        ll_userinfo = view.findViewById(R.id.ll_userinfo);
        ll_shopinfo = view.findViewById(R.id.ll_shopinfo);
        close = view.findViewById(R.id.tv_cancle);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                EventBus.getDefault().post(new MapVorGMsg(1));
                dismiss();
            }
        });
        ll_userinfo.setOnClickListener(this);
        ll_shopinfo.setOnClickListener(this);
        back.setOnClickListener(this);
        ll_ordinary.setOnClickListener(this);
        ll_senior.setOnClickListener(this);

        //设置弹窗内容
        setContentView(view);
        //        设置弹窗内容区域的宽和高
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        //设置可以获得焦点和弹窗背景
        setFocusable(true);
        // A colour of 0 gives a fully transparent background, so only the inflated layout is
        // drawn.
        ColorDrawable dw = new ColorDrawable(0);
        this.setBackgroundDrawable(dw);
        //给window添加透明度
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // The dimming happens here, when the object is built, not when it is shown. Only the
        // dismiss listener below undoes it.
        params.alpha = 0.3f;
        activity.getWindow().setAttributes(params);

        //设置弹窗动画
        setAnimationStyle(R.style.livePopStyle);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                //恢复window透明度
                WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                // This runs on every dismiss path (cancel, back key or a launched activity), so
                // the window always returns to full opacity after dismissal.
                params.alpha = 1.0f;
                activity.getWindow().setAttributes(params);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Returns to the first panel but keeps releaseidentity and the relabelled titles until
            // another identity row is clicked.
            case R.id.back:
                ll_release.setVisibility(View.VISIBLE);
                ll_releasetwo.setVisibility(View.GONE);
                break;

            case R.id.ll_userinfo:
                // User identity: the two rows become ordinary release and senior release. Example:
                // user, then ordinary, gives releasetype "1".
                releaseidentity = "1";
                tvTitle1.setText("普通发布（免审）");
                tvTitle2.setText("高级发布（需审核）");

                ll_release.setVisibility(View.GONE);
                ll_releasetwo.setVisibility(View.VISIBLE);

                break;
            case R.id.ll_shopinfo:
                // Shop identity: the same two rows are relabelled, and later clicks send
                // releasetype "3" or open the coupon screen.
                releaseidentity = "2";
                tvTitle1.setText("广告");
                tvTitle2.setText("优惠券");

                ll_release.setVisibility(View.GONE);
                ll_releasetwo.setVisibility(View.VISIBLE);
                break;

            case R.id.ll_ordinary:
                // Example: identity "1" opens UserReleaseActivity with releasetype "1". Identity
                // "2" (or "") opens it with releasetype "3" and an extra empty "Advertisement"
                // string.
                if (releaseidentity.equals("1")) {
                    releasetype = "1";
                    EventBus.getDefault().post(new MapVorGMsg(1));
                    // The popup is dismissed before the activity starts, so the window alpha is
                    // already restored when the new screen appears.
                    dismiss();
                    Intent intent1 = new Intent(context, UserReleaseActivity.class);
                    intent1.putExtra("releasetype", releasetype);
                    context.startActivity(intent1);

                } else {
                    releasetype = "3";
                    EventBus.getDefault().post(new MapVorGMsg(1));
                    dismiss();
                    Intent intent1 = new Intent(context, UserReleaseActivity.class);
                    intent1.putExtra("releasetype", releasetype);
                    intent1.putExtra("Advertisement", "");
                    context.startActivity(intent1);
                }
                break;

            case R.id.ll_senior:
                // releasetype is set before the branch because the dialog callback reads the field
                // later, when OK is pressed.
                releasetype = "2";
                if (releaseidentity.equals("1")) {
                    // Only the dialog's OK starts ChoosePhotoActivity with releasetype "2".
                    // Dismissing the dialog leaves this popup open and posts no event.
                    AgreementDialog.seniorReleaseShow(context, "", new OnFloatingLayerClickLisenter() {
                        @Override
                        public void onOkClick() {
                            EventBus.getDefault().post(new MapVorGMsg(1));
                            dismiss();
                            Intent intent = new Intent(context, ChoosePhotoActivity.class);
                            intent.putExtra("releasetype", releasetype);
                            context.startActivity(intent);
                        }

                        @Override
                        public void onDismiss() {
                        }
                    });
                } else {
                    EventBus.getDefault().post(new MapVorGMsg(1));
                    dismiss();
                    // The shop path opens the coupon screen with no extras, so the releasetype
                    // value set above is not passed on here.
                    context.startActivity(new Intent(context, CouponReleaseActivity.class));
                }

                break;

        }

    }

    /**
     * show short toast
     */
    private void showToath(String content) {
        Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
    }


}
