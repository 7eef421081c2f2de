package com.ellafen.todayperiphery.domain.result;

public class AddDraftResult {
    private String flag;
    public String getFlag() { return flag; }
}
