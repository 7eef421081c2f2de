/*
 * Shows Toast messages, either one-off through the static methods or as one long Toast held by an
 * instance that shows and hides it through showLoading/hideLoading.
 */
package com.ellafen.myutils.tool;

import android.content.Context;
import android.widget.Toast;

import com.ellafen.myutils.base.ILoadingListener;

public class Toaster implements ILoadingListener {
    /**
     * Built once in the constructor. showLoading and hideLoading only work on that same Toast.
     */
    private Toast mToast = null;

    public Toaster(Context ctx, String message) {

        if (mToast != null) {
            mToast.cancel();
        }
        mToast = create(ctx, message, Toast.LENGTH_LONG);
    }

    private static Toast create(Context ctx, String message, int length) {
        return Toast.makeText(ctx, message, length);
    }

    /**
     * Only this overload skips a null context; the other overloads pass ctx straight on.
     */
    public static void showToast(Context ctx, String msg) {
        if (ctx != null) {
            showToast(ctx, msg, Toast.LENGTH_LONG);
        }
    }

    public static void showToast(Context ctx, String msg, int length) {
        create(ctx, msg,
                length)
                .show();
    }

    public static void showToast(Context ctx, int resid) {

        showToast(ctx, resid, Toast.LENGTH_LONG);
    }

    /**
     * Turns the resource ID into text through the context, then uses the String overload that
     * takes a length.
     */
    public static void showToast(Context ctx, int resid, int length) {
        showToast(ctx, ctx.getString(resid), length);
    }

    @Override
    public void showLoading() {
        mToast.show();
    }

    @Override
    public void hideLoading() {
        mToast.cancel();
    }
}
