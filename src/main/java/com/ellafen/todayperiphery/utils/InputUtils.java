/*
 * Shows and hides the soft keyboard for an Activity. show toggles the input method and switches
 * the window to resize around it. hideIputKeyboard posts its work to the UI thread and hides the
 * keyboard from the currently focused view only.
 */
package com.ellafen.todayperiphery.utils;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

public class InputUtils {
    public static void show(Activity  context) {
        InputMethodManager m = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the current state, so calling show while the keyboard is already
        // visible hides it instead.
        m.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
        context.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
    /**
     * 隐藏软键盘
     */
    public static void hideIputKeyboard(final Context context) {
        // The cast throws ClassCastException if context is not an Activity, for example an
        // application context.
        final Activity activity = (Activity) context;
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                InputMethodManager mInputKeyBoard = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                // With no focused view there is no window token to hide from, so nothing changes,
                // including the soft input mode.
                if (activity.getCurrentFocus() != null) {
                    mInputKeyBoard.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    activity.getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                }
            }
        });
    }
}
