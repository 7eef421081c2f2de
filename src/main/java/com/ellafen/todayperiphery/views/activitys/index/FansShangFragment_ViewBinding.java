/*
 * Connects FansShangFragment's refreshRecyclerView field to the view with id
 * pullToRefreshRecyclerView when ButterKnife binds the fragment, and clears the field on unbind.
 */
package com.ellafen.todayperiphery.views.activitys.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellafen.myutils.tool.pulltorefresh.PullToRefreshRecyclerView;
import com.ellafen.todayperiphery.R;

public class FansShangFragment_ViewBinding<T extends FansShangFragment> implements Unbinder {
  protected T target;

  @UiThread
  public FansShangFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the layout lacks that id or the view is not a PullToRefreshRecyclerView.
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.pullToRefreshRecyclerView, "field 'refreshRecyclerView'", PullToRefreshRecyclerView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refreshRecyclerView = null;

    this.target = null;
  }
}
