package com.ellafen.todayperiphery.views.floatinglayer;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.utils.OnClickListener;

/**
 * Notice that a change of the shop's details was submitted and waits for review.
 */
public class ExamineDialog {
    public static void showExamine(Context context, final OnClickListener onClickListener) {
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        // Shown before setContentView, as in the other dialogs of this package.
        alertDialog.show();
        alertDialog.getWindow().setBackgroundDrawable(context.getResources().getDrawable(R.drawable.actionsheet_normal));
        alertDialog.getWindow().setContentView(R.layout.dialog_agreement);
        ((TextView) alertDialog.getWindow().findViewById(R.id.title)).setText("提示");
        TextView text = alertDialog.getWindow().findViewById(R.id.tv_upgrade_text);
        text.setVisibility(View.VISIBLE);
        text.setText("修改已提交，正在审核中，审核通过后生效");
        alertDialog.getWindow().findViewById(R.id.btn_cancel).setVisibility(View.GONE);
        alertDialog.getWindow().findViewById(R.id.line).setVisibility(View.GONE);
        TextView okBtn = alertDialog.getWindow().findViewById(R.id.btn_update);
        okBtn.setVisibility(View.VISIBLE);
        okBtn.setText("确定");
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                onClickListener.onClick(0);
            }
        });
        alertDialog.setCanceledOnTouchOutside(false);
    }
}
