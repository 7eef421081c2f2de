/*
 * Callback interface that reports a click by the clicked item's position.
 */
package com.ellafen.todayperiphery.utils;

public interface OnClickListener {
    void onClick(int position);
}
