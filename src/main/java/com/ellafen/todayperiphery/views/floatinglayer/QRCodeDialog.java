package com.ellafen.todayperiphery.views.floatinglayer;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellafen.todayperiphery.R;

/**
 * Shows a QR code image; the image may still be null while it loads.
 */
public class QRCodeDialog {
    public static void qrCodeShow(Context context, Bitmap bitmap) {
        show(context, "我的二维码", bitmap);
    }

    public static void shopShow(Context context, Bitmap bitmap) {
        show(context, "店铺二维码", bitmap);
    }

    private static void show(Context context, String title, Bitmap bitmap) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.show();
        alertDialog.getWindow().setBackgroundDrawable(context.getResources().getDrawable(R.drawable.actionsheet_normal));
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setPadding(pad, pad, pad, pad);
        TextView titleView = new TextView(context);
        titleView.setText(bitmap == null ? title + "加载中" : title);
        titleView.setTextSize(16);
        layout.addView(titleView);
        ImageView imageView = new ImageView(context);
        imageView.setImageBitmap(bitmap);
        layout.addView(imageView, new LinearLayout.LayoutParams(pad * 15, pad * 15));
        alertDialog.getWindow().setContentView(layout);
        alertDialog.setCanceledOnTouchOutside(true);
    }
}
