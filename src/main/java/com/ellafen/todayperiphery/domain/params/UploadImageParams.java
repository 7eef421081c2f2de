package com.ellafen.todayperiphery.domain.params;

public class UploadImageParams {

    private String _t;
    private byte[] image;

    public void set_t(String _t) { this._t = _t; }
    public void setImage(byte[] image) { this.image = image; }
}
