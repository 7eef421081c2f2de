package com.ellafen.todayperiphery.app;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ellafen.todayperiphery.receiver.OnReceiveMessageListener;
import com.tumblr.remember.Remember;

import io.rong.imkit.RongIM;

/**
 * Start-up: preferences, chat in the main process, and the app's version for the update check.
 */
public class CustomApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Remember.init(getApplicationContext(), getPackageName());
        if (getApplicationInfo().packageName.equals(getCurProcessName(getApplicationContext()))) {
            RongIM.init(this);
            RongIM.setOnReceiveMessageListener(new OnReceiveMessageListener());
        }
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            Remember.putInt("package_code", info.versionCode);
            Remember.putString("package_name", info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /** Name of the process this code runs in, e.g. the package name for the main process. */
    public static String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager.getRunningAppProcesses() == null) return null;
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == pid) return process.processName;
        }
        return null;
    }
}
