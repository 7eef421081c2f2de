// Stand-in for the TuSDK camera component (a device): takes the picture through Android's ACTION_IMAGE_CAPTURE and saves it under the app's pictures folder.
package org.lasque.tusdk.impl.components.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;

import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.core.utils.sqllite.ImageSqlInfo;
import org.lasque.tusdk.impl.activity.TuFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class TuCameraFragment extends TuFragment {
    private static final int CAPTURE = 0x7A02;
    private static TuCameraFragment open;
    private TuCameraFragmentDelegate delegate;

    public void setDelegate(TuCameraFragmentDelegate delegate) { this.delegate = delegate; }

    /** Nothing to dismiss: the capture screen belongs to the system camera app. */
    public void hubDismissRightNow() {}

    public void dismissActivityWithAnim() {}

    public void open(Activity activity) {
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (capture.resolveActivity(activity.getPackageManager()) == null) {
            if (delegate != null) delegate.onComponentError(this, null, new Error("no camera app"));
            return;
        }
        open = this;
        activity.startActivityForResult(capture, CAPTURE);
    }

    /** Called by the host activity with every result; a cancelled capture calls nothing. */
    public static void deliver(Activity activity, int requestCode, int resultCode, Intent data) {
        TuCameraFragment f = open;
        if (requestCode != CAPTURE || f == null) return;
        open = null;
        Bitmap picture = resultCode != Activity.RESULT_OK || data == null || data.getExtras() == null ? null : (Bitmap) data.getExtras().get("data");
        if (picture == null || f.delegate == null) return;
        TuSdkResult result = new TuSdkResult();
        try {
            File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            File file = new File(dir == null ? activity.getFilesDir() : dir, "capture_" + System.currentTimeMillis() + ".jpg");
            FileOutputStream out = new FileOutputStream(file);
            picture.compress(Bitmap.CompressFormat.JPEG, 95, out);
            out.close();
            result.imageSqlInfo = new ImageSqlInfo();
            result.imageSqlInfo.path = file.getPath();
        } catch (IOException e) {
            f.delegate.onComponentError(f, result, new Error(e));
            return;
        }
        if (!f.delegate.onTuCameraFragmentCapturedAsync(f, result)) f.delegate.onTuCameraFragmentCaptured(f, result);
    }

    public interface TuCameraFragmentDelegate {
        void onTuCameraFragmentCaptured(TuCameraFragment fragment, TuSdkResult result);

        /** True when this call handled the result; otherwise onTuCameraFragmentCaptured follows. */
        boolean onTuCameraFragmentCapturedAsync(TuCameraFragment fragment, TuSdkResult result);

        void onTuAlbumDemand(TuCameraFragment fragment);

        void onComponentError(TuFragment fragment, TuSdkResult result, Error error);
    }
}
