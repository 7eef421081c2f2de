/*
 * Callback that AlipayHandler invokes with the final success or failure of a payment.
 */
package com.ellafen.todayperiphery.pay.alipay;

/**
 * 功能: 支付结果监听
 */

public interface OnPayCompleteListener {

    void payComplete();

    void payError();
}
