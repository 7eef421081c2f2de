// Stand-in for the Alipay SDK's payment (billing): answers unpaid, resultStatus 6001 (cancelled), unless test code set paid.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    /** Test code only: true makes pay answer resultStatus 9000 (paid). */
    public static boolean paid;

    public PayTask(Activity activity) {}

    public String pay(String orderInfo, boolean showLoading) {
        return paid ? "resultStatus={9000};memo={};result={}" : "resultStatus={6001};memo={支付未完成};result={}";
    }
}
