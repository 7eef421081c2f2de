/*
 * Integer message codes that AlipayHandler switches on to start a payment or to read its result.
 */
package com.ellafen.todayperiphery.pay.alipay;

/**
 * 功能: 支付宝支付使用
 */

public class AlipayFlag {
    public static final int SDK_PAY_FLAG = 1;
    public static final int START_PAY_FLAG = 2;
}
