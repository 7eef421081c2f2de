/*
 * Carries four mutable strings, _t, age, sex and is_business, and implements Serializable so
 * instances can go through Java object serialization.
 */
package com.ellafen.todayperiphery.domain.params;

import java.io.Serializable;

public class LastRegistParams implements Serializable {

    private String _t;
    /**
     * Starts as an empty string, unlike the other three fields, which start null; is_business is
     * likewise text, not a boolean.
     */
    private String age = "";
    private String sex;
    private String is_business;

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String get_t() {
        return _t;
    }

    public void set_t(String _t) {
        this._t = _t;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getIs_business() {
        return is_business;
    }

    public void setIs_business(String is_business) {
        this.is_business = is_business;
    }
}
