/*
 * Fills the activity's tab strip and pager fields from its views, and later clears them. bind
 * finds each required view by id, casts it into the matching field, and returns an unbinder
 * holding the target. unbind nulls both fields and drops the target, so calling it a second time
 * throws.
 */
package com.obsalio.ysgd.module.activitise.sponsor;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;

public class WonderfulActivitiesActivity$$ViewBinder<T extends WonderfulActivitiesActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_tab, "field 'toolbarTab'");
    target.toolbarTab = finder.castView(view, R.id.toolbar_tab, "field 'toolbarTab'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    return unbinder;
  }

  /**
   * Subclasses can override this to return an unbinder whose clearViews also clears their own
   * bound fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends WonderfulActivitiesActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    protected void clearViews(T target) {
      target.toolbarTab = null;
      target.viewpager = null;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }
  }
}
