/*
 * Wires the activity's bound fields and click handling to views found under a source view, and
 * undoes that wiring on unbind. The constructor looks up each id and stores the typed views into
 * the target's fields. Clicks on tv_only_see, ll_user_publish, ll_shang_publish and iv_close all
 * go to the target's single onClick, which tells them apart by view id. unbind clears those fields
 * and listeners and can succeed only once.
 */
package com.ellafen.todayperiphery.views.activitys.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellafen.todayperiphery.R;

public class OnlyWantSeeActivity_ViewBinding<T extends OnlyWantSeeActivity> implements Unbinder {
  protected T target;

  /**
   * Clickable views are kept here as well as in the target so that unbind can detach their
   * listeners. iv_close has no field on the target, so this is its only reference.
   */
  private View tvOnlySeeView;

  private View llUserPublishView;

  private View llShangPublishView;

  private View ivCloseView;

  @UiThread
  public OnlyWantSeeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from the source, with the description string in the message.
    // castView then throws if the view found is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_only_see, "field 'tv_only_see' and method 'onClick'");
    target.tv_only_see = Utils.castView(view, R.id.tv_only_see, "field 'tv_only_see'", TextView.class);
    tvOnlySeeView = view;
    // A debouncing listener drops a rapid repeat click, so a double tap on confirm or on an option
    // reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user_publish, "field 'll_user_publish' and method 'onClick'");
    target.ll_user_publish = Utils.castView(view, R.id.ll_user_publish, "field 'll_user_publish'", LinearLayout.class);
    llUserPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Image and text views that take no clicks are looked up and cast in one step, and no extra
    // view reference is kept for them.
    target.iv_user_publish = Utils.findRequiredViewAsType(source, R.id.iv_user_publish, "field 'iv_user_publish'", ImageView.class);
    target.tv_user_publish = Utils.findRequiredViewAsType(source, R.id.tv_user_publish, "field 'tv_user_publish'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_shang_publish, "field 'll_shang_publish' and method 'onClick'");
    target.ll_shang_publish = Utils.castView(view, R.id.ll_shang_publish, "field 'll_shang_publish'", LinearLayout.class);
    llShangPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_shang_publish = Utils.findRequiredViewAsType(source, R.id.iv_shang_publish, "field 'iv_shang_publish'", ImageView.class);
    target.tv_shang_publish = Utils.findRequiredViewAsType(source, R.id.tv_shang_publish, "field 'tv_shang_publish'", TextView.class);
    // Only a listener is attached here, because the activity has no field for this view.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind fails here, because the first call sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_only_see = null;
    target.ll_user_publish = null;
    target.iv_user_publish = null;
    target.tv_user_publish = null;
    target.ll_shang_publish = null;
    target.iv_shang_publish = null;
    target.tv_shang_publish = null;

    // Listeners are removed through the stored views rather than the target's fields, since those
    // were already nulled above.
    tvOnlySeeView.setOnClickListener(null);
    tvOnlySeeView = null;
    llUserPublishView.setOnClickListener(null);
    llUserPublishView = null;
    llShangPublishView.setOnClickListener(null);
    llShangPublishView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;

    // Clearing target last releases the activity reference and arms the already-cleared check.
    this.target = null;
  }
}
