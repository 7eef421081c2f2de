/*
 * Hosts the TuSdk camera component and hands the chosen photo path back with RESULT_OK. initView
 * registers on EventBus, starts the filter manager setup and opens CameraComponentSample. A
 * PhotoSelectMsg then ends the activity with the path. The "photot" entry in Remember decides in
 * onResume whether a return from the camera closes this screen, and onDestroy clears it.
 */
package com.ellafen.todayperiphery.views.activitys.release;

import android.content.Intent;

import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.event.PhotoSelectMsg;
import com.ellafen.todayperiphery.utils.tutu.CameraComponentSample;
import com.tumblr.remember.Remember;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import org.lasque.tusdk.core.TuSdk;
import org.lasque.tusdk.core.seles.tusdk.FilterManager;
import org.lasque.tusdk.impl.activity.TuFragmentActivity;

public class TutuActivity extends TuFragmentActivity {

    public static final int layoutId = R.layout.demo_entry_activity;
    /**
     * Counts resumes. It is 0 only on the first one, which comes before the camera has been shown.
     */
    public int count = 0;

    private FilterManager.FilterManagerDelegate mFilterManagerDelegate = new FilterManager.FilterManagerDelegate() {
        @Override
        public void onFilterManagerInited(FilterManager manager) {
            TuSdk.messageHub().showSuccess(TutuActivity.this, R.string.lsq_inited);
        }
    };

    @Override
    protected void initActivity() {
        super.initActivity();
        this.setRootView(layoutId, 0);
    }

    /**
     * Closes the activity when returning from the camera component without a saved photo.
     */
    @Override
    protected void onResume() {
        super.onResume();
        String photot = Remember.getString("photot", "");
        // Later resumes with an empty "photot" close the screen, and the isFinishing check keeps
        // finish from running twice.
        if (count != 0) {
            if (photot.equals("")) {
                if (!this.isFinishing())
                    this.finish();
            }
        }
        count++;
    }

    @Override
    protected void initView() {
        super.initView();
        EventBus.getDefault().register(this);
        TuSdk.messageHub().setStatus(this, R.string.lsq_initing);
        TuSdk.checkFilterManager(mFilterManagerDelegate);
        new CameraComponentSample().showSample(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the key here means the next launch starts with an empty "photot".
        Remember.putString("photot", "");
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(PhotoSelectMsg msg) {
        String path = msg.getPath();
        Intent intent = new Intent();
        intent.putExtra("path", path);
        setResult(RESULT_OK, intent);
        finish();
    }


}
