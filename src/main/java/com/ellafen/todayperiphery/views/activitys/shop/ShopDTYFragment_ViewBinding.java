/*
 * Connects ShopDTYFragment's mEasyRecylerView field to the view with that id in the inflated
 * layout. unbind, called from the fragment's onDestroyView, clears the link again.
 */
package com.ellafen.todayperiphery.views.activitys.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellafen.myutils.tool.pulltorefresh.PullToRefreshRecyclerView;
import com.ellafen.todayperiphery.R;

public class ShopDTYFragment_ViewBinding<T extends ShopDTYFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ShopDTYFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mEasyRecylerView = Utils.findRequiredViewAsType(source, R.id.mEasyRecylerView, "field 'mEasyRecylerView'", PullToRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEasyRecylerView = null;

    this.target = null;
  }
}
