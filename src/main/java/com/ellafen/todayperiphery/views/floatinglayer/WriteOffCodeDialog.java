/*
 * Builds write-off (order redemption) summary dialogs from an OrderBean whose amounts arrive as
 * strings. Each amount is parsed to a double and shown with two decimals. showWriteOff is a
 * one-button receipt that closes the dialog, finishes the host activity and broadcasts
 * ErHeXiActivityMsg. InputshowWriteOff shows the amount to pay, forwards both buttons to a
 * listener and returns the dialog so that the caller can close it.
 */
package com.ellafen.todayperiphery.views.floatinglayer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.bean.OrderBean;
import com.ellafen.todayperiphery.domain.event.ErHeXiActivityMsg;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;

public class WriteOffCodeDialog {


    public static void showWriteOff(final Context mContext, final Activity activity, final OrderBean bean) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        final AlertDialog alertDialog = builder.create();

        alertDialog.show();
        alertDialog.getWindow().setBackgroundDrawable(mContext.getResources()
                .getDrawable(R.drawable.actionsheet_normal));
        alertDialog.getWindow().setContentView(R.layout.dialog_writeoff);
        TextView tv_all_price = alertDialog.getWindow().findViewById(R.id.tv_all_price);
        // parseDouble throws on a missing or non-numeric total, so the bean must carry numeric
        // strings for total, money and dic.
        double total = Double.parseDouble(bean.getTotal());
        tv_all_price.setText("客户消费金额：" + new DecimalFormat("0.00").
                format(total));
        TextView tv_pay_price = alertDialog.getWindow().findViewById(R.id.tv_pay_price);
        tv_pay_price.setText("实际收款：" + new DecimalFormat("0.00").
                format(Double.parseDouble(bean.getMoney())) + "元");
        TextView tv_Discount_price = alertDialog.getWindow().findViewById(R.id.tv_Discount_price);
        tv_Discount_price.setText("优惠券抵扣：" + new DecimalFormat("0.00").
                format(Double.parseDouble(bean.getDic())));
        TextView btn_ok = alertDialog.getWindow().findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the activity finishes so that its window is not
                // left attached to a destroyed activity. The event is posted afterwards.
                alertDialog.dismiss();
                activity.finish();

                EventBus.getDefault().post(new ErHeXiActivityMsg());
            }
        });
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    public static AlertDialog InputshowWriteOff(final Activity mContext, final OrderBean bean, final OnFloatingLayerClickLisenter layerClickLisenter) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        final AlertDialog alertDialog = builder.create();

        alertDialog.show();
        alertDialog.getWindow().setBackgroundDrawable(mContext.getResources()
                .getDrawable(R.drawable.actionsheet_normal));
        alertDialog.getWindow().setContentView(R.layout.dialog_inptwriteoff);
        TextView tv_all_price = alertDialog.getWindow().findViewById(R.id.tv_all_price);
        // Here total is divided by 100 before display, for example "1250" shows as "12.50". Money
        // and dic are shown unscaled, as in showWriteOff.
        double total = Double.parseDouble(bean.getTotal())/100;
        tv_all_price.setText("本次消费：" + new DecimalFormat("0.00").
                format(total));
        TextView tv_pay_price = alertDialog.getWindow().findViewById(R.id.tv_pay_price);
        tv_pay_price.setText("请支付" + new DecimalFormat("0.00").
                format(Double.parseDouble(bean.getMoney())) + "元");
        TextView tv_Discount_price = alertDialog.getWindow().findViewById(R.id.tv_Discount_price);
        tv_Discount_price.setText("优惠抵扣：" + new DecimalFormat("0.00").
                format(Double.parseDouble(bean.getDic())));
        TextView btn_ok = alertDialog.getWindow().findViewById(R.id.btn_ok);
        TextView btn_cancle = alertDialog.getWindow().findViewById(R.id.btn_canclesss);
        // Neither button dismisses the dialog itself; the listener decides, using the returned
        // AlertDialog.
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("fffffffffffffffff","dialog里面的确定");
                layerClickLisenter.onDismiss();
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layerClickLisenter.onOkClick();
            }
        });
        // Without a setCancelable call the dialog keeps the default, so the back key can still
        // close it.
        alertDialog.setCanceledOnTouchOutside(false);

        alertDialog.show();

        return alertDialog;
    }
}
