/*
 * Shows a two-option action popup with a cancel button, in three forms. The first two constructors
 * act on a list row at position. Its first option calls the listener with that position, its
 * second posts a FriendsSettingMsg with it on the default EventBus, and every button posts
 * MapVorGMsg(1). Of those two, one tints a caller-given view and the other lowers the activity
 * window alpha. The third constructor relabels both options, reports them to the listener as 0 and
 * 1, and posts no events.
 */
package com.ellafen.todayperiphery.views.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.event.FriendsSettingMsg;
import com.ellafen.todayperiphery.domain.event.MapVorGMsg;
import com.ellafen.todayperiphery.utils.OnClickListener;

import de.greenrobot.event.EventBus;

public class FriendsSettingPopWindow extends PopupWindow {
    private View mView;
    private Context context;
    private LinearLayout ll_Remarks;
    private LinearLayout ll_deletefriend;
    private TextView tv_cancle;
    private Activity activity;
    private int position;
    private View v;

    /**
     * v must be non-null: its background is tinted as soon as the popup is built and reset when
     * the popup is dismissed.
     */
    public FriendsSettingPopWindow(Context context,
                                   final Activity activity,
                                   final int position, final View v,
                                   final OnClickListener onClickListener) {
        super(context);
        this.position = position;
        this.v = v;
        this.context = context;
        this.activity = activity;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.popwindow_friendssetting, null);
        ll_Remarks = mView.findViewById(R.id.ll_Remarks);
        ll_deletefriend = mView.findViewById(R.id.ll_deletefriend);
        tv_cancle = mView.findViewById(R.id.tv_cancle);
        // The listener is called before dismiss, and MapVorGMsg(1) is posted after dismiss, so
        // subscribers receive the event once the popup has closed.
        ll_Remarks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onClick(position);
                dismiss();
                EventBus.getDefault().post(new MapVorGMsg(1));
            }
        });
        // This option does not call the listener. The position leaves the popup only as a
        // FriendsSettingMsg, posted after MapVorGMsg(1).
        ll_deletefriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                EventBus.getDefault().post(new MapVorGMsg(1));
                EventBus.getDefault().post(new FriendsSettingMsg(position));
            }
        });
        // MapVorGMsg(1) is posted only from these three button handlers, not from the dismiss
        // listener, so closing the popup any other way posts nothing.
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                EventBus.getDefault().post(new MapVorGMsg(1));
            }
        });
        // 设置弹出窗体的View
        this.setContentView(mView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置透明背景
        this.setBackgroundDrawable(dw);
        // The tint is applied at construction, not when the popup is shown, and the dismiss
        // listener below swaps it back.
        v.setBackground(new ColorDrawable(Color.parseColor("#9b000000")));
        this.setAnimationStyle(R.style.livePopStyle);
        this.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                v.setBackground(new ColorDrawable(Color.parseColor("#00000000")));
            }
        });

    }

    /**
     * Same handlers and events as the constructor above, but it dims the activity window instead
     * of tinting a view, so no view is passed.
     */
    public FriendsSettingPopWindow(Context context,
                                   final Activity activity,
                                   final int position,
                                   final OnClickListener onClickListener) {
        super(context);
        this.position = position;
        this.context = context;
        this.activity = activity;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.popwindow_friendssetting, null);
        ll_Remarks = mView.findViewById(R.id.ll_Remarks);
        ll_deletefriend = mView.findViewById(R.id.ll_deletefriend);
        tv_cancle = mView.findViewById(R.id.tv_cancle);
        ll_Remarks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onClick(position);
                dismiss();
                EventBus.getDefault().post(new MapVorGMsg(1));
            }
        });
        ll_deletefriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                EventBus.getDefault().post(new MapVorGMsg(1));
                EventBus.getDefault().post(new FriendsSettingMsg(position));
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                EventBus.getDefault().post(new MapVorGMsg(1));
            }
        });
        // 设置弹出窗体的View
        this.setContentView(mView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置透明背景
        this.setBackgroundDrawable(dw);
        // Window alpha drops to 0.3 at construction, and the dismiss listener restores 1.
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 0.3f;
        activity.getWindow().setAttributes(params);
        this.setAnimationStyle(R.style.livePopStyle);
        this.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = activity.getWindow()
                        .getAttributes();
                params.alpha = 1f;
                activity.getWindow().setAttributes(params);
            }
        });

    }

    /**
     * No position here: the two options report the fixed indexes 0 and 1 to the listener, and
     * nothing is posted to the EventBus.
     */
    public FriendsSettingPopWindow(Context context,
                                   final Activity activity,
                                   final OnClickListener onClickListener) {
        super(context);
        this.context = context;
        this.activity = activity;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.popwindow_friendssetting, null);
        ll_Remarks = mView.findViewById(R.id.ll_Remarks);
        TextView tv_Remarks = mView.findViewById(R.id.tv_Remarks);
        TextView tv_deletefriend = mView.findViewById(R.id.tv_deletefriend);
        // Only the option labels change; the same layout and view ids are reused.
        tv_Remarks.setText("撤回");
        tv_deletefriend.setText("删除");
        ll_deletefriend = mView.findViewById(R.id.ll_deletefriend);
        tv_cancle = mView.findViewById(R.id.tv_cancle);
        ll_Remarks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onClick(0);
                dismiss();
            }
        });
        ll_deletefriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: tapping the second option calls onClick(1) and then dismisses, while
                // cancel only dismisses and never calls the listener.
                onClickListener.onClick(1);
                dismiss();
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // 设置弹出窗体的View
        this.setContentView(mView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置透明背景
        this.setBackgroundDrawable(dw);
        // Same window dimming as the second constructor, restored to alpha 1 on dismiss.
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 0.3f;
        activity.getWindow().setAttributes(params);
        this.setAnimationStyle(R.style.livePopStyle);
        this.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = activity.getWindow()
                        .getAttributes();
                params.alpha = 1f;
                activity.getWindow().setAttributes(params);
            }
        });

    }
}
