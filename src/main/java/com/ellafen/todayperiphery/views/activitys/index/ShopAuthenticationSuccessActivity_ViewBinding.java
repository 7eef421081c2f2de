/*
 * Connects ShopAuthenticationSuccessActivity to its layout for ButterKnife. The constructor looks
 * up each required view in the source view and assigns it to the matching activity field, then
 * makes the back view call onViewClicked. unbind clears those fields and the click listener so the
 * activity no longer holds the views; it must be called at most once.
 */
package com.ellafen.todayperiphery.views.activitys.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hellosliu.easyrecyclerview.EasyRecylerView;
import com.ellafen.todayperiphery.R;

public class ShopAuthenticationSuccessActivity_ViewBinding<T extends ShopAuthenticationSuccessActivity> implements Unbinder {
    /**
     * Activity being bound; set to null by unbind, which is how a second unbind is detected.
     */
    protected T target;

    private View backView;

    @UiThread
    public ShopAuthenticationSuccessActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field when the id is absent or the view
        // has a different type.
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.mEasyRecylerView = Utils.findRequiredViewAsType(source, R.id.mEasyRecylerView, "field 'mEasyRecylerView'", EasyRecylerView.class);
        target.tvShopname = Utils.findRequiredViewAsType(source, R.id.tv_shopname, "field 'tvShopname'", TextView.class);
        target.tvShopphone = Utils.findRequiredViewAsType(source, R.id.tv_shopphone, "field 'tvShopphone'", TextView.class);
        target.tvBiref = Utils.findRequiredViewAsType(source, R.id.tv_biref, "field 'tvBiref'", TextView.class);
        target.tvFzname = Utils.findRequiredViewAsType(source, R.id.tv_fzname, "field 'tvFzname'", TextView.class);
        target.tvFzphone = Utils.findRequiredViewAsType(source, R.id.tv_fzphone, "field 'tvFzphone'", TextView.class);
        target.tvKytime = Utils.findRequiredViewAsType(source, R.id.tv_kytime, "field 'tvKytime'", TextView.class);
        target.tvYytime = Utils.findRequiredViewAsType(source, R.id.tv_yytime, "field 'tvYytime'", TextView.class);
        target.tvHytype = Utils.findRequiredViewAsType(source, R.id.tv_hytype, "field 'tvHytype'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        backView = view;
        // ButterKnife's debouncing listener drops rapid repeat clicks, so one tap finishes the
        // activity only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Calling unbind a second time throws because the target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toolbarTitle = null;
        target.mEasyRecylerView = null;
        target.tvShopname = null;
        target.tvShopphone = null;
        target.tvBiref = null;
        target.tvFzname = null;
        target.tvFzphone = null;
        target.tvKytime = null;
        target.tvYytime = null;
        target.tvHytype = null;
        target.tvAddress = null;

        // Removes the click listener so the back view no longer references this binding or the
        // activity.
        backView.setOnClickListener(null);
        backView = null;

        this.target = null;
    }
}
