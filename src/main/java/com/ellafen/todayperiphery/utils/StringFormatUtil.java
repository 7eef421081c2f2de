package com.ellafen.todayperiphery.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Colours the first occurrence of highlight inside wholeStr, e.g. ("回复张三：好", "张三", R.color.lvse).
 */
public class StringFormatUtil {
    private final Context context;
    private final String wholeStr;
    private final String highlightStr;
    private final int color;
    private SpannableStringBuilder result;

    public StringFormatUtil(Context context, String wholeStr, String highlightStr, int color) {
        this.context = context;
        this.wholeStr = wholeStr == null ? "" : wholeStr;
        this.highlightStr = highlightStr;
        this.color = color;
    }

    public StringFormatUtil fillColor() {
        result = new SpannableStringBuilder(wholeStr);
        int start = highlightStr == null || highlightStr.isEmpty() ? -1 : wholeStr.indexOf(highlightStr);
        if (start >= 0) {
            result.setSpan(new ForegroundColorSpan(context.getResources().getColor(color)), start,
                    start + highlightStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    public SpannableStringBuilder getResult() {
        return result;
    }
}
