/*
 * Declares one no-argument callback, onClick, for implementers.
 */
package com.ellafen.myutils.tool;

public interface OnPullToRefreshRecyclerView {

    public void onClick();
}
