/*
 * Binds and unbinds the fragment's refresh list: the constructor finds the view by id in the given
 * root and stores it in the fragment's field, and unbind clears that field and the held fragment.
 */
package com.ellafen.todayperiphery.views.activitys.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellafen.myutils.tool.pulltorefresh.PullToRefreshRecyclerView;
import com.ellafen.todayperiphery.R;

public class FansUserFragment_ViewBinding<T extends FansUserFragment> implements Unbinder {
  protected T target;

  @UiThread
  public FansUserFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.pullToRefreshRecyclerView, "field 'refreshRecyclerView'", PullToRefreshRecyclerView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is set to null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.refreshRecyclerView = null;

    this.target = null;
  }
}
