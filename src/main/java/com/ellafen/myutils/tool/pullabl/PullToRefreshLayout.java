package com.ellafen.myutils.tool.pullabl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Holds a refresh head, the pullable content and a load-more foot, in that order. When it is given
 * only the content, it adds a text head and foot itself. Pulling the content down past the head
 * (or up past the foot) when it cannot scroll further calls onRefresh (or onLoadMore) and keeps
 * the head (or foot) shown until refreshFinish.
 */
public class PullToRefreshLayout extends FrameLayout {
    private OnRefreshListener listener;
    private View head, content, foot;
    private float lastY, pull;
    private boolean dragging, busy;

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    public PullToRefreshLayout(Context context) {
        super(context);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /** Ends the refresh or load-more in progress, whatever the result code. */
    public void refreshFinish(int result) {
        busy = false;
        setPull(0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() == 1) {
            addView(label("下拉刷新"), 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            addView(label("上拉加载更多"), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        head = getChildAt(0);
        content = getChildAt(1);
        foot = getChildAt(2);
    }

    private TextView label(String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        int p = (int) (16 * getResources().getDisplayMetrics().density);
        tv.setPadding(0, p, 0, p);
        return tv;
    }

    private void setPull(float p) {
        pull = p;
        if (head instanceof TextView) {
            ((TextView) head).setText(busy ? "正在刷新..." : p >= head.getMeasuredHeight() ? "松开刷新" : "下拉刷新");
        }
        if (foot instanceof TextView) {
            ((TextView) foot).setText(busy ? "正在加载..." : -p >= foot.getMeasuredHeight() ? "松开加载" : "上拉加载更多");
        }
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int p = (int) pull;
        int h = content.getMeasuredHeight();
        head.layout(0, p - head.getMeasuredHeight(), head.getMeasuredWidth(), p);
        content.layout(0, p, content.getMeasuredWidth(), p + h);
        foot.layout(0, p + h, foot.getMeasuredWidth(), p + h + foot.getMeasuredHeight());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = e.getY() - lastY;
                lastY = e.getY();
                if (!dragging && !busy && listener != null
                        && (dy > 0 && !content.canScrollVertically(-1) || dy < 0 && !content.canScrollVertically(1))) {
                    dragging = true;
                    MotionEvent cancel = MotionEvent.obtain(e);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (dragging) {
                    float p = pull + dy / 2;
                    setPull(pull > 0 ? Math.max(0, p) : pull < 0 ? Math.min(0, p) : p);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (pull >= head.getMeasuredHeight()) {
                        busy = true;
                        setPull(head.getMeasuredHeight());
                        listener.onRefresh(this);
                    } else if (-pull >= foot.getMeasuredHeight()) {
                        busy = true;
                        setPull(-foot.getMeasuredHeight());
                        listener.onLoadMore(this);
                    } else {
                        setPull(0);
                    }
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(e);
    }
}
