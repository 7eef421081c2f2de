/*
 * Two static helpers that each build an AlertDialog with a custom layout and report the outcome
 * through a callback. PositionDeleteDialog asks for confirmation and calls onOkClick or onDismiss.
 * PositionRemarkDialog checks a typed remark for length 2 to 8 before passing it on. It also
 * clears the window's keyboard-blocking flag and focuses the field after a short delay, so the
 * soft keyboard opens.
 */
package com.ellafen.todayperiphery.views.floatinglayer;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.ellafen.myutils.widght.ContainsEmojiEditText;
import com.ellafen.todayperiphery.R;

public class DeleteDialog {
    /**
     * Confirmation dialog. Sure closes it and calls onOkClick, and Cancel closes it and calls
     * onDismiss.
     */
    public static void PositionDeleteDialog(Context context,final OnFloatingLayerClickLisenter onOKClickLisenter) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final AlertDialog alertDialog = builder.create();
        // The dialog is shown first, so AlertDialog installs its own content before setContentView
        // replaces it. Setting the layout earlier would be overwritten when the dialog is first
        // shown.
        alertDialog.show();
        alertDialog.getWindow().setBackgroundDrawable(context.getResources().getDrawable(R.drawable.actionsheet_normal));
        alertDialog.getWindow().setContentView(R.layout.dialog_delete_position);//初期化

        TextView closeBtn = alertDialog.getWindow().findViewById(R.id.tv_cancel);
        TextView sureBtn = alertDialog.getWindow().findViewById(R.id.tv_sure);
        TextView titleText = alertDialog.getWindow().findViewById(R.id.tv_title);
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                onOKClickLisenter.onOkClick();
            }
        });
        closeBtn.setOnClickListener(new View.OnClickListener() {//取消按钮
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                onOKClickLisenter.onDismiss();
            }
        });
        // Back cancels the dialog but an outside touch does not. Closing with Back calls no
        // listener method, because only the buttons report.
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }
    /**
     * Remark input dialog. Sure passes the typed text to onOkClickSave only when it is non-blank
     * and 2 to 8 characters long; Cancel calls onDismiss.
     */
    public static void PositionRemarkDialog(final Context context,final OnOKClickSaveListener onOKClickSaveListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        alertDialog.getWindow().setBackgroundDrawable(context.getResources().getDrawable(R.drawable.actionsheet_normal));
        alertDialog.getWindow().setContentView(R.layout.dialog_remark_position);//初期化

        final TextView closeBtn = alertDialog.getWindow().findViewById(R.id.tv_cancel);
        final TextView sureBtn = alertDialog.getWindow().findViewById(R.id.tv_sure);
        final TextView titleText = alertDialog.getWindow().findViewById(R.id.tv_title);
        final ContainsEmojiEditText inputEt = alertDialog.getWindow().findViewById(R.id.et_input);

        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blankness is tested on trimmed text, but the length check and the value passed
                // on use the untrimmed text. So " ab" has length 3, passes and is sent with its
                // space, while "a" or a 9-character entry gets the length message.
                if (inputEt.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.makeText(context, "请输入备注", Toast.LENGTH_SHORT).show();
                } else {
                    if (inputEt.getText().toString().length() >= 2 && inputEt.getText().toString().length() <= 8) {
                        alertDialog.dismiss();
                        onOKClickSaveListener.onOkClickSave(inputEt.getText().toString());
                    } else {
                        Toast.makeText(context, "备注名字数限制为2-8个字，请重新输入", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        closeBtn.setOnClickListener(new View.OnClickListener() {//取消按钮
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                onOKClickSaveListener.onDismiss();
            }
        });
        // As with the delete dialog, Back closes the dialog without calling onDismiss.
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        // AlertDialog sets this flag when its own content has no text field, which keeps the soft
        // keyboard hidden. Clearing it lets the keyboard open for the remark field.
        alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Runs once on the main thread, 200 ms after the dialog is shown, to focus the edit field
        // and ask for the soft keyboard.
        inputEt.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (inputEt != null) {
                    inputEt.setFocusable(true);
                    inputEt.setFocusableInTouchMode(true);
                    inputEt.requestFocus();
                    InputMethodManager inputManager =
                            (InputMethodManager) inputEt.getContext()
                                    .getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(inputEt, 0);
                }
            }
        }, 200);
    }
    /**
     * Callback for the remark dialog. onOkClickSave gets text that passed both checks, and
     * onDismiss fires only from the Cancel button.
     */
    public interface OnOKClickSaveListener {
        void onOkClickSave(String name);

        void onDismiss();
    }
}
