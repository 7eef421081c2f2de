package com.ellafen.todayperiphery.domain.params;

public class TransferParams {
}
