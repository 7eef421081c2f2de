/*
 * Callback interface for an item click, identified only by its position.
 */
package com.ellafen.todayperiphery.utils;

public interface OnItemPositionClickListener {
    void onItemClick(int position);
}
