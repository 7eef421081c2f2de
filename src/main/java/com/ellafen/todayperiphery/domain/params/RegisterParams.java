package com.ellafen.todayperiphery.domain.params;

import java.io.Serializable;

public class RegisterParams implements Serializable {

    private String phone;
    private String code;
    private String password;
    private String nickname;
    private String avatar;
    private String province;
    private String city;
    private String area;

    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public void setCode(String code) { this.code = code; }
    public void setPassword(String password) { this.password = password; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public void setProvince(String province) { this.province = province; }
    public void setCity(String city) { this.city = city; }
    public void setArea(String area) { this.area = area; }
}
