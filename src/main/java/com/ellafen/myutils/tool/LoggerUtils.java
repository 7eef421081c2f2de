package com.ellafen.myutils.tool;

import android.util.Log;

public class LoggerUtils {
    public static void out(String msg) {
        Log.d(Config.getProjectName(), String.valueOf(msg));
    }
}
