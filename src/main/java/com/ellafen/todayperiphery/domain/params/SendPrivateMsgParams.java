package com.ellafen.todayperiphery.domain.params;

public class SendPrivateMsgParams {

    private String _t;
    private String to;
    private String to_role;
    private String from_role;
    private String body;

    public void set_t(String _t) { this._t = _t; }
    public void setTo(String to) { this.to = to; }
    public void setTo_role(String to_role) { this.to_role = to_role; }
    public void setFrom_role(String from_role) { this.from_role = from_role; }
    public void setBody(String body) { this.body = body; }
}
