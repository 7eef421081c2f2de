/*
 * Connects MyMailFriendActivity to its layout. The constructor looks up toolbar_title and attaches
 * a click listener to the back view that calls onFinishClick. unbind reverses both and must be
 * called at most once.
 */
package com.ellafen.todayperiphery.views.activitys.coupon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellafen.todayperiphery.R;

public class MyMailFriendActivity_ViewBinding<T extends MyMailFriendActivity> implements Unbinder {
	protected T target;
	private View backView;

	@UiThread
	public MyMailFriendActivity_ViewBinding(final T target, View source) {
		this.target = target;

		target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
		View view;
		view = Utils.findRequiredView(source, R.id.back, "method 'onFinishClick'");
		backView = view;
		// DebouncingOnClickListener drops further taps that arrive in quick succession after one
		// is handled.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onFinishClick(p0);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A second unbind finds target null and throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.toolbar_title = null;

		backView.setOnClickListener(null);
		backView = null;

		this.target = null;
	}
}
