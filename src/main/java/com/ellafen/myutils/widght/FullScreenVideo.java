package com.ellafen.myutils.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/** VideoView that fills the space it is given instead of keeping the video's aspect ratio. */
public class FullScreenVideo extends VideoView {
    public FullScreenVideo(Context context) {
        super(context);
    }

    public FullScreenVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    }
}
