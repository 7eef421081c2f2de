// Stand-in for the Amap map SDK's UI settings; the stand-in map draws no controls.
package com.amap.api.maps;

public class UiSettings {
    public void setZoomControlsEnabled(boolean enabled) {}
}
