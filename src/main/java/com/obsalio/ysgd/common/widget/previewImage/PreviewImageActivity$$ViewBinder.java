/*
 * Binds the activity's mViewPager field to the view with id vp_page and returns an unbinder that
 * sets the field back to null. The view is required, so binding fails if the layout lacks it.
 * unbind throws IllegalStateException if called a second time.
 */
package com.obsalio.ysgd.common.widget.previewImage;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;

/**
 * Simple view binding for Butter Knife.
 */
public class PreviewImageActivity$$ViewBinder<T extends PreviewImageActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field in the error raised when the view is missing.
    view = finder.findRequiredView(source, R.id.vp_page, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.vp_page, "field 'mViewPager'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends PreviewImageActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target is set to null after clearing, so this check catches a repeat unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearBindings(target);
      target = null;
    }

    protected void clearBindings(T target) {
      target.mViewPager = null;
    }
  }
}
