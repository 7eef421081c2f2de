/*
 * Callback for the SexDialog dialogs, which call onOkClick after a confirmed choice.
 */
package com.ellafen.todayperiphery.views.floatinglayer;

public interface OnFloatingLayerClickLisenter {

    void onDismiss();

    void onOkClick();
}
