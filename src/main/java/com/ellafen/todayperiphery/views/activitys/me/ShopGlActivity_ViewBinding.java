/*
 * Binds ShopGlActivity's container and tab bar: the constructor looks up each view by id in source
 * and stores it in the target's field, and unbind clears those fields and drops the target.
 */
package com.ellafen.todayperiphery.views.activitys.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.ellafen.todayperiphery.R;

public class ShopGlActivity_ViewBinding<T extends ShopGlActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ShopGlActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted field name goes into that error message.
    target.contentMain = Utils.findRequiredViewAsType(source, R.id.content_main, "field 'contentMain'", FrameLayout.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", CommonTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so unbinding twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.contentMain = null;
    target.tabs = null;

    this.target = null;
  }
}
