package com.ellafen.myutils.manager;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ellafen.myutils.R;

/**
 * Holds one dialog at a time: the loading dialog or a confirm dialog. dimissDialog closes
 * whichever is showing.
 */
public class DialogManager {
    private static Dialog dialog;
    private static TextView msgView;

    public interface OnConfirmListener {
        void Ok();

        void cancel();
    }

    public static void showLoading(Context context) {
        dimissDialog();
        dialog = new Dialog(context, R.style.MyUtilsDialog);
        dialog.setContentView(R.layout.myutils_loading_dialog);
        msgView = dialog.findViewById(R.id.myutils_loading_msg);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static void setMsg(String msg) {
        if (msgView != null) {
            msgView.setText(msg);
        }
    }

    public static void dimissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        msgView = null;
    }

    /** Ok closes the dialog before calling the listener; cancel leaves closing to the listener. */
    public static void showConfirmDialog(Context context, String title, String msg, String okText,
                                         String cancelText, final OnConfirmListener listener) {
        dimissDialog();
        dialog = new Dialog(context, R.style.MyUtilsDialog);
        dialog.setContentView(R.layout.check_version_update_dialog_new);
        ((TextView) dialog.findViewById(R.id.title)).setText(title);
        TextView tvMsg = dialog.findViewById(R.id.tv_upgrade_text);
        tvMsg.setText(msg);
        tvMsg.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
        Button ok = dialog.findViewById(R.id.btn_update);
        ok.setText(okText);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dimissDialog();
                listener.Ok();
            }
        });
        Button cancel = dialog.findViewById(R.id.btn_cancel);
        cancel.setText(cancelText);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.cancel();
            }
        });
        dialog.show();
    }
}
