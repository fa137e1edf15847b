/*
 * Binds the search screen's four views, the search box, the cancel text, the pager and the tab
 * strip, into a SearchAllActivity and returns an unbinder that clears them. bind resolves each id
 * with findRequiredView and casts the view into the matching field in a fixed order. InnerUnbinder
 * holds the target until unbind, nulls the same four fields, then drops the target so a second
 * unbind throws.
 */
package com.obsalio.ysgd.module.main;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.frame.tablayout.TabLayout;

public class SearchAllActivity$$ViewBinder<T extends com.obsalio.ysgd.module.main.SearchAllActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before the lookups but returned only after all four fields are set.
    // A failed lookup throws, so no unbinder is handed out for a half-bound target.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.edSearch, "field 'edSearch'");
    target.edSearch = finder.castView(view, R.id.edSearch, "field 'edSearch'");
    view = finder.findRequiredView(source, R.id.tvCancle, "field 'tvCancle'");
    target.tvCancle = finder.castView(view, R.id.tvCancle, "field 'tvCancle'");
    view = finder.findRequiredView(source, R.id.vpPager, "field 'vpPager'");
    target.vpPager = finder.castView(view, R.id.vpPager, "field 'vpPager'");
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.obsalio.ysgd.module.main.SearchAllActivity> implements Unbinder {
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
     * Must clear exactly the fields bind assigned so the activity keeps no view references after
     * unbinding.
     */
    protected void unbind(T target) {
      target.edSearch = null;
      target.tvCancle = null;
      target.vpPager = null;
      target.tabLayout = null;
    }
  }
}
