package com.ellafen.myutils.tool.actionsheet;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellafen.myutils.R;

/**
 * Bottom sheet of photo choices. showSheet: 100 album, 200 camera. showSheet_r: 100 video,
 * 150 album (several images), 200 camera; the video choice is left out after GoneVideo until
 * VisibleVideo.
 */
public class ActionSheet {
    private static boolean showVideo = true;

    public interface OnActionSheetSelected {
        void onClick(int whichButton);
    }

    public static void GoneVideo() {
        showVideo = false;
    }

    public static void VisibleVideo() {
        showVideo = true;
    }

    public static Dialog showSheet(Context context, OnActionSheetSelected listener, DialogInterface.OnCancelListener cancelListener) {
        return show(context, listener, cancelListener, false, 100);
    }

    public static Dialog showSheet_r(Context context, OnActionSheetSelected listener, DialogInterface.OnCancelListener cancelListener) {
        return show(context, listener, cancelListener, showVideo, 150);
    }

    private static Dialog show(Context context, final OnActionSheetSelected listener,
                               DialogInterface.OnCancelListener cancelListener, boolean video, int albumCode) {
        final Dialog dialog = new Dialog(context, R.style.MyUtilsDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.myutils_actionsheet, null);
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onClick((Integer) v.getTag());
            }
        };
        TextView videoItem = view.findViewById(R.id.myutils_sheet_video);
        videoItem.setVisibility(video ? View.VISIBLE : View.GONE);
        videoItem.setTag(100);
        view.findViewById(R.id.myutils_sheet_album).setTag(albumCode);
        view.findViewById(R.id.myutils_sheet_camera).setTag(200);
        videoItem.setOnClickListener(click);
        view.findViewById(R.id.myutils_sheet_album).setOnClickListener(click);
        view.findViewById(R.id.myutils_sheet_camera).setOnClickListener(click);
        view.findViewById(R.id.myutils_sheet_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.setOnCancelListener(cancelListener);
        dialog.setContentView(view);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }
}
