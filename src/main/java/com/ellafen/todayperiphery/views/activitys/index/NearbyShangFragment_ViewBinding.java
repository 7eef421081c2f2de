/*
 * Binds the fragment's annotated fields to views in the inflated layout and routes clicks on
 * ll_choose_age to the fragment's onClick. The constructor does every lookup at once. unbind nulls
 * the same fields and detaches the click listener, and only one unbind is allowed per binding.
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

import com.hellosliu.easyrecyclerview.EasyRecylerView;
import com.ellafen.myutils.tool.pulltorefresh.PullToRefreshRecyclerView;
import com.ellafen.todayperiphery.R;

public class NearbyShangFragment_ViewBinding<T extends NearbyShangFragment> implements Unbinder {
  protected T target;

  private View llChooseAgeView;

  @UiThread
  public NearbyShangFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id or wrong view type makes ButterKnife throw, with the quoted description in the
    // message.
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.pullToRefreshRecyclerView, "field 'refreshRecyclerView'", PullToRefreshRecyclerView.class);
    target.ll_container = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'll_container'", LinearLayout.class);
    target.selectPopLL = Utils.findRequiredViewAsType(source, R.id.ll_select_pop, "field 'selectPopLL'", LinearLayout.class);
    target.leftPopView = Utils.findRequiredView(source, R.id.left_pop_view, "field 'leftPopView'");
    target.easyRecyclerView_left = Utils.findRequiredViewAsType(source, R.id.easyRecyclerView_left, "field 'easyRecyclerView_left'", EasyRecylerView.class);
    // This view is looked up once, cast, and kept in llChooseAgeView so that unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.ll_choose_age, "field 'll_choose_age' and method 'onClick'");
    target.ll_choose_age = Utils.castView(view, R.id.ll_choose_age, "field 'll_choose_age'", LinearLayout.class);
    llChooseAgeView = view;
    // ButterKnife's debouncing listener ignores further taps until the current click has been
    // handled, so rapid taps do not open several popups.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
    target.iv_age = Utils.findRequiredViewAsType(source, R.id.iv_age, "field 'iv_age'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call fails here instead of touching the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refreshRecyclerView = null;
    target.ll_container = null;
    target.selectPopLL = null;
    target.leftPopView = null;
    target.easyRecyclerView_left = null;
    target.ll_choose_age = null;
    target.tv_age = null;
    target.iv_age = null;

    // Removing the listener drops the view's reference to the anonymous listener, which holds the
    // fragment.
    llChooseAgeView.setOnClickListener(null);
    llChooseAgeView = null;

    this.target = null;
  }
}
