/*
 * A SampleBase whose showSample does nothing and which holds an Activity class in activityClazz, a
 * field its constructor never sets.
 */
package com.ellafen.todayperiphery.utils.tutu;

import android.app.Activity;

public class SampleActivityBase extends SampleBase {
    public SampleActivityBase(SampleGroup.GroupType groupId, int titleResId) {
        super(groupId, titleResId);
    }

    @Override
    public void showSample(Activity activity) {

    }

    /**
     * Activity 类对象
     */
    public Class<?> activityClazz;
}
