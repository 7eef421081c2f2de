package com.ellafen.todayperiphery.utils.tutu;

import android.app.Activity;
import android.util.Log;

import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.event.EditPhotoMsg;
import com.tumblr.remember.Remember;

import de.greenrobot.event.EventBus;

import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.impl.activity.TuFragment;
import org.lasque.tusdk.impl.components.edit.TuEditMultipleFragment;
import org.lasque.tusdk.impl.components.edit.TuEditMultipleOption;
import org.lasque.tusdk.modules.components.TuSdkHelperComponent;

import java.io.File;

/**
 * 多功能编辑组件示例
 * <p>
 * 通过 TuSDK 编辑组件编辑 imagePath 的图片，保存结果通过 EventBus 发送
 */
public class EditMultipleComponentSample extends SampleBase implements TuEditMultipleFragment.TuEditMultipleFragmentDelegate {
    private final String imagePath;

    public EditMultipleComponentSample(String imagePath) {
        super(SampleGroup.GroupType.SuiteSample, R.string.appa_edit_multiple);
        this.imagePath = imagePath;
    }

    @Override
    public void showSample(Activity activity) {
        if (activity == null || imagePath == null) return;
        TuEditMultipleFragment fragment = new TuEditMultipleOption().fragment();
        fragment.setTempFilePath(new File(imagePath));
        fragment.setDelegate(this);
        componentHelper = new TuSdkHelperComponent(activity);
        componentHelper.presentModalNavigationActivity(fragment, true);
    }

    /** Saved: "photoe" tells TutuEditActivity a photo came back, the event carries its path. */
    @Override
    public void onTuEditMultipleFragmentEdited(TuEditMultipleFragment fragment, TuSdkResult result) {
        String path = result.imageSqlInfo.path;
        Remember.putString("photoe", path);
        EventBus.getDefault().post(new EditPhotoMsg(path));
    }

    @Override
    public void onComponentError(TuFragment fragment, TuSdkResult result, Error error) {
        Log.e("onComponentError", fragment + " " + result + " " + error);
    }
}
