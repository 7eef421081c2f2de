/*
 * Opens the multi-edit component on the photo at the "path" extra. When an EditPhotoMsg arrives on
 * EventBus, it returns the edited path with the incoming "position" extra. A resume counter and
 * the "photoe" entry in Remember close the screen when the user comes back without a result.
 * onDestroy clears that entry and unregisters from EventBus.
 */
package com.ellafen.todayperiphery.views.activitys.release;

import android.content.Intent;

import com.ellafen.myutils.base.custom.CustomBaseActivity;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.event.EditPhotoMsg;
import com.ellafen.todayperiphery.utils.tutu.EditMultipleComponentSample;
import com.tumblr.remember.Remember;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

public class TutuEditActivity extends CustomBaseActivity {

    private int position;
    private String path;
    private int count=0;

    @Override
    protected int setLayoutId() {
        return R.layout.demo_entry_activity;
    }

    @Override
    public void initVariables() {
        // position defaults to 0 when absent, and it is only echoed back in the result.
        position = getIntent().getIntExtra("position", 0);
        path = getIntent().getStringExtra("path");
    }

    @Override
    public void initViews() {
        EventBus.getDefault().register(this);

        new EditMultipleComponentSample(path).showSample(this);

    }

    @Override
    public void loadData() {

    }

    // Closes the activity when returning from the editor without a saved photo.
    @Override
    protected void onResume() {
        super.onResume();
        String photoe = Remember.getString("photoe", "");
        // The first resume, before the editor has shown, is skipped. Later resumes close the
        // screen while "photoe" is still empty.
        if (count != 0) {
            if (photoe.equals("")){
                if (!this.isFinishing()) this.finish();
            }
        }
        count++;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Remember.putString("photoe", "");
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(EditPhotoMsg msg) {
        String path = msg.getPath();
        Intent intent = new Intent();
        intent.putExtra("path", path);
        intent.putExtra("position", position);
        setResult(RESULT_OK, intent);
        finish();

    }

}
