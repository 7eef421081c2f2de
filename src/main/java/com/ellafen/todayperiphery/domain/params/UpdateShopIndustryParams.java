/*
 * Holds three mutable strings, _t, cate_id and industry, the same pair of category fields that the
 * review class carries alongside its time fields.
 */
package com.ellafen.todayperiphery.domain.params;

public class UpdateShopIndustryParams {

    private String _t;
    /**
     * Neither field is checked against the other, so either can be set alone; both start null.
     */
    private String cate_id;
    private String industry;

    public String get_t() {
        return _t;
    }

    public void set_t(String _t) {
        this._t = _t;
    }

    public String getCate_id() {
        return cate_id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }
}
