package com.ellafen.myutils.tool;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * Checks a permission and reports whether it is granted. Asking for it or sending the user to
 * the settings is left to the caller.
 */
public class PrivilegeManagementUtils {

    public interface OnSettingJurisdictionvListener {
        void notOpen();

        void alreadyOpen();
    }

    public static void setCameraJurisdiction(Activity activity, OnSettingJurisdictionvListener listener) {
        check(activity, Manifest.permission.CAMERA, listener);
    }

    public static void setMailJurisdiction(Activity activity, OnSettingJurisdictionvListener listener) {
        check(activity, Manifest.permission.READ_CONTACTS, listener);
    }

    public static void setLocationJurisdiction(Activity activity, OnSettingJurisdictionvListener listener) {
        check(activity, Manifest.permission.ACCESS_FINE_LOCATION, listener);
    }

    public static void setSDJurisdiction(Activity activity, OnSettingJurisdictionvListener listener) {
        check(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, listener);
    }

    private static void check(Activity activity, String permission, OnSettingJurisdictionvListener listener) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            listener.alreadyOpen();
        } else {
            listener.notOpen();
        }
    }
}
