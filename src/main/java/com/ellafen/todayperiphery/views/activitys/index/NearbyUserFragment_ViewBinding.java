/*
 * Connects the fragment's annotated fields to views in its inflated layout and releases them
 * later. The constructor looks up each id in source, checks the view's type and stores it straight
 * into the fragment's fields, which are package-private, so this class must stay in the fragment's
 * package. unbind nulls every field and then target, so a second call throws.
 */
package com.ellafen.todayperiphery.views.activitys.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hellosliu.easyrecyclerview.EasyRecylerView;
import com.ellafen.myutils.tool.pulltorefresh.PullToRefreshRecyclerView;
import com.ellafen.todayperiphery.R;

public class NearbyUserFragment_ViewBinding<T extends NearbyUserFragment> implements Unbinder {
  protected T target;

  @UiThread
  public NearbyUserFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is missing or the view has
    // another type, so a layout change that breaks a binding fails here, at bind time.
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.pullToRefreshRecyclerView, "field 'refreshRecyclerView'", PullToRefreshRecyclerView.class);
    target.ll_container = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'll_container'", LinearLayout.class);
    target.selectPopLL = Utils.findRequiredViewAsType(source, R.id.ll_select_pop, "field 'selectPopLL'", LinearLayout.class);
    // leftPopView is declared as a plain View, so only the view's presence is checked, not its
    // type.
    target.leftPopView = Utils.findRequiredView(source, R.id.left_pop_view, "field 'leftPopView'");
    target.easyRecyclerView_left = Utils.findRequiredViewAsType(source, R.id.easyRecyclerView_left, "field 'easyRecyclerView_left'", EasyRecylerView.class);
    target.easyRecyclerView_right = Utils.findRequiredViewAsType(source, R.id.easyRecyclerView_right, "field 'easyRecyclerView_right'", EasyRecylerView.class);
    target.ll_choose_age = Utils.findRequiredViewAsType(source, R.id.ll_choose_age, "field 'll_choose_age'", LinearLayout.class);
    target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
    target.iv_age = Utils.findRequiredViewAsType(source, R.id.iv_age, "field 'iv_age'", ImageView.class);
    target.ll_choose_sex = Utils.findRequiredViewAsType(source, R.id.ll_choose_sex, "field 'll_choose_sex'", LinearLayout.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    target.iv_sex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'iv_sex'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so a repeated call fails here instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refreshRecyclerView = null;
    target.ll_container = null;
    target.selectPopLL = null;
    target.leftPopView = null;
    target.easyRecyclerView_left = null;
    target.easyRecyclerView_right = null;
    target.ll_choose_age = null;
    target.tv_age = null;
    target.iv_age = null;
    target.ll_choose_sex = null;
    target.tv_sex = null;
    target.iv_sex = null;

    this.target = null;
  }
}
