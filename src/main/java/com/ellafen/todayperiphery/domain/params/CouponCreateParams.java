package com.ellafen.todayperiphery.domain.params;

import java.util.List;

public class CouponCreateParams {

    private String _t;
    private String id;
    private String type;
    private String c_type;
    private String tags;
    private String draft_time;
    private String address;
    private String area;
    private String city;
    private String province;
    private String lat;
    private String lng;
    private String less_price;
    private String valid_end;
    private String title;
    private String tpl;
    private String num;
    private String discount;
    private String full_price;
    private String dedu_price;
    private String use_rules;
    private String valid_start;
    private List<String> privilege;

    public void set_t(String _t) { this._t = _t; }
    public void setType(String type) { this.type = type; }
    public void setC_type(String c_type) { this.c_type = c_type; }
    public void setTags(String tags) { this.tags = tags; }
    public void setDraft_time(String draft_time) { this.draft_time = draft_time; }
    public String getDraft_time() { return draft_time; }
    public void setId(String id) { this.id = id; }
    public void setAddress(String address) { this.address = address; }
    public void setArea(String area) { this.area = area; }
    public void setCity(String city) { this.city = city; }
    public void setProvince(String province) { this.province = province; }
    public void setLat(String lat) { this.lat = lat; }
    public void setLng(String lng) { this.lng = lng; }
    public void setLess_price(String less_price) { this.less_price = less_price; }
    public void setValid_end(String valid_end) { this.valid_end = valid_end; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getTpl() { return tpl; }
    public void setTpl(String tpl) { this.tpl = tpl; }
    public String getNum() { return num; }
    public void setNum(String num) { this.num = num; }
    public String getDiscount() { return discount; }
    public void setDiscount(String discount) { this.discount = discount; }
    public String getFull_price() { return full_price; }
    public void setFull_price(String full_price) { this.full_price = full_price; }
    public String getDedu_price() { return dedu_price; }
    public void setDedu_price(String dedu_price) { this.dedu_price = dedu_price; }
    public String getUse_rules() { return use_rules; }
    public void setUse_rules(String use_rules) { this.use_rules = use_rules; }
    public String getValid_start() { return valid_start; }
    public void setValid_start(String valid_start) { this.valid_start = valid_start; }
    public void setPrivilege(List<String> privilege) { this.privilege = privilege; }
}
