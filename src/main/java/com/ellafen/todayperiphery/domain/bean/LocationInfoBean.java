package com.ellafen.todayperiphery.domain.bean;

import java.io.Serializable;

public class LocationInfoBean implements Serializable {

    private String address;
    private String cityCode;
    private String cityName;
    private String districtCode;
    private String latitude;
    private String longitude;
    private String poiName;
    private String provinceCode;
    private String provinceName;
    private String districtName;
    private String addressContent;

    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getCityCode() { return cityCode; }
    public void setCityCode(String cityCode) { this.cityCode = cityCode; }
    public String getCityName() { return cityName; }
    public void setCityName(String cityName) { this.cityName = cityName; }
    public String getDistrictCode() { return districtCode; }
    public void setDistrictCode(String districtCode) { this.districtCode = districtCode; }
    public String getLatitude() { return latitude; }
    public void setLatitude(String latitude) { this.latitude = latitude; }
    public String getLongitude() { return longitude; }
    public void setLongitude(String longitude) { this.longitude = longitude; }
    public String getPoiName() { return poiName; }
    public void setPoiName(String poiName) { this.poiName = poiName; }
    public String getProvinceCode() { return provinceCode; }
    public void setProvinceCode(String provinceCode) { this.provinceCode = provinceCode; }
    public void setProvinceName(String provinceName) { this.provinceName = provinceName; }
    public void setDistrictName(String districtName) { this.districtName = districtName; }
    public void setAddressContent(String addressContent) { this.addressContent = addressContent; }
}
