/*
 * Binds the root view's pull-to-refresh list into the fragment's refreshRecyclerView field when
 * constructed, and clears it again on unbind.
 */
package com.ellafen.todayperiphery.views.activitys.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellafen.myutils.tool.pulltorefresh.PullToRefreshRecyclerView;
import com.ellafen.todayperiphery.R;

public class MyShieldUserFragment_ViewBinding<T extends MyShieldUserFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MyShieldUserFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.pullToRefreshRecyclerView, "field 'refreshRecyclerView'", PullToRefreshRecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refreshRecyclerView = null;

    this.target = null;
  }
}
