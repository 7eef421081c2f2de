// Stand-in for the TuSDK camera check (a device): asks Android whether a camera exists.
package org.lasque.tusdk.core.utils.hardware;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;

public class CameraHelper {
    /** True (after showing an alert) when the device has no camera. */
    public static boolean showAlertIfNotSupportCamera(Activity activity) {
        if (activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) return false;
        new AlertDialog.Builder(activity).setMessage("此设备没有相机").setPositiveButton(android.R.string.ok, null).show();
        return true;
    }
}
