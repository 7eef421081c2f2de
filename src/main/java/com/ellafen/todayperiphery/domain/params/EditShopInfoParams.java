package com.ellafen.todayperiphery.domain.params;

import java.util.HashMap;
import java.util.List;

public class EditShopInfoParams {

    private String _t;
    private String name;
    private String brief;
    private String slogan;
    private String tel;
    private String logo;
    private List<HashMap<String, String>> images;

    public void set_t(String _t) { this._t = _t; }
    public void setName(String name) { this.name = name; }
    public void setBrief(String brief) { this.brief = brief; }
    public void setSlogan(String slogan) { this.slogan = slogan; }
    public void setTel(String tel) { this.tel = tel; }
    public void setLogo(String logo) { this.logo = logo; }
    public void setImages(List<HashMap<String, String>> images) { this.images = images; }
}
