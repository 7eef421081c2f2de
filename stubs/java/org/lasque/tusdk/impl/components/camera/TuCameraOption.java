// Stand-in for the TuSDK camera options; the stand-in camera (Android's capture intent) has no filters or effects.
package org.lasque.tusdk.impl.components.camera;

public class TuCameraOption {
    public boolean enableFaceDetection;

    public void setSaveToAlbum(boolean b) {}

    public void setEnableFilters(boolean b) {}

    public void setShowFilterDefault(boolean b) {}

    public void setEnableFilterConfig(boolean b) {}

    public void setSaveLastFilter(boolean b) {}

    public void setAutoSelectGroupDefaultFilter(boolean b) {}

    public void setEnableFiltersHistory(boolean b) {}

    public void setEnableOnlineFilter(boolean b) {}

    public void setDisplayFiltersSubtitles(boolean b) {}

    public void setEnableCaptureWithVolumeKeys(boolean b) {}

    public void setEnableLongTouchCapture(boolean b) {}

    public void setEnablePreview(boolean b) {}

    public TuCameraFragment fragment() { return new TuCameraFragment(); }
}
