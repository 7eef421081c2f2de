package com.ellafen.todayperiphery.domain.params;

import java.util.HashMap;

public class UserAuthenticationParams {

    private String _t;
    private String name;
    private String IDCard;
    private String phone;
    private HashMap<Object, Object> images;

    public void set_t(String _t) { this._t = _t; }
    public void setName(String name) { this.name = name; }
    public void setIDCard(String IDCard) { this.IDCard = IDCard; }
    public void setPhone(String phone) { this.phone = phone; }
    public void setImages(HashMap<Object, Object> images) { this.images = images; }
}
