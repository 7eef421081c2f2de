package com.ellafen.myutils.widght;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;

import java.util.Arrays;

/** EditText that drops typed or pasted emoji; its filter stays when callers set their own. */
public class ContainsEmojiEditText extends AppCompatEditText {
    private static final InputFilter EMOJI_FILTER = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder kept = null;
            for (int i = start; i < end; i++) {
                int type = Character.getType(source.charAt(i));
                boolean emoji = type == Character.SURROGATE || type == Character.OTHER_SYMBOL;
                if (emoji && kept == null) {
                    kept = new StringBuilder(source.subSequence(start, i));
                } else if (!emoji && kept != null) {
                    kept.append(source.charAt(i));
                }
            }
            return kept;
        }
    };

    public ContainsEmojiEditText(Context context) {
        super(context);
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setFilters(InputFilter[] filters) {
        if (Arrays.asList(filters).contains(EMOJI_FILTER)) {
            super.setFilters(filters);
            return;
        }
        InputFilter[] all = Arrays.copyOf(filters, filters.length + 1);
        all[filters.length] = EMOJI_FILTER;
        super.setFilters(all);
    }
}
