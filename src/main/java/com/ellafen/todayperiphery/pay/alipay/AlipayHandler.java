/*
 * Runs an Alipay payment in two message steps on one shared Handler. A START_PAY_FLAG message
 * carrying the order string starts a background thread that calls PayTask.pay. That thread posts
 * the raw result back as SDK_PAY_FLAG, which is parsed into a toast plus a listener callback. The
 * instance and its activity reference are static, so each getAlipayHandler call retargets every
 * user, and a listener must be set before a result arrives.
 */
package com.ellafen.todayperiphery.pay.alipay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.ellafen.myutils.tool.LoggerUtils;

import java.lang.ref.WeakReference;

public class AlipayHandler extends Handler {


    private static AlipayHandler handler;
    private static WeakReference<Activity> mActivityRef;
    private static Context mAppContext;
    private OnPayCompleteListener mListener;
    public void setOnPayCompleteListener(OnPayCompleteListener listener) {
        mListener = listener;
    }


    private AlipayHandler() {
    }

    /**
     * Each call replaces the weak activity reference and the application context, even when the
     * instance already exists. The no-argument Handler constructor ties the instance to the Looper
     * of the first caller's thread, and both message cases run there.
     */
    public synchronized static AlipayHandler getAlipayHandler(Activity context) {
        mActivityRef = new WeakReference<Activity>(context);
        mAppContext = context.getApplicationContext();
        if (handler == null) {
            handler = new AlipayHandler();
        }
        return handler;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case AlipayFlag.SDK_PAY_FLAG: {
                PayResult payResult = new PayResult((String) msg.obj);
                // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约期间提供的公钥做验签
                payResult.getResult();


                String resultStatus = payResult.getResultStatus();

                // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                if (TextUtils.equals(resultStatus, "9000")) {
                    Toast.makeText(mAppContext, "支付成功", Toast.LENGTH_SHORT).show();
                    mListener.payComplete();
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    // Status 8000 only shows a toast, and neither listener method fires.
                    Toast.makeText(mAppContext, "支付结果确认中", Toast.LENGTH_SHORT).show();
                } else {
                    // Any status other than 9000 or 8000 counts as failure and calls payError,
                    // including a null or empty one, since TextUtils.equals then returns false.
                    Toast.makeText(mAppContext, "支付失败", Toast.LENGTH_SHORT).show();
                    mListener.payError();
                }
                break;
            }
            case AlipayFlag.START_PAY_FLAG: {
                final String orderResult = (String) msg.obj;
                // The activity is held weakly, so if it has been collected before this message
                // runs, no payment starts and no callback ever fires.
                final Activity activity = mActivityRef.get();
                if (activity == null) {
                    break;
                }
                Runnable payRunnable = new Runnable() {


                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(activity);
                        String result = alipay.pay(orderResult, true);
                        LoggerUtils.out("支付返回的字符串："+result);
                        Message msg = new Message();
                        msg.what = AlipayFlag.SDK_PAY_FLAG;
                        msg.obj = result;
                        // Sending through the static instance brings the result back onto the
                        // handler's Looper, so the toasts and listener calls run there and not on
                        // this worker thread.
                        AlipayHandler.handler.sendMessage(msg);
                    }
                };

                // 必须异步调用
                Thread payThread = new Thread(payRunnable);
                payThread.start();
                break;
            }
            default:
                break;
        }
    }


}
