/*
 * Binds and releases the fragment's refreshRecyclerView field. The constructor finds the view with
 * the pullToRefreshRecyclerView id in source and stores it on target. unbind clears that field and
 * then the target, so a second unbind throws IllegalStateException because target is already null.
 */
package com.ellafen.todayperiphery.views.activitys.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellafen.myutils.tool.pulltorefresh.PullToRefreshRecyclerView;
import com.ellafen.todayperiphery.R;

/**
 * 我的屏蔽 商铺
 */

public class MyShieldShangFragment_ViewBinding<T extends MyShieldShangFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MyShieldShangFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.pullToRefreshRecyclerView, "field 'refreshRecyclerView'", PullToRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refreshRecyclerView = null;

    this.target = null;
  }
}
