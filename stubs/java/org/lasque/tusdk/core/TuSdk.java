// Stand-in for the TuSDK camera/filter engine's entry point: messages as toasts; the filter manager reports ready at once (it holds no filters).
package org.lasque.tusdk.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import org.lasque.tusdk.core.seles.tusdk.FilterManager;

public class TuSdk {
    private static final MessageHub hub = new MessageHub();

    public static MessageHub messageHub() { return hub; }

    public static void checkFilterManager(final FilterManager.FilterManagerDelegate delegate) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() { delegate.onFilterManagerInited(new FilterManager()); }
        });
    }

    public static class MessageHub {
        public void setStatus(Context context, int textResId) { Toast.makeText(context, textResId, Toast.LENGTH_SHORT).show(); }

        public void showSuccess(Context context, int textResId) { Toast.makeText(context, textResId, Toast.LENGTH_SHORT).show(); }
    }
}
