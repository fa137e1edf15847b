/*
 * Binds the guide screen's ViewPager and dot container into a GuideActivity and returns an
 * unbinder that clears both fields. Each lookup goes through findRequiredView, so the layout must
 * hold both ids. The unbinder keeps the target until its first unbind and then drops it, so a
 * second call throws IllegalStateException.
 */
package com.obsalio.ysgd.module.main;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;

public class GuideActivity$$ViewBinder<T extends com.obsalio.ysgd.module.main.GuideActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.pointLayout, "field 'pointLayout'");
    target.pointLayout = finder.castView(view, R.id.pointLayout, "field 'pointLayout'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.obsalio.ysgd.module.main.GuideActivity> implements Unbinder {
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

    /**
     * Clears the same two fields that bind filled; a subclass overriding this can clear more
     * before the target is dropped.
     */
    protected void unbind(T target) {
      target.viewPager = null;
      target.pointLayout = null;
    }
  }
}
