package com.ellafen.myutils.indexbar.cityindex;

import com.ellafen.myutils.indexbar.IndexBar.bean.BaseIndexPinyinBean;

/** A contact row: city is the display name that is indexed, cityId the user id. */
public class CityBean extends BaseIndexPinyinBean {
    private String city;
    private String cityId;
    private String avatar;
    private String shop_name;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    @Override
    public String getTarget() {
        return city;
    }
}
