package com.ellafen.todayperiphery.domain.params;

/**
 * 无参
 */
public class NoDataParams {

}
