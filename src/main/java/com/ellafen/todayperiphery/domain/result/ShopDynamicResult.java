package com.ellafen.todayperiphery.domain.result;

/**
 * 功能: 商户动态
 */

public class ShopDynamicResult {
}
