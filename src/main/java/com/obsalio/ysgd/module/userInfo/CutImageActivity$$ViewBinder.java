/*
 * Binds the single clipping layout view of a CutImageActivity by its resource id and returns an
 * unbinder that clears that field again. Unbinding works only once: the unbinder drops its
 * activity reference after clearing the field.
 */
package com.obsalio.ysgd.module.userInfo;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.widget.cutPoster.ClipPosterImageLayout;

public class CutImageActivity$$ViewBinder<T extends CutImageActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    // If the layout lacks this id, the lookup fails with an exception that names clipImageLayout.
    view = finder.findRequiredView(source, R.id.clipImageLayout, "field 'clipImageLayout'");
    target.clipImageLayout = finder.castView(view, R.id.clipImageLayout, "field 'clipImageLayout'");
    return viewBinding;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends CutImageActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Guards against a repeat call, since target is set to null at the end of the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      target = null;
    }

    protected void unbindFields(T target) {
      target.clipImageLayout = null;
    }
  }
}
