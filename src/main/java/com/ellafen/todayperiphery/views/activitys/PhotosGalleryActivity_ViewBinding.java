/*
 * Generated ButterKnife binder that fills the five view fields of a PhotosGalleryActivity from its
 * layout and clears them again. The constructor runs on the UI thread once the layout is set, and
 * unbind may be called only once per binding.
 */
package com.ellafen.todayperiphery.views.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellafen.myutils.widght.MutipleTouchViewPager;
import com.ellafen.todayperiphery.R;

public class PhotosGalleryActivity_ViewBinding<T extends PhotosGalleryActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PhotosGalleryActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view has another
    // type.
    target.photosViewPage = Utils.findRequiredViewAsType(source, R.id.photos_viewPage, "field 'photosViewPage'", MutipleTouchViewPager.class);
    target.photos_page = Utils.findRequiredViewAsType(source, R.id.photos_page, "field 'photos_page'", TextView.class);
    target.galleryBack = Utils.findRequiredViewAsType(source, R.id.gallery_back, "field 'galleryBack'", ImageView.class);
    target.galleryDelete = Utils.findRequiredViewAsType(source, R.id.gallery_delete, "field 'galleryDelete'", ImageView.class);
    target.galleryOk = Utils.findRequiredViewAsType(source, R.id.gallery_ok, "field 'galleryOk'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.photosViewPage = null;
    target.photos_page = null;
    target.galleryBack = null;
    target.galleryDelete = null;
    target.galleryOk = null;

    this.target = null;
  }
}
