/*
 * Connects SignUpManagerListAcitivty to its tab strip and view pager. bind looks up both required
 * views by id, casts each into its field and returns an unbinder holding the activity. unbind
 * nulls both fields and drops the activity, and a repeated unbind throws IllegalStateException.
 */
package com.obsalio.ysgd.module.activitise.sponsor;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;

public class SignUpManagerListAcitivty$$ViewBinder<T extends SignUpManagerListAcitivty> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // The tab strip is bound before the pager, and each lookup throws at once if its id is absent
    // from the layout.
    view = finder.findRequiredView(source, R.id.toolbar_tab, "field 'toolbar_tab'");
    target.toolbar_tab = finder.castView(view, R.id.toolbar_tab, "field 'toolbar_tab'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends SignUpManagerListAcitivty> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    /**
     * Both fields are cleared, so the activity keeps no view references after unbind.
     */
    protected void clearViews(T target) {
      target.toolbar_tab = null;
      target.mViewPager = null;
    }
  }
}
