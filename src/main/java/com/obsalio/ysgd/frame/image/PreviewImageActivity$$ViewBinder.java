/*
 * ButterKnife view binder for PreviewImageActivity. bind finds the required vp_page view in
 * source, casts it to ViewPager and stores it in mViewPager. The returned unbinder sets that field
 * back to null. Calling unbind a second time throws, because the first call drops its target
 * reference.
 */
package com.obsalio.ysgd.frame.image;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;

public class PreviewImageActivity$$ViewBinder<T extends PreviewImageActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.vp_page, "field 'mViewPager'");
    target.mViewPager = (ViewPager) finder.castView(view, R.id.vp_page, "field 'mViewPager'");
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

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mViewPager = null;
    }
  }
}
