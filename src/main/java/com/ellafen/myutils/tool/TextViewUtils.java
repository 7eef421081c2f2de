/*
 * Changes how a TextView's paint draws text, and masks the middle of phone numbers.
 */
package com.ellafen.myutils.tool;

import android.graphics.Paint;
import android.text.TextPaint;
import android.widget.TextView;

public class TextViewUtils {
    public static void setUnderline(TextView textView) {
        TextPaint paint = textView.getPaint();
        //设置下划线
        paint.setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
    }
    public static void setStrikethrough(TextView textView) {
        TextPaint paint = textView.getPaint();
        //设置中划线并加清晰
        paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
    }

    /**
     * Keeps the first 6, 5 or 3 characters (for "+86", "86" or no prefix) plus the last 4, so
     * "+8613812345678" becomes "+86138****5678". Null or empty input returns "". Input shorter
     * than the kept parts makes substring throw.
     */
    public static String setPhoneGone(String tel) {
        if (tel != null && !tel.equals("")) {
            if (tel.startsWith("+86")) {//+86 123****5678
                String prefix = tel.substring(0, 6);
                String suffix = tel.substring(tel.length() - 4, tel.length());
                return prefix + "****" + suffix;
            } else if(tel.startsWith("86")){//86 123****5678
                String prefix = tel.substring(0, 5);
                String suffix = tel.substring(tel.length() - 4, tel.length());
                return prefix + "****" + suffix;
            }else{//123****5678
                String prefix = tel.substring(0, 3);
                String suffix = tel.substring(tel.length() - 4, tel.length());
                return prefix + "****" + suffix;
            }
        } else {
            return "";
        }
    }

}
