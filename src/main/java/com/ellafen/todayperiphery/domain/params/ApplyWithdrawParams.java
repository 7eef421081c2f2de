package com.ellafen.todayperiphery.domain.params;

public class ApplyWithdrawParams {

    private String _t;
    private String money;

    public void set_t(String _t) { this._t = _t; }
    public void setMoney(String money) { this.money = money; }
}
