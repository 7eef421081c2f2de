/*
 * Connects MyBlackListShangFragment to its inflated layout. The constructor finds the required
 * pull-to-refresh list by id and stores it in the fragment's field, and unbind clears that field
 * and the target. Only one unbind is allowed; a second call throws IllegalStateException.
 */
package com.ellafen.todayperiphery.views.activitys.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellafen.myutils.tool.pulltorefresh.PullToRefreshRecyclerView;
import com.ellafen.todayperiphery.R;

public class MyBlackListShangFragment_ViewBinding<T extends MyBlackListShangFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MyBlackListShangFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.pullToRefreshRecyclerView, "field 'refreshRecyclerView'", PullToRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshRecyclerView = null;
  }
}
