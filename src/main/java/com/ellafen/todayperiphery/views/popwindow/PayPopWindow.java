/*
 * Shows a two-option payment chooser at the bottom of an activity. Each option row calls its own
 * callback, set through a setter, with the argument 0 and then closes the window. The cancel text
 * closes it without calling anything. The window is full width, content height and focusable, with
 * a transparent background and the shared slide style. The host window is dimmed to 30% opacity
 * from construction until the dismiss listener restores it.
 */
package com.ellafen.todayperiphery.views.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.utils.OnClickListener;

public class PayPopWindow extends PopupWindow {
    private Context context;
    private View mView;
    private LinearLayout weixin;
    private LinearLayout ll_zhifubao;
    private TextView tv_cancle;
    private Activity activity;
    /**
     * Both listeners must be set before showing, because a row tap calls its listener with no
     * check.
     */
    private OnClickListener wxOnClickListener;
    private OnClickListener alipayOnClickListener;

    public void setWxOnClickListener(OnClickListener wxOnClickListener) {
        this.wxOnClickListener = wxOnClickListener;
    }

    public void setAlipayOnClickListener(OnClickListener alipayOnClickListener) {
        this.alipayOnClickListener = alipayOnClickListener;
    }

    public PayPopWindow(Context context, final Activity activity) {
        super(context);
        this.context = context;
        this.activity = activity;
        // The inflater comes from the context's system service, which gives the same kind of
        // inflater as LayoutInflater.from.
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = mInflater.inflate(R.layout.popwindow_pay, null);
        weixin = mView.findViewById(R.id.ll_weixin);
        ll_zhifubao = mView.findViewById(R.id.ll_zhifubao);
        tv_cancle = mView.findViewById(R.id.tv_cancle);

        weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, so the payment handler starts while the window
                // is still up, and the opacity is restored afterwards.
                wxOnClickListener.onClick(0);
                dismiss();
            }
        });

        ll_zhifubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alipayOnClickListener.onClick(0);
                dismiss();
            }
        });

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }

        });

        // 设置SelectPicPopupWindow的View
        this.setContentView(mView);
        // 设置SelectPicPopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置SelectPicPopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置SelectPicPopupWindow弹出窗体可点击
        this.setFocusable(true);
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置SelectPicPopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);

        //弹出时调暗背景，关闭时恢复
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 0.3f;
        activity.getWindow().setAttributes(params);
        this.setAnimationStyle(R.style.livePopStyle);
        // The activity parameter is declared final so this anonymous listener can capture it and
        // set the window alpha back to 1.
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                params.alpha = 1f;
                activity.getWindow().setAttributes(params);
            }
        });
    }
}
