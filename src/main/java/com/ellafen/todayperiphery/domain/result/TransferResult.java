package com.ellafen.todayperiphery.domain.result;

/**
 * 功能: 转赠优惠券
 */

public class TransferResult {
}
