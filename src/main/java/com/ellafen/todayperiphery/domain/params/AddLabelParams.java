/*
 * Holds two mutable string values, _t and name, read and written only through plain getters and
 * setters with no checks.
 */
package com.ellafen.todayperiphery.domain.params;

public class AddLabelParams {

    private String _t;
    private String name;

    public String get_t() {
        return _t;
    }

    public void set_t(String _t) {
        this._t = _t;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
