package com.ellafen.todayperiphery.domain.params;

public class PayWXParams {

    private String _t;
    private String type;
    private String price;
    private String money;
    private String pay;

    public void set_t(String _t) { this._t = _t; }
    public void setType(String type) { this.type = type; }
    public void setPrice(String price) { this.price = price; }
    public void setMoney(String money) { this.money = money; }
    public void setPay(String pay) { this.pay = pay; }
}
