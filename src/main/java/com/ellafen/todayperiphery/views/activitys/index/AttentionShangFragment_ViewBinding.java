/*
 * Connects AttentionShangFragment's refreshRecyclerView field to the view with id
 * pullToRefreshRecyclerView and clears it again on unbind. ButterKnife.bind(this, view) in the
 * fragment constructs this binding.
 */
package com.ellafen.todayperiphery.views.activitys.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellafen.myutils.tool.pulltorefresh.PullToRefreshRecyclerView;
import com.ellafen.todayperiphery.R;

public class AttentionShangFragment_ViewBinding<T extends AttentionShangFragment> implements Unbinder {
    protected T target;

    @UiThread
    public AttentionShangFragment_ViewBinding(T target, View source) {
        this.target = target;

        // A required lookup, so a layout without this id or with another view type fails at bind
        // time.
        target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.pullToRefreshRecyclerView, "field 'refreshRecyclerView'", PullToRefreshRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Nulling target after the first unbind makes a second call throw instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.refreshRecyclerView = null;

        this.target = null;
    }
}
