/*
 * Callback for item click and long click, given parent, view, item of type T and position.
 */
package com.ellafen.myutils.indexbar.cityindex;

import android.view.View;
import android.view.ViewGroup;

public interface OnItemClickListener<T>
{
	void onItemClick(ViewGroup parent, View view, T t, int position);

	boolean onItemLongClick(ViewGroup parent, View view, T t, int position);
}
