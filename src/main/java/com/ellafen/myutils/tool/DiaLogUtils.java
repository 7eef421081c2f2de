/*
 * Builds two-button confirmation dialogs by loading an app layout into a plain AlertDialog window,
 * filling in title, message and button text, and routing the buttons to an OnOKClickLisenter.
 * Every method follows the same order: create, show, set the window background and content view,
 * look views up by ID, set texts and colours, attach click handlers, set the cancel rules, then
 * show again. Each confirm button dismisses the dialog and then calls OnClick(), and each cancel
 * button dismisses it and then calls dismiss(). The listener must be non-null, or a button tap
 * throws a NullPointerException.
 */
package com.ellafen.myutils.tool;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ellafen.myutils.R;

public class DiaLogUtils {
    /**
     * Sets only the message text; the title and both button labels stay as defined in
     * check_version_update_dialog_new.
     */
    public static void showDialog(Context mContext,String textContent, final OnOKClickLisenter onOKClickLisenter) {
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(mContext);
        final AlertDialog alertDialog = builder.create();
        // show() runs before the window content is set, so the dialog's own content is already
        // installed and setContentView then replaces it instead of being overwritten later.
        alertDialog.show();
        // The same background drawable is applied in every method, so all of these dialogs share
        // one window frame.
        alertDialog.getWindow().setBackgroundDrawable(
                mContext.getResources().getDrawable(R.drawable.actionsheet_normal));
        alertDialog.getWindow().setContentView(
                R.layout.check_version_update_dialog_new);
        // These lookups only work after setContentView, and the layout must contain these IDs with
        // compatible view types, or the assignment fails or setText throws.
        final Button cancelBtn = alertDialog.getWindow().findViewById(R.id.btn_cancel);
        final TextView tv_upgrade_text = alertDialog.getWindow().findViewById(R.id.tv_upgrade_text);
        tv_upgrade_text.setText(textContent);
        final Button updateBtn = alertDialog.getWindow().findViewById(R.id.btn_update);
        // The dialog is dismissed before the callback runs, so the callback can safely open
        // another dialog or screen.
        updateBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                onOKClickLisenter.OnClick();
            }
        });
        // Cancel reports through the listener's dismiss(), which is separate from the dialog's own
        // dismiss().
        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                onOKClickLisenter.dismiss();
            }
        });
        // With these two settings, the back key closes the dialog but outside taps do not. Closing
        // with back calls neither listener method, because only the two button handlers call it.
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();

    }
    /**
     * Uses the same layout as the one-text version, but also sets the title and both button
     * labels, and colours the two buttons from hex strings.
     */
    public static void showDialog(Context mContext,String titles,String subtitle,String leftName,String rightname, final OnOKClickLisenter onOKClickLisenter) {

        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(mContext);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        alertDialog.getWindow().setBackgroundDrawable(
                mContext.getResources().getDrawable(R.drawable.actionsheet_normal));
        alertDialog.getWindow().setContentView(
                R.layout.check_version_update_dialog_new);
        final Button cancelBtn = alertDialog.getWindow().findViewById(R.id.btn_cancel);
        final TextView title = alertDialog.getWindow().findViewById(R.id.title);
        title.setText(titles);
        cancelBtn.setText(leftName);
        cancelBtn.setTextColor(Color.parseColor("#444444"));
        final TextView tv_upgrade_text = alertDialog.getWindow().findViewById(R.id.tv_upgrade_text);
        tv_upgrade_text.setText(subtitle);
        final Button updateBtn = alertDialog.getWindow().findViewById(R.id.btn_update);
        updateBtn.setTextColor(Color.parseColor("#f85959"));
        updateBtn.setText(rightname);
        updateBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                onOKClickLisenter.OnClick();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                onOKClickLisenter.dismiss();
            }
        });
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();

    }
    /**
     * Builds exactly the same dialog as the six-argument showDialog: same layout, colours and
     * callbacks.
     */
    public static void showClearCommentDialog(Context mContext,String titles,String subtitle,String leftName,String rightname, final OnOKClickLisenter onOKClickLisenter) {

        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(mContext);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        alertDialog.getWindow().setBackgroundDrawable(
                mContext.getResources().getDrawable(R.drawable.actionsheet_normal));
        alertDialog.getWindow().setContentView(
                R.layout.check_version_update_dialog_new);
        final Button cancelBtn = alertDialog.getWindow().findViewById(R.id.btn_cancel);
        final TextView title = alertDialog.getWindow().findViewById(R.id.title);
        title.setText(titles);
        cancelBtn.setText(leftName);
        cancelBtn.setTextColor(Color.parseColor("#444444"));
        final TextView tv_upgrade_text = alertDialog.getWindow().findViewById(R.id.tv_upgrade_text);
        tv_upgrade_text.setText(subtitle);
        final Button updateBtn = alertDialog.getWindow().findViewById(R.id.btn_update);
        updateBtn.setTextColor(Color.parseColor("#f85959"));
        updateBtn.setText(rightname);
        updateBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                onOKClickLisenter.OnClick();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                onOKClickLisenter.dismiss();
            }
        });
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();

    }
    /**
     * Uses layout dialog_confirm, which must contain btn_cancel, title, tv_upgrade_text and btn_update,
     * or the casts and setText calls below fail. The cancel label comes from the layout, and only
     * its colour is set here.
     */
    public static void showDialog(Context mContext,String titles,String subtitle,String rightname, final OnOKClickLisenter onOKClickLisenter) {

        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(mContext);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        alertDialog.getWindow().setBackgroundDrawable(
                mContext.getResources().getDrawable(R.drawable.actionsheet_normal));
        alertDialog.getWindow().setContentView(
                R.layout.dialog_confirm);
        final Button cancelBtn = alertDialog.getWindow().findViewById(R.id.btn_cancel);
        final TextView title = alertDialog.getWindow().findViewById(R.id.title);
        title.setText(titles);
        cancelBtn.setTextColor(Color.parseColor("#444444"));
        final TextView tv_upgrade_text = alertDialog.getWindow().findViewById(R.id.tv_upgrade_text);
        tv_upgrade_text.setText(subtitle);
        final Button updateBtn = alertDialog.getWindow().findViewById(R.id.btn_update);
        updateBtn.setTextColor(Color.parseColor("#24c789"));
        updateBtn.setText(rightname);
        updateBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                onOKClickLisenter.OnClick();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                onOKClickLisenter.dismiss();
            }
        });
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();

    }

    /**
     * Uses the unlogin layout, which has its own IDs (tv_title, tv_subtitle, btn_cancle, btn_ok).
     * The cancel label comes from that layout and is not set here.
     */
    public static void unloginDialog(Context mContext,String titles,String subtitle,String rightname, final OnOKClickLisenter onOKClickLisenter) {

        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(mContext);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        alertDialog.getWindow().setBackgroundDrawable(
                mContext.getResources().getDrawable(R.drawable.actionsheet_normal));
        alertDialog.getWindow().setContentView(
                R.layout.unlogin);
        final TextView tv_title = alertDialog.getWindow().findViewById(R.id.tv_title);
        tv_title.setText(titles);
        final TextView tv_subtitle = alertDialog.getWindow().findViewById(R.id.tv_subtitle);
        tv_subtitle.setText(subtitle);
        // Both buttons are looked up as TextView, so the layout may use any TextView subclass for
        // them, including Button.
        final TextView btn_cancle = alertDialog.getWindow().findViewById(R.id.btn_cancle);
        final TextView btn_ok = alertDialog.getWindow().findViewById(R.id.btn_ok);
        btn_ok.setText(rightname);
        btn_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                onOKClickLisenter.OnClick();
            }
        });
        btn_cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                onOKClickLisenter.dismiss();
            }
        });
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();

    }
    /**
     * A single-button notice: the cancel button is hidden, so the confirm button or the back key
     * is the only way to close it.
     */
    public static void showQuestionDialog(Context mContext,String titles,String subtitle,String rightname, final OnOKClickLisenter onOKClickLisenter) {

        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(mContext);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        alertDialog.getWindow().setBackgroundDrawable(
                mContext.getResources().getDrawable(R.drawable.actionsheet_normal));
        alertDialog.getWindow().setContentView(
                R.layout.check_version_update_dialog_new);
        final Button cancelBtn = alertDialog.getWindow().findViewById(R.id.btn_cancel);
        final TextView title = alertDialog.getWindow().findViewById(R.id.title);
        title.setText(titles);
        cancelBtn.setTextColor(Color.parseColor("#009e9f"));
        // GONE also takes the button out of the layout, so the confirm button can take its space.
        // Its colour and click handler stay set but can never be reached by a tap.
        cancelBtn.setVisibility(View.GONE);
        final TextView tv_upgrade_text = alertDialog.getWindow().findViewById(R.id.tv_upgrade_text);
        tv_upgrade_text.setText(subtitle);
        tv_upgrade_text.setGravity(Gravity.CENTER_VERTICAL);
        // setTextSize(float) takes scaled-pixel units, so 13 follows the user's font scale.
        tv_upgrade_text.setTextSize(13);
        final Button updateBtn = alertDialog.getWindow().findViewById(R.id.btn_update);
        updateBtn.setTextColor(Color.parseColor("#009e9f"));
        updateBtn.setText(rightname);
        updateBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                onOKClickLisenter.OnClick();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                onOKClickLisenter.dismiss();
            }
        });
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();

    }
    /**
     * OnClick runs after the confirm button is tapped and dismiss after the cancel button. Neither
     * runs when the back key closes a dialog.
     */
    public interface OnOKClickLisenter {
        void OnClick();
        void dismiss();
    }

}
