// Stand-in for the TuSDK multi-function photo editor (a renderer): it shows no editing screen and saves the picture unchanged, as a new file under the app's pictures folder.
package org.lasque.tusdk.impl.components.edit;

import android.app.Activity;
import android.os.Environment;

import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.core.utils.sqllite.ImageSqlInfo;
import org.lasque.tusdk.impl.activity.TuFragment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TuEditMultipleFragment extends TuFragment {
    private TuEditMultipleFragmentDelegate delegate;
    private File image;

    public void setDelegate(TuEditMultipleFragmentDelegate delegate) { this.delegate = delegate; }

    public void setTempFilePath(File image) { this.image = image; }

    public void open(Activity activity) {
        if (delegate == null) return;
        TuSdkResult result = new TuSdkResult();
        try {
            File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            File file = new File(dir == null ? activity.getFilesDir() : dir, "edit_" + System.currentTimeMillis() + ".jpg");
            InputStream in = new FileInputStream(image);
            OutputStream out = new FileOutputStream(file);
            byte[] buf = new byte[64 * 1024];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            in.close();
            out.close();
            result.imageSqlInfo = new ImageSqlInfo();
            result.imageSqlInfo.path = file.getPath();
        } catch (IOException e) {
            delegate.onComponentError(this, result, new Error(e));
            return;
        }
        delegate.onTuEditMultipleFragmentEdited(this, result);
    }

    public interface TuEditMultipleFragmentDelegate {
        void onTuEditMultipleFragmentEdited(TuEditMultipleFragment fragment, TuSdkResult result);

        void onComponentError(TuFragment fragment, TuSdkResult result, Error error);
    }
}
