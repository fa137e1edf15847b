/*
 * Binds the tab strip and view pager of ActiviseManagerListActivity to its fields through the
 * Finder, with no click handling. Its unbinder therefore only nulls those two fields, and a second
 * unbind throws IllegalStateException.
 */
package com.obsalio.ysgd.module.activitise.sponsor;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;

public class ActiviseManagerListActivity$$ViewBinder<T extends ActiviseManagerListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted description if the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.toolbar_tab, "field 'toolbar_tab'");
    target.toolbar_tab = finder.castView(view, R.id.toolbar_tab, "field 'toolbar_tab'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ActiviseManagerListActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means the bindings were already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.toolbar_tab = null;
      target.mViewPager = null;
    }
  }
}
