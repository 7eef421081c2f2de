package com.ellafen.todayperiphery.domain.params;

public class BindWchatParams {

    private String _t;
    private String uid;
    private String nickname;
    private String avatar;

    public void set_t(String _t) { this._t = _t; }
    public void setUid(String uid) { this.uid = uid; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
}
