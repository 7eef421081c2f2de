/*
 * Holds a single string, _v, that starts as "and" rather than null.
 */
package com.ellafen.todayperiphery.domain.params;

public class RefreshParams {

    private String _v = "and";

    public String get_v() {
        return _v;
    }

    public void set_v(String _v) {
        this._v = _v;
    }
}
