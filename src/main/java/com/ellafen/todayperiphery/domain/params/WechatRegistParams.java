package com.ellafen.todayperiphery.domain.params;

import java.io.Serializable;

public class WechatRegistParams implements Serializable {

    private String uid;
    private String nickname;
    private String avatar;
    private String phone;
    private String code;
    private String password;

    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public void setCode(String code) { this.code = code; }
    public void setPassword(String password) { this.password = password; }
}
