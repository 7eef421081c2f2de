/*
 * Builds a bottom action menu over an activity from one layout, showing or hiding rows according
 * to a friend-type string. The constructor inflates the layout, chooses the visible rows, routes
 * row taps to this class's onClick and sets the window's size, focus, background and animation. A
 * tap on a visible row is matched by view id to the one-method callback stored through its setter.
 * Only the cancel row closes the window. The host window is dimmed to 30% opacity as soon as the
 * object is built, and the dismiss listener restores full opacity.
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

public class OtherUserSetPopWindow extends PopupWindow implements View.OnClickListener {
    private final TextView tv_one,tv_two,tv_three,tv_cancel;
    private Context context;
    private final View view;
    private Activity activity;
    private String friendType;
    /**
     * The setters fill these fields and onClick calls them with no check, so each visible row's
     * callback must be set before the user can tap that row.
     */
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
    public OtherUserSetPopWindow(Context mContext, final Activity activity, String friendType) {
        super(mContext);
        this.context=mContext;
        this.friendType=friendType;
        view = LayoutInflater.from(mContext).inflate(R.layout.pop_other_user_set, null);
        tv_one=view.findViewById(R.id.tv_one);
        tv_two=view.findViewById(R.id.tv_two);
        tv_three=view.findViewById(R.id.tv_three);
        tv_cancel=view.findViewById(R.id.tv_cancel);
        View lineView_one=view.findViewById(R.id.lineView_one);
        View lineView_two=view.findViewById(R.id.lineView_two);
        // With "0" only the second row is left. Any other value shows the first and third rows
        // with the second divider between them. friendType must be non-null because equals is
        // called on it.
        if (friendType.equals("0")){
            tv_one.setVisibility(View.GONE);
            lineView_one.setVisibility(View.GONE);
            tv_two.setVisibility(View.VISIBLE);
            lineView_two.setVisibility(View.GONE);
            tv_three.setVisibility(View.GONE);
        }else {
            tv_one.setVisibility(View.VISIBLE);
            lineView_one.setVisibility(View.GONE);
            tv_two.setVisibility(View.GONE);
            lineView_two.setVisibility(View.VISIBLE);
            tv_three.setVisibility(View.VISIBLE);
        }

        //设置按钮监听
        tv_one.setOnClickListener(this);
        tv_two.setOnClickListener(this);
        tv_three.setOnClickListener(this);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        // A non-null background together with focus lets a back press or an outside tap close the
        // window. The fully transparent colour leaves the layout's own look.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
        //弹出时调暗背景，关闭时恢复
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 0.3f;
        activity.getWindow().setAttributes(params);
        this.setAnimationStyle(R.style.livePopStyle);
        // The activity parameter is final so this anonymous listener can capture it. Setting alpha
        // back to 1 undoes the dimming however the window is closed.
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
        // Rows leave the window open and the callback decides what happens next. An unmatched id
        // does nothing.
        switch (v.getId()) {
            case R.id.tv_one:
                onOneClickListener.clickOne();
                break;
            case R.id.tv_two:
                onTwoClickListener.clickTwo();
                break;
            case R.id.tv_three:
                onThreeClickListener.clickThree();
                break;
        }
    }
    private void showToast(String s) {
        Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
    }
}
