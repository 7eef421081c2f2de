/*
 * Shows a private-message settings menu by reusing the layout of the other-user menu and
 * relabelling its first two rows. Only the second row and the cancel row stay visible, so the menu
 * offers one action plus cancel. Every tap, cancel included, goes through this class's onClick.
 * onClick either calls the callback stored by the matching setter or closes the window. The host
 * activity is dimmed to 30% opacity when the object is built, and the dismiss listener restores
 * full opacity.
 */
package com.ellafen.todayperiphery.views.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ellafen.todayperiphery.R;

public class PrivateMsgSetPopWindow extends PopupWindow implements View.OnClickListener {
    private final TextView tv_one,tv_two,tv_three,tv_cancel;
    private Context context;
    private final View view;
    private Activity activity;
    private OnOneClickListener onOneClickListener;
    private OnTwoClickListener onTwoClickListener;
    private OnThreeClickListener onThreeClickListener;

    public interface OnOneClickListener {
        void clickOne();
    }
    public interface OnTwoClickListener {
        void clickTwo();
    }
    public interface OnThreeClickListener {
        void clickThree();
    }
    public void setOnOneClickListener(OnOneClickListener onOneClickListener) {
        this.onOneClickListener = onOneClickListener;
    }
    public void setOnTwoClickListener(OnTwoClickListener onTwoClickListener) {
        this.onTwoClickListener = onTwoClickListener;
    }
    public void setOnThreeClickListener(OnThreeClickListener onThreeClickListener) {
        this.onThreeClickListener = onThreeClickListener;
    }
    public PrivateMsgSetPopWindow(Context mContext, final Activity activity) {
        super(mContext);
        this.context=mContext;
        view = LayoutInflater.from(mContext).inflate(R.layout.pop_other_user_set, null);
        tv_one=view.findViewById(R.id.tv_one);
        tv_two=view.findViewById(R.id.tv_two);
        tv_three=view.findViewById(R.id.tv_three);
        tv_cancel=view.findViewById(R.id.tv_cancel);
        View lineView_one=view.findViewById(R.id.lineView_one);
        View lineView_two=view.findViewById(R.id.lineView_two);
        // The text is overwritten after inflation, so the layout's default labels for these two
        // rows never appear here.
        tv_one.setText("屏蔽对方私信");
        tv_two.setText("拉黑");

        // Unlike the other-user menu, there is no type argument and visibility is fixed. Both
        // dividers and the first and third rows are hidden.
        tv_one.setVisibility(View.GONE);
        lineView_one.setVisibility(View.GONE);
        tv_two.setVisibility(View.VISIBLE);
        lineView_two.setVisibility(View.GONE);
        tv_three.setVisibility(View.GONE);

        //设置按钮监听
        tv_one.setOnClickListener(this);
        tv_two.setOnClickListener(this);
        tv_three.setOnClickListener(this);
        // Cancel goes through onClick instead of its own listener, so it shows up as a case in the
        // switch below.
        tv_cancel.setOnClickListener(this);

        //设置SelectPicPopupWindow的View
        this.setContentView(view);
        //设置SelectPicPopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置SelectPicPopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置SelectPicPopupWindow弹出窗体可点击
        this.setFocusable(true);
        //实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        //设置SelectPicPopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);

        //弹出时调暗背景，关闭时恢复
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 0.3f;
        activity.getWindow().setAttributes(params);
        this.setAnimationStyle(R.style.livePopStyle);
        // The activity parameter is final so this listener can capture it and put the window alpha
        // back to 1.
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                params.alpha = 1f;
                activity.getWindow().setAttributes(params);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_one:
                // Gone views receive no taps, so only the second-row and cancel cases can be
                // reached. The second row's callback must be set before showing.
                onOneClickListener.clickOne();
                break;
            case R.id.tv_two:
                onTwoClickListener.clickTwo();
                break;
            case R.id.tv_three:
                onThreeClickListener.clickThree();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }
    private void showToast(String s) {
        Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
    }
}
