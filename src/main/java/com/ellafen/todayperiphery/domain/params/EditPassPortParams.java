package com.ellafen.todayperiphery.domain.params;

public class EditPassPortParams {

    private String _t;
    private String nickname;
    private String sign;
    private String age;
    private String sex;

    public void set_t(String _t) { this._t = _t; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public void setSign(String sign) { this.sign = sign; }
    public void setAge(String age) { this.age = age; }
    public void setSex(String sex) { this.sex = sex; }
}
