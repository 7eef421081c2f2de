package com.ellafen.todayperiphery.domain.result;

/**
 * 功能: 核销订单
 */

public class WriteoffOrderResult {
}
