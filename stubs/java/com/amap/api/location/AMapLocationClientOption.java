// Stand-in for the Amap location SDK's options; the stand-in answers once per startLocation from Android's last known location, so they change nothing.
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode { Hight_Accuracy, Battery_Saving }

    public void setLocationMode(AMapLocationMode mode) {}

    public void setOnceLocation(boolean once) {}

    public void setOnceLocationLatest(boolean latest) {}

    public void setNeedAddress(boolean needAddress) {}

    public void setWifiActiveScan(boolean scan) {}

    public void setInterval(long millis) {}

    public void setMockEnable(boolean enable) {}

    public void setHttpTimeOut(long millis) {}

    public void setLocationCacheEnable(boolean enable) {}
}
