/*
 * Shows a popup from the pop_other_user_sets layout with three caller-defined action rows and a
 * cancel row. Clicks on the three action rows go to listeners registered through the setters,
 * which use PrivateMsgSetPopWindow's nested interfaces, and the popup is not dismissed on those
 * clicks. Only the cancel row dismisses it. The two constructors differ in how they mark the
 * screen behind: one dims the activity window's alpha, the other tints a given overlay view, and
 * each undoes its effect when the popup is dismissed.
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
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ellafen.todayperiphery.R;

public class ShopInfoPopWindow extends PopupWindow implements View.OnClickListener{
    private final View view;
    private Context context;
    private final TextView tv_one;
    private final TextView tv_two;
    private final TextView tv_three;
    private final TextView tv_cancel;
    /**
     * These are null until the matching setter is called. onClick calls them without a null check,
     * so each one must be set before its row can be clicked, or the click throws
     * NullPointerException.
     */
    private PrivateMsgSetPopWindow.OnOneClickListener onOneClickListener;
    private PrivateMsgSetPopWindow.OnTwoClickListener onTwoClickListener;
    private PrivateMsgSetPopWindow.OnThreeClickListener onThreeClickListener;
    private Activity activity;
    private View overlay;
    public interface OnOneClickListener{
        void clickOne();
    }

    public interface OnTwoClickListener{
        void clickTwo();
    }
    public interface OnThreeClickListener{
        void clickThree();
    }
    /**
     * Each setter replaces any listener registered before. Passing null is accepted here, but a
     * later click on that row then throws.
     */
    public void setOnOneClickListener(PrivateMsgSetPopWindow.OnOneClickListener onOneClickListener){
        this.onOneClickListener=onOneClickListener;
    }
    public void setOnTwoClickListener(PrivateMsgSetPopWindow.OnTwoClickListener onTwoClickListener){
        this.onTwoClickListener=onTwoClickListener;
    }
    public void setOnThreeClickListener(PrivateMsgSetPopWindow.OnThreeClickListener onThreeClickListener){
        this.onThreeClickListener=onThreeClickListener;
    }

    /**
     * Variant that dims the given activity's window; the activity is only captured by the dismiss
     * listener and not stored in the field.
     */
    public ShopInfoPopWindow(Context context, final Activity activity) {
        super(context);
        this.context=context;
        view = LayoutInflater.from(context).inflate(R.layout.pop_other_user_sets, null);
        tv_one = view.findViewById(R.id.tv_one);
        tv_two = view.findViewById(R.id.tv_two);
        tv_three = view.findViewById(R.id.tv_three);
        tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_one.setOnClickListener(this);
        tv_two.setOnClickListener(this);
        tv_three.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);

        //设置弹窗内容
        setContentView(view);
        //        设置弹窗内容区域的宽和高
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        //设置可以获得焦点和弹窗背景
        setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0);
        this.setBackgroundDrawable(dw);
        //给window添加透明度
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // The dimming starts when the object is constructed, before show, and is reversed only by
        // the dismiss listener below.
        params.alpha = 0.3f;
        activity.getWindow().setAttributes(params);

        //设置弹窗动画
        setAnimationStyle(R.style.livePopStyle);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                //恢复window透明度
                WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                params.alpha = 1.0f;
                activity.getWindow().setAttributes(params);
            }
        });

    }

    /**
     * Variant that tints the supplied overlay view and leaves the activity window's alpha
     * unchanged.
     */
    public ShopInfoPopWindow(Context context, final Activity activity, View overlay) {
        super(context);
        this.context=context;
        this.overlay=overlay;
        view = LayoutInflater.from(context).inflate(R.layout.pop_other_user_sets, null);
        tv_one = view.findViewById(R.id.tv_one);
        tv_two = view.findViewById(R.id.tv_two);
        tv_three = view.findViewById(R.id.tv_three);
        tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_one.setOnClickListener(this);
        tv_two.setOnClickListener(this);
        tv_three.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);

        //设置弹窗内容
        setContentView(view);
        //        设置弹窗内容区域的宽和高
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        //设置可以获得焦点和弹窗背景
        setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0);
        this.setBackgroundDrawable(dw);

        // The overlay gets its tint at construction. On dismiss its background is set to a fully
        // transparent colour, not to whatever it had before.
        overlay.setBackground(new ColorDrawable(Color.parseColor("#9b000000")));
        //设置弹窗动画
        setAnimationStyle(R.style.livePopStyle);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                overlay.setBackground(new ColorDrawable(Color.parseColor("#00000000")));
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The only row that closes the popup. No listener is called for it.
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_one:

                // The popup stays open after forwarding, so a listener that wants it closed must
                // call dismiss itself.
                onOneClickListener.clickOne();

                break;
            case R.id.tv_two:

                onTwoClickListener.clickTwo();
                break;

            case R.id.tv_three:

                onThreeClickListener.clickThree();
                break;

            // Any other id that reaches this listener is ignored.
            default:
                break;
        }
    }
    /**
     * show short toast
     */
    private void showToast(String content) {
        Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
    }
}
