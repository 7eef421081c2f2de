/*
 * ButterKnife binding for AttentionUserFragment: the constructor finds the pull-to-refresh view in
 * the inflated layout and assigns it to the fragment's field. unbind nulls that field and the
 * target, so a second unbind throws IllegalStateException.
 */
package com.ellafen.todayperiphery.views.activitys.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellafen.myutils.tool.pulltorefresh.PullToRefreshRecyclerView;
import com.ellafen.todayperiphery.R;

public class AttentionUserFragment_ViewBinding<T extends AttentionUserFragment> implements Unbinder {
  protected T target;

  @UiThread
  public AttentionUserFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the view is missing or has another type; the quoted field name appears in that
    // error.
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
