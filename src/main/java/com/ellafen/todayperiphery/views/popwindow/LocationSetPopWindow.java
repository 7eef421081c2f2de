/*
 * Shows a bottom sheet with two option rows and a cancel row, and dims the host activity's window
 * while it exists. Each option tap goes to the listener given through its setter. Only cancel (or
 * an outside touch) dismisses the popup. Dismissal restores the window's full opacity.
 */
package com.ellafen.todayperiphery.views.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ellafen.todayperiphery.R;

public class LocationSetPopWindow extends PopupWindow implements View.OnClickListener {
    private Context context;
    private final View view;
    private TextView tv_one;
    private TextView tv_two;
    private TextView tv_cancel;
    /**
     * Must be set before the matching row is tapped, because onClick calls these without a null
     * check.
     */
    private OnTwoClickListener onTwoClickListener;
    private OnOneClickListener onOneClickListener;
    private Activity activity;

    public LocationSetPopWindow(Context context, final Activity activity) {
        super(context);
        this.context = context;
        this.activity = activity;
        view = LayoutInflater.from(context).inflate(R.layout.pop_location_set, null);
        tv_one = view.findViewById(R.id.tv_one);
        tv_two = view.findViewById(R.id.tv_two);
        tv_cancel = view.findViewById(R.id.tv_cancel);
        // This class is the click listener for all three rows, and onClick tells them apart by
        // view id.
        tv_one.setOnClickListener(this);
        tv_two.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        setContentView(view);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0);
        setBackgroundDrawable(dw);
        // Dimming starts at construction, and the dismiss listener below undoes it.
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 0.3f;
        activity.getWindow().setAttributes(params);
        setAnimationStyle(R.style.livePopStyle);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                params.alpha = 1f;
                activity.getWindow().setAttributes(params);
            }
        });
    }

    public void setOnOneClickListener(OnOneClickListener onOneClickListener) {
        this.onOneClickListener = onOneClickListener;
    }

    public void setOnTwoClickListener(OnTwoClickListener onTwoClickListener) {
        this.onTwoClickListener = onTwoClickListener;
    }

    /**
     * Option taps only call their listener and leave the popup open, so the listener dismisses it
     * if it needs to. Cancel closes it directly.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_one:
                onOneClickListener.clickOne();
                break;
            case R.id.tv_two:
                onTwoClickListener.clickTwo();
                break;
            case R.id.tv_cancel:
                dismiss();
        }
    }

    private void showToast(String content) {
        Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
    }

    public interface OnOneClickListener {
        public void clickOne();
    }

    public interface OnTwoClickListener {
        public void clickTwo();
    }
}
