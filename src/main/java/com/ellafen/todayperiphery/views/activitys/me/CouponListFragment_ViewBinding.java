/*
 * Binds the three view fields of a CouponListFragment to views found by id in its inflated layout,
 * and sets them back to null on unbind.
 */
package com.ellafen.todayperiphery.views.activitys.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellafen.myutils.tool.pulltorefresh.PullToRefreshRecyclerView;
import com.ellafen.todayperiphery.R;

public class CouponListFragment_ViewBinding<T extends CouponListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CouponListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field if the view is missing or has
    // another type.
    target.mEasyRecylerView = Utils.findRequiredViewAsType(source, R.id.mEasyRecylerView, "field 'mEasyRecylerView'", PullToRefreshRecyclerView.class);
    target.ll_yhjnum = Utils.findRequiredViewAsType(source, R.id.ll_yhjnum, "field 'll_yhjnum'", TextView.class);
    target.btn_delete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btn_delete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEasyRecylerView = null;
    target.ll_yhjnum = null;
    target.btn_delete = null;

    // Dropping the reference ends the binding, which lets the next unbind detect the repeat call.
    this.target = null;
  }
}
