package com.ellafen.myutils.indexbar.suspension;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;

import java.util.List;

/**
 * Draws a group title above the first row of each tag, and keeps the title of the topmost row
 * pinned at the top of the list. Adapter positions are taken as indexes into the data list.
 */
public class SuspensionDecoration extends RecyclerView.ItemDecoration {
    private List<? extends ISuspensionInterface> mDatas;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mBounds = new Rect();
    private final int mTitleHeight;
    private final int mPadding;
    private int mColorTitleBg = 0xFFEEEEEE;

    public SuspensionDecoration(Context context, List<? extends ISuspensionInterface> datas) {
        mDatas = datas;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        mTitleHeight = (int) (30 * dm.density);
        mPadding = (int) (15 * dm.density);
        mPaint.setTextSize(16 * dm.scaledDensity);
    }

    public SuspensionDecoration setmDatas(List<? extends ISuspensionInterface> datas) {
        mDatas = datas;
        return this;
    }

    public SuspensionDecoration setColorTitleBg(int colorTitleBg) {
        mColorTitleBg = colorTitleBg;
        return this;
    }

    private String tag(int pos) {
        return mDatas == null || pos < 0 || pos >= mDatas.size() ? null : mDatas.get(pos).getSuspensionTag();
    }

    private boolean hasTitle(int pos) {
        String tag = tag(pos);
        return tag != null && mDatas.get(pos).isShowSuspension() && (pos == 0 || !tag.equals(tag(pos - 1)));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (hasTitle(((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition())) {
            outRect.set(0, mTitleHeight, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int pos = lp.getViewLayoutPosition();
            if (hasTitle(pos)) {
                drawTitle(c, parent, child.getTop() - lp.topMargin - mTitleHeight, tag(pos));
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            String tag = tag(((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition());
            if (tag != null) {
                drawTitle(c, parent, parent.getPaddingTop(), tag);
            }
        }
    }

    private void drawTitle(Canvas c, RecyclerView parent, int top, String tag) {
        mPaint.setColor(mColorTitleBg);
        c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + mTitleHeight, mPaint);
        mPaint.setColor(0xFF999999);
        mPaint.getTextBounds(tag, 0, tag.length(), mBounds);
        c.drawText(tag, parent.getPaddingLeft() + mPadding, top + mTitleHeight / 2f + mBounds.height() / 2f, mPaint);
    }
}
