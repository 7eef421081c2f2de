/*
 * Groups six mutable strings, _t, id, start_time, business_time, cate_id and industry, each behind
 * a getter and setter that store the value as given; the last two also appear in the
 * industry-update class.
 */
package com.ellafen.todayperiphery.domain.params;

public class ReviewbParams {

    private String _t;
    private String id;
    /**
     * Both time fields are plain text, so no time format and no ordering between start_time and
     * business_time is checked here; all fields start null.
     */
    private String start_time;
    private String business_time;
    private String cate_id;
    private String industry;

    public String get_t() {
        return _t;
    }

    public void set_t(String _t) {
        this._t = _t;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getBusiness_time() {
        return business_time;
    }

    public void setBusiness_time(String business_time) {
        this.business_time = business_time;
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
