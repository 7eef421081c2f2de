/*
 * ButterKnife binding class for WriteOffCodeFragment. The constructor looks up the four TextViews
 * in the inflated view and assigns them to the fragment's fields. unbind clears those fields and
 * its reference to the fragment.
 */
package com.ellafen.todayperiphery.views.floatinglayer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellafen.todayperiphery.R;

public class WriteOffCodeFragment_ViewBinding<T extends WriteOffCodeFragment> implements Unbinder {
  protected T target;

  @UiThread
  public WriteOffCodeFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or not a TextView, naming the field in
    // the message.
    target.tv_all_price = Utils.findRequiredViewAsType(source, R.id.tv_all_price, "field 'tv_all_price'", TextView.class);
    target.tv_pay_price = Utils.findRequiredViewAsType(source, R.id.tv_pay_price, "field 'tv_pay_price'", TextView.class);
    target.tv_Discount_price = Utils.findRequiredViewAsType(source, R.id.tv_Discount_price, "field 'tv_Discount_price'", TextView.class);
    target.btn_canclesss = Utils.findRequiredViewAsType(source, R.id.btn_canclesss, "field 'btn_canclesss'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already cleared and throws, so bindings can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_all_price = null;
    target.tv_pay_price = null;
    target.tv_Discount_price = null;
    target.btn_canclesss = null;

    this.target = null;
  }
}
