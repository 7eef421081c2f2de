/*
 * Static helpers that block repeated clicks within 500 ms and shorten counts to a capped "N万+"
 * label.
 */
package com.ellafen.myutils.tool;

public class OtherUtil {
    /**
     * Shared by every caller across the process, so fast clicks on different views also block each
     * other.
     */
    private static long lastClickTime;

    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        // lastClickTime changes only on an accepted click, so the window counts from the last
        // accepted click. With clicks at 0, 300 and 600 ms, the 300 ms click is blocked and the
        // 600 ms click passes.
        if (time - lastClickTime < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * The value is cut to an int below 10000, so 9999.7 shows as "9999", while 9999.5 is above
     * 9999 and shows "1万+". 25000 gives "2万+", and anything from 50000 up is capped at "5万+". NaN
     * fails every comparison and returns null.
     */
    public static String numProcess(double oldNum) {
        String newNum = null;
        if (oldNum <= 9999) {//一万以下
           newNum = String.valueOf((int)oldNum);
        } else if (oldNum > 9999 && oldNum < 20000) {//一万~两万
            newNum = "1万+";
        } else if (oldNum >= 20000 && oldNum < 30000) {//两万～三万
            newNum = "2万+";
        } else if (oldNum >= 30000 && oldNum < 40000) {//三万～四万
            newNum = "3万+";
        } else if (oldNum >= 40000 && oldNum < 50000) {//四万～五万
            newNum = "4万+";
        } else if (oldNum >= 50000) {//五万+
            newNum = "5万+";
        }
        return newNum;
    }
    /**
     * Same bands as the double version. Negative values fall into the first branch and print as
     * they are.
     */
    public static String numProcess(int oldNum) {
        String newNum = null;
        if (oldNum <= 9999) {//一万以下
            newNum = String.valueOf(oldNum);
        } else if (oldNum > 9999 && oldNum < 20000) {//一万~两万
            newNum = "1万+";
        } else if (oldNum >= 20000 && oldNum < 30000) {//两万～三万
            newNum = "2万+";
        } else if (oldNum >= 30000 && oldNum < 40000) {//三万～四万
            newNum = "3万+";
        } else if (oldNum >= 40000 && oldNum < 50000) {//四万～五万
            newNum = "4万+";
        } else if (oldNum >= 50000) {//五万+
            newNum = "5万+";
        }
        return newNum;
    }
}
