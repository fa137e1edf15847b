/*
 * Binds the two views of ActivitiseListActivity to its fields and clears them again. bind looks up
 * each required view by id, casts it, stores it in the matching target field and returns an
 * unbinder that holds the target. unbind nulls both fields and then drops the target, so the
 * binding can be undone only once.
 */
package com.obsalio.ysgd.module.activitise.participant;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;

public class ActivitiseListActivity$$ViewBinder<T extends com.obsalio.ysgd.module.activitise.participant.ActivitiseListActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // The quoted field name is the description Butter Knife puts in its error when the id is
    // missing from the source or the view has the wrong type.
    view = finder.findRequiredView(source, R.id.toolbar_tab, "field 'toolbar_tab'");
    target.toolbar_tab = (TabLayout) finder.castView(view, R.id.toolbar_tab, "field 'toolbar_tab'");
    view = finder.findRequiredView(source, R.id.vp_page, "field 'mViewPager'");
    target.mViewPager = (ViewPager) finder.castView(view, R.id.vp_page, "field 'mViewPager'");
    return unbinder;
  }

  /**
   * Protected, so a subclass binder can override it and return an InnerUnbinder subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.obsalio.ysgd.module.activitise.participant.ActivitiseListActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    protected void clearFields(T target) {
      target.toolbar_tab = null;
      target.mViewPager = null;
    }

    @Override public final void unbind() {
      // target is set to null after the first clear, so a second unbind call lands here and
      // throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }
  }
}
