// Stand-in for the TuSDK component launcher: opens the camera or photo editor component from the given activity.
package org.lasque.tusdk.modules.components;

import android.app.Activity;

import org.lasque.tusdk.impl.activity.TuFragment;
import org.lasque.tusdk.impl.components.camera.TuCameraFragment;
import org.lasque.tusdk.impl.components.edit.TuEditMultipleFragment;

public class TuSdkHelperComponent {
    private final Activity activity;

    public TuSdkHelperComponent(Activity activity) { this.activity = activity; }

    public void presentModalNavigationActivity(TuFragment fragment, boolean animated) {
        if (fragment instanceof TuCameraFragment) ((TuCameraFragment) fragment).open(activity);
        if (fragment instanceof TuEditMultipleFragment) ((TuEditMultipleFragment) fragment).open(activity);
    }
}
