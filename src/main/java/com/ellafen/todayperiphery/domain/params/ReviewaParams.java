package com.ellafen.todayperiphery.domain.params;

public class ReviewaParams {

    private String _t;
    private String name;
    private String brief;
    private String slogan;
    private String tel;
    private String principal;
    private String phone;

    public void set_t(String _t) { this._t = _t; }
    public void setName(String name) { this.name = name; }
    public void setBrief(String brief) { this.brief = brief; }
    public void setSlogan(String slogan) { this.slogan = slogan; }
    public void setTel(String tel) { this.tel = tel; }
    public void setPrincipal(String principal) { this.principal = principal; }
    public void setPhone(String phone) { this.phone = phone; }
}
