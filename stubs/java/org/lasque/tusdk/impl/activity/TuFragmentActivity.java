// Stand-in for the TuSDK host activity: initActivity, then the root layout, then initView; hands camera results to the camera component.
package org.lasque.tusdk.impl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import org.lasque.tusdk.impl.components.camera.TuCameraFragment;

public class TuFragmentActivity extends FragmentActivity {
    private int rootLayoutId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity();
        if (rootLayoutId != 0) setContentView(rootLayoutId);
        initView();
    }

    protected void initActivity() {}

    protected void initView() {}

    /** rootViewId: unused by the stand-in. */
    public void setRootView(int layoutId, int rootViewId) { rootLayoutId = layoutId; }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        TuCameraFragment.deliver(this, requestCode, resultCode, data);
    }
}
