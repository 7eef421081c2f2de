package com.ellafen.todayperiphery.domain.params;

import java.util.HashMap;
import java.util.List;

public class ReviewdParams {

    private String _t;
    private String id;
    private String logo;
    private Object license;
    private List<HashMap<Object, Object>> images;

    public void set_t(String _t) { this._t = _t; }
    public void setId(String id) { this.id = id; }
    public String getLogo() { return logo; }
    public void setLogo(String logo) { this.logo = logo; }
    public Object getLicense() { return license; }
    public void setLicense(Object license) { this.license = license; }
    public List<HashMap<Object, Object>> getImages() { return images; }
    public void setImages(List<HashMap<Object, Object>> images) { this.images = images; }
}
