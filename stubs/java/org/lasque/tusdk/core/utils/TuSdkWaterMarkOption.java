// Stand-in for the TuSDK watermark settings; the stand-in camera applies no watermark.
package org.lasque.tusdk.core.utils;

import android.graphics.Bitmap;

public class TuSdkWaterMarkOption {
    public enum TextPosition { Right }

    public enum WaterMarkPosition { BottomRight }

    public void setMarkText(String text) {}

    public void setMarkTextColor(String color) {}

    public void setMarkTextSize(int size) {}

    public void setMarkTextShadowColor(String color) {}

    public void setMarkImage(Bitmap image) {}

    public void setMarkTextPosition(TextPosition position) {}

    public void setMarkPosition(WaterMarkPosition position) {}

    public void setMarkMargin(int margin) {}

    public void setMarkTextPadding(int padding) {}
}
