package com.ellafen.todayperiphery.domain.params;

public class PaypwdParams {

    private String _t;
    private String phone;
    private String code;
    private String pay_pwd;

    public void set_t(String _t) { this._t = _t; }
    public void setPhone(String phone) { this.phone = phone; }
    public void setCode(String code) { this.code = code; }
    public void setPay_pwd(String pay_pwd) { this.pay_pwd = pay_pwd; }
}
