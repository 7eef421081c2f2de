// Stand-in for the Umeng share SDK (a sign-in service that can't be reached here): every sign-in starts and then fails with onError.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    private static final UMShareAPI api = new UMShareAPI();

    public static UMShareAPI get(Context context) { return api; }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        listener.onStart(platform);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() { listener.onError(platform, 0, new IllegalStateException(platform + " sign-in service unavailable")); }
        });
    }
}
