package com.ellafen.myutils.tool.choosebirthday;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel picker. The item in the middle is the selected one; the listener hears of it once the
 * wheel has come to rest. It wraps around unless setNotLoop is called. The list given to setItems
 * is kept, not copied, so a caller may change it in place and invalidate.
 */
public class LoopView extends View {
    private static final int VISIBLE = 7;
    private List<String> items = new ArrayList<>();
    private boolean loop = true;
    private float pos;
    private int selectedItem;
    private boolean moving;
    private OnItemSelectedListener listener;
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final Scroller scroller;
    private final GestureDetector gesture;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        centerPaint.setColor(0xFF333333);
        outerPaint.setColor(0xFFAAAAAA);
        linePaint.setColor(0xFFDDDDDD);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        outerPaint.setTextAlign(Paint.Align.CENTER);
        setTextSize(16);
        gesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                scroller.forceFinished(true);
                moving = false;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                pos = clamp(pos + dy / itemHeight());
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                int h = (int) itemHeight();
                int min = loop ? Integer.MIN_VALUE / 2 : 0;
                int max = loop ? Integer.MAX_VALUE / 2 : Math.max(0, items.size() - 1) * h;
                scroller.fling(0, (int) (pos * h), 0, (int) -vy, 0, 0, min, max);
                moving = true;
                invalidate();
                return true;
            }
        });
    }

    public void setItems(List<String> items) {
        this.items = items;
        invalidate();
    }

    public void setInitPosition(int position) {
        selectedItem = position;
        pos = position;
        invalidate();
    }

    /** Size in sp. */
    public void setTextSize(float size) {
        float px = size * getResources().getDisplayMetrics().scaledDensity;
        centerPaint.setTextSize(px);
        outerPaint.setTextSize(px * 0.85f);
        requestLayout();
        invalidate();
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setNotLoop() {
        loop = false;
        pos = clamp(pos);
    }

    public int getSelectedItem() {
        return Math.max(0, Math.min(selectedItem, items.size() - 1));
    }

    public void setViewPadding(int left, int top, int right, int bottom) {
        setPadding(left, top, right, bottom);
    }

    private float itemHeight() {
        return centerPaint.getTextSize() * 2;
    }

    private float clamp(float p) {
        return loop ? p : Math.max(0, Math.min(p, items.size() - 1));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = (int) (itemHeight() * VISIBLE) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(h, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gesture.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            moving = true;
            settle();
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            pos = clamp(scroller.getCurrY() / (float) (int) itemHeight());
            invalidate();
        } else if (moving) {
            settle();
        }
    }

    private void settle() {
        int h = (int) itemHeight();
        float target = Math.round(pos);
        if (Math.abs(target - pos) * h >= 1) {
            scroller.startScroll(0, (int) (pos * h), 0, (int) target * h - (int) (pos * h), 200);
            invalidate();
            return;
        }
        moving = false;
        pos = target;
        int n = items.size();
        if (n == 0) {
            return;
        }
        selectedItem = ((Math.round(pos) % n) + n) % n;
        invalidate();
        if (listener != null) {
            listener.onItemSelected(selectedItem);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = items.size();
        if (n == 0) {
            return;
        }
        float h = itemHeight();
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        canvas.drawLine(getPaddingLeft(), cy - h / 2, getWidth() - getPaddingRight(), cy - h / 2, linePaint);
        canvas.drawLine(getPaddingLeft(), cy + h / 2, getWidth() - getPaddingRight(), cy + h / 2, linePaint);
        int base = Math.round(pos);
        for (int k = base - VISIBLE / 2 - 1; k <= base + VISIBLE / 2 + 1; k++) {
            if (!loop && (k < 0 || k >= n)) {
                continue;
            }
            float y = cy + (k - pos) * h;
            if (y < getPaddingTop() - h / 2 || y > getHeight() - getPaddingBottom() + h / 2) {
                continue;
            }
            Paint p = Math.abs(k - pos) < 0.5f ? centerPaint : outerPaint;
            Paint.FontMetrics fm = p.getFontMetrics();
            canvas.drawText(items.get(((k % n) + n) % n), cx, y - (fm.ascent + fm.descent) / 2, p);
        }
    }
}
