/*
 * Builds single-choice alert dialogs from one shared two-button layout: two gender pickers and a
 * yes/no question. Each method shows the dialog and then installs the layout on its window. It
 * wires the two option buttons to swap their background and text colour and to record the choice
 * in the static option field, plus optiontype in sexShow2. The confirm button dismisses the dialog
 * and calls onOkClick. That callback receives no arguments, so the choice is available only
 * through these public static fields, which each method resets when it opens.
 */
package com.ellafen.todayperiphery.views.floatinglayer;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.ellafen.myutils.tool.Toaster;
import com.ellafen.todayperiphery.R;

/**
 * 选择性别
 */

public class SexDialog {
    /**
     * Holds the latest choice from whichever dialog was opened last: "" for none, "1"/"2" in
     * sexShow, "男"/"女" in sexShow2, and "1"/"0" in attributeShow.
     */
    public static String option = "";
    /**
     * Numeric code set only by sexShow2, "1" for the first button and "2" for the second. The
     * other dialogs leave it at its previous value.
     */
    public static String optiontype="";

    public static void sexShow(final Context mContext, final OnFloatingLayerClickLisenter onOKClickLisenter) {
        // Reset so that a choice left over from an earlier dialog cannot pass the empty check on
        // the confirm button.
        option = "";
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        final AlertDialog alertDialog = builder.create();
        // Showing first runs the AlertDialog's own content setup, so the custom layout set on the
        // window next replaces that content instead of being replaced by it.
        alertDialog.show();
        alertDialog.getWindow().setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.actionsheet_normal));
        alertDialog.getWindow().setContentView(R.layout.dialog_sex);
        TextView btn_complete = alertDialog.getWindow().findViewById(R.id.btn_complete);
        // The layout is shared by all three dialogs, so the button label, title and the status
        // line's visibility are set per dialog.
        btn_complete.setText("下一步");
        TextView title = alertDialog.getWindow().findViewById(R.id.title);
        TextView tv_sex_status = alertDialog.getWindow().findViewById(R.id.tv_sex_status);
        tv_sex_status.setVisibility(View.VISIBLE);
        final TextView iv_one = alertDialog.getWindow().findViewById(R.id.iv_one);
        final TextView iv_two = alertDialog.getWindow().findViewById(R.id.iv_two);
        iv_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped button gets the selected background and white text while the other is
                // reset to default. The pair therefore always shows which value option holds.
                option = "1";
                iv_one.setBackground(mContext.getResources().getDrawable(R.mipmap.btn_bg_sex_selected3x));
                iv_two.setBackground(mContext.getResources().getDrawable(R.mipmap.btn_bg_sex_default3x));
                iv_one.setTextColor(Color.parseColor("#ffffff"));
                iv_two.setTextColor(Color.parseColor("#504f60"));
            }
        });
        iv_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                option = "2";
                iv_one.setTextColor(Color.parseColor("#504f60"));
                iv_two.setTextColor(Color.parseColor("#ffffff"));
                iv_one.setBackground(mContext.getResources().getDrawable(R.mipmap.btn_bg_sex_default3x));
                iv_two.setBackground(mContext.getResources().getDrawable(R.mipmap.btn_bg_sex_selected3x));
            }
        });
        title.setText("请选择您的性别");
        btn_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If nothing was tapped, option is still "", so a toast asks for a choice and the
                // dialog stays open.
                if (option.equals("")) {
                    Toaster.showToast(mContext, "请选择您的性别");
                } else {
                    alertDialog.dismiss();
                    onOKClickLisenter.onOkClick();
                }
            }
        });
        // The back key may close the dialog but a touch outside may not. Closing it this way does
        // not call onOkClick.
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }
    public static void sexShow2(final Context mContext, final OnFloatingLayerClickLisenter onOKClickLisenter) {
        // Starts with the first button's value already chosen, so confirm always has a value and
        // needs no empty check. The buttons keep the layout's default look until one is tapped.
        option = "男";
        optiontype = "1";
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        alertDialog.getWindow().setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.actionsheet_normal));
        alertDialog.getWindow().setContentView(R.layout.dialog_sex);
        TextView btn_complete = alertDialog.getWindow().findViewById(R.id.btn_complete);
        btn_complete.setText("确定");
        TextView title = alertDialog.getWindow().findViewById(R.id.title);
        TextView tv_sex_status = alertDialog.getWindow().findViewById(R.id.tv_sex_status);
        tv_sex_status.setVisibility(View.VISIBLE);
        final TextView iv_one = alertDialog.getWindow().findViewById(R.id.iv_one);
        final TextView iv_two = alertDialog.getWindow().findViewById(R.id.iv_two);
        iv_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                option = "男";
                optiontype = "1";
                iv_one.setBackground(mContext.getResources().getDrawable(R.mipmap.btn_bg_sex_selected3x));
                iv_two.setBackground(mContext.getResources().getDrawable(R.mipmap.btn_bg_sex_default3x));
                iv_one.setTextColor(Color.parseColor("#ffffff"));
                iv_two.setTextColor(Color.parseColor("#504f60"));
            }
        });
        iv_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                option = "女";
                optiontype = "2";
                iv_one.setTextColor(Color.parseColor("#504f60"));
                iv_two.setTextColor(Color.parseColor("#ffffff"));
                iv_one.setBackground(mContext.getResources().getDrawable(R.mipmap.btn_bg_sex_default3x));
                iv_two.setBackground(mContext.getResources().getDrawable(R.mipmap.btn_bg_sex_selected3x));
            }
        });
        title.setText("请选择您的性别");
        btn_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // No validation is needed here, since option and optiontype are never empty in
                // this dialog.
                alertDialog.dismiss();
                onOKClickLisenter.onOkClick();

            }
        });
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Same flow as sexShow on the same layout, but for a yes/no question. The buttons are
     * relabelled and record "1" or "0", and the title asks whether the user is a merchant
     * operator.
     */
    public static void attributeShow(final Context mContext, final OnFloatingLayerClickLisenter onOKClickLisenter) {
        option = "";
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        alertDialog.getWindow().setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.actionsheet_normal));
        alertDialog.getWindow().setContentView(R.layout.dialog_sex);
        TextView btn_complete = alertDialog.getWindow().findViewById(R.id.btn_complete);
        TextView title = alertDialog.getWindow().findViewById(R.id.title);
        final TextView iv_one = alertDialog.getWindow().findViewById(R.id.iv_one);
        iv_one.setText("是");
        final TextView iv_two = alertDialog.getWindow().findViewById(R.id.iv_two);
        iv_two.setText("否");
        iv_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                option = "1";
                iv_one.setBackground(mContext.getResources().getDrawable(R.mipmap.btn_bg_sex_selected3x));
                iv_two.setBackground(mContext.getResources().getDrawable(R.mipmap.btn_bg_sex_default3x));
                iv_one.setTextColor(Color.parseColor("#ffffff"));
                iv_two.setTextColor(Color.parseColor("#504f60"));
            }
        });
        iv_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second button stores "0" here, unlike "2" in sexShow.
                option = "0";
                iv_one.setTextColor(Color.parseColor("#504f60"));
                iv_two.setTextColor(Color.parseColor("#ffffff"));
                iv_one.setBackground(mContext.getResources().getDrawable(R.mipmap.btn_bg_sex_default3x));
                iv_two.setBackground(mContext.getResources().getDrawable(R.mipmap.btn_bg_sex_selected3x));
            }
        });
        title.setText("您是否为商户经营者");
        btn_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same empty check as sexShow, with a toast that repeats the question.
                if (option.equals("")) {
                    Toaster.showToast(mContext, "请选择您是否为商户经营者");
                } else {
                    alertDialog.dismiss();
                    onOKClickLisenter.onOkClick();
                }
            }
        });
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }
}
