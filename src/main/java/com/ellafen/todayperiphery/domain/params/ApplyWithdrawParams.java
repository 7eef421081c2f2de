package com.ellafen.todayperiphery.domain.params;

public class ApplyWithdrawParams {
}
