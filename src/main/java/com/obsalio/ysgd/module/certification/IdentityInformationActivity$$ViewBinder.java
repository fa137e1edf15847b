/*
 * Looks up the activity's pager and tab strip by id in the given source, assigns them to its
 * fields, and returns an unbinder that later sets both fields back to null. findRequiredView fails
 * when an id is missing from the layout, so bind has to run after the content view is set.
 */
package com.obsalio.ysgd.module.certification;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.titlebar.TitleTabView;

public class IdentityInformationActivity$$ViewBinder<T extends com.obsalio.ysgd.module.certification.IdentityInformationActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before the lookups so it holds the same target whose fields are
    // written below.
    InnerUnbinder unbinder = createUnbinder(target);
    target.vpPage = finder.castView(finder.findRequiredView(source, R.id.vp_page, "field 'vpPage'"), R.id.vp_page, "field 'vpPage'");
    target.tvTable = finder.castView(finder.findRequiredView(source, R.id.tvTable, "field 'tvTable'"), R.id.tvTable, "field 'tvTable'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.obsalio.ysgd.module.certification.IdentityInformationActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    protected void clearFields(T target) {
      target.vpPage = null;
      target.tvTable = null;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws, so each unbinder releases its fields
      // only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }
  }
}
