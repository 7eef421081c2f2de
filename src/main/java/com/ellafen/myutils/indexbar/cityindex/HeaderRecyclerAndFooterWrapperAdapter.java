package com.ellafen.myutils.indexbar.cityindex;

import android.support.v7.widget.RecyclerView;

/** Base of adapters that wrap another adapter with header and footer rows. */
public abstract class HeaderRecyclerAndFooterWrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
}
