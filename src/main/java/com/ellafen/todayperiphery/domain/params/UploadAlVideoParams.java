/*
 * Holds _t and vod as mutable strings; the setter stores vod exactly as given, with no length or
 * content check.
 */
package com.ellafen.todayperiphery.domain.params;

public class UploadAlVideoParams {

    private String _t;
    private String vod;

    public String get_t() {
        return _t;
    }

    public void set_t(String _t) {
        this._t = _t;
    }

    public String getVod() {
        return vod;
    }

    public void setVod(String vod) {
        this.vod = vod;
    }
}
