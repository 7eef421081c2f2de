// Stand-in for the TuSDK bitmap helper.
package org.lasque.tusdk.core.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapHelper {
    public static Bitmap getBitmapFormRaw(Context context, int rawId) { return BitmapFactory.decodeResource(context.getResources(), rawId); }
}
