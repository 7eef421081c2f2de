package com.ellafen.todayperiphery.domain.params;

public class UpdateShopUserParams {

    private String _t;
    private String principal;
    private String phone;

    public void set_t(String _t) { this._t = _t; }
    public void setPrincipal(String principal) { this.principal = principal; }
    public void setPhone(String phone) { this.phone = phone; }
}
