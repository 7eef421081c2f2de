/*
 * Binds and unbinds the single view field of a DynamicListYFragment. The constructor finds
 * R.id.mEasyRecylerView in the inflated view and stores it on the target; unbind clears that field
 * and the stored target.
 */
package com.ellafen.todayperiphery.views.activitys.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellafen.myutils.tool.pulltorefresh.PullToRefreshRecyclerView;
import com.ellafen.todayperiphery.R;

public class DynamicListYFragment_ViewBinding<T extends DynamicListYFragment> implements Unbinder {
  protected T target;

  @UiThread
  public DynamicListYFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the view is absent or of another type, naming the field in the message.
    target.mEasyRecylerView = Utils.findRequiredViewAsType(source, R.id.mEasyRecylerView, "field 'mEasyRecylerView'", PullToRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEasyRecylerView = null;

    this.target = null;
  }
}
