package com.ellafen.myutils.indexbar.IndexBar.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ellafen.myutils.R;
import com.ellafen.myutils.indexbar.IndexBar.bean.BaseIndexPinyinBean;
import com.ellafen.myutils.indexbar.IndexBar.helper.IIndexBarDataHelper;
import com.ellafen.myutils.indexbar.IndexBar.helper.IndexBarDataHelperImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Side bar of index letters (A-Z and #, or only those in the data with setNeedRealIndex). Touching
 * a letter shows it in the hint TextView and scrolls the list to its first row. setmSourceDatas
 * fills in pinyin and tags and sorts the given list in place unless it is marked already sorted.
 */
public class IndexBar extends View {
    private static final String[] INDEX = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private final List<String> mIndexDatas = new ArrayList<>(Arrays.asList(INDEX));
    private final IIndexBarDataHelper mDataHelper = new IndexBarDataHelperImpl();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mPressedBackground;
    private boolean isNeedRealIndex;
    private boolean isSourceDatasAlreadySorted;
    private List<? extends BaseIndexPinyinBean> mSourceDatas;
    private TextView mPressedShowTextView;
    private LinearLayoutManager mLayoutManager;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IndexBar);
        mPaint.setTextSize(a.getDimension(R.styleable.IndexBar_indexBarTextSize,
                14 * getResources().getDisplayMetrics().scaledDensity));
        mPressedBackground = a.getColor(R.styleable.IndexBar_indexBarPressBackground, 0x39000000);
        a.recycle();
        mPaint.setColor(0xFF666666);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public IndexBar setmPressedShowTextView(TextView view) {
        mPressedShowTextView = view;
        return this;
    }

    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        isNeedRealIndex = needRealIndex;
        return this;
    }

    public IndexBar setmLayoutManager(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
        return this;
    }

    public IndexBar setSourceDatasAlreadySorted(boolean alreadySorted) {
        isSourceDatasAlreadySorted = alreadySorted;
        return this;
    }

    public IndexBar setmSourceDatas(List<? extends BaseIndexPinyinBean> sourceDatas) {
        mSourceDatas = sourceDatas;
        mDataHelper.convert(sourceDatas).fillInexTag(sourceDatas);
        if (!isSourceDatasAlreadySorted) {
            mDataHelper.sortSourceDatas(sourceDatas);
        }
        if (isNeedRealIndex) {
            mIndexDatas.clear();
            mDataHelper.getSortedIndexDatas(sourceDatas, mIndexDatas);
        }
        invalidate();
        return this;
    }

    private float gap() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) mIndexDatas.size();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mIndexDatas.isEmpty()) {
            return;
        }
        float gap = gap();
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        for (int i = 0; i < mIndexDatas.size(); i++) {
            float y = getPaddingTop() + gap * i + gap / 2 - (fm.ascent + fm.descent) / 2;
            canvas.drawText(mIndexDatas.get(i), getWidth() / 2f, y, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL || mIndexDatas.isEmpty()) {
            setBackgroundColor(Color.TRANSPARENT);
            if (mPressedShowTextView != null) {
                mPressedShowTextView.setVisibility(View.GONE);
            }
            return true;
        }
        setBackgroundColor(mPressedBackground);
        int index = (int) ((event.getY() - getPaddingTop()) / gap());
        String tag = mIndexDatas.get(Math.max(0, Math.min(index, mIndexDatas.size() - 1)));
        if (mPressedShowTextView != null) {
            mPressedShowTextView.setVisibility(View.VISIBLE);
            mPressedShowTextView.setText(tag);
        }
        if (mLayoutManager != null && mSourceDatas != null) {
            for (int i = 0; i < mSourceDatas.size(); i++) {
                if (tag.equals(mSourceDatas.get(i).getBaseIndexTag())) {
                    mLayoutManager.scrollToPositionWithOffset(i, 0);
                    break;
                }
            }
        }
        return true;
    }
}
