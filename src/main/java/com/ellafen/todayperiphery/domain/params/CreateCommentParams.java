/*
 * Bundles six mutable strings, _t, type, c_reply, dynamic_id, from_id and content, each with a
 * getter and setter that neither validate nor transform the value, so any combination, including
 * all nulls, can be built.
 */
package com.ellafen.todayperiphery.domain.params;

public class CreateCommentParams {

    private String _t;
    private String type;
    /**
     * None of these fields has a default, so any field not set stays null, and nothing in the
     * class ties c_reply or from_id to the value of type.
     */
    private String c_reply;
    private String dynamic_id;
    private String from_id;
    private String content;

    public String get_t() {
        return _t;
    }

    public void set_t(String _t) {
        this._t = _t;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getC_reply() {
        return c_reply;
    }

    public void setC_reply(String c_reply) {
        this.c_reply = c_reply;
    }

    public String getDynamic_id() {
        return dynamic_id;
    }

    public void setDynamic_id(String dynamic_id) {
        this.dynamic_id = dynamic_id;
    }

    public String getFrom_id() {
        return from_id;
    }

    public void setFrom_id(String from_id) {
        this.from_id = from_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
