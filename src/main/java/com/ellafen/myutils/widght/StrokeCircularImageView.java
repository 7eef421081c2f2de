package com.ellafen.myutils.widght;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ellafen.myutils.R;

/** ImageView drawn inside a circle with a ring round it (strokeCircularWidth, strokeCircularColor). */
public class StrokeCircularImageView extends ImageView {
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clip = new Path();

    public StrokeCircularImageView(Context context) {
        this(context, null);
    }

    public StrokeCircularImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StrokeCircularImageView);
        strokePaint.setStrokeWidth(a.getDimension(R.styleable.StrokeCircularImageView_strokeCircularWidth,
                context.getResources().getDisplayMetrics().density));
        strokePaint.setColor(a.getColor(R.styleable.StrokeCircularImageView_strokeCircularColor, 0xFFDDDDDD));
        a.recycle();
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float r = Math.min(cx, cy) - strokePaint.getStrokeWidth() / 2;
        clip.reset();
        clip.addCircle(cx, cy, r, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
        if (strokePaint.getStrokeWidth() > 0) {
            canvas.drawCircle(cx, cy, r, strokePaint);
        }
    }
}
