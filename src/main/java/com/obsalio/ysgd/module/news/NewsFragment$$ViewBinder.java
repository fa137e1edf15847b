/*
 * Binds NewsFragment's list and empty-view fields by view id and returns an unbinder that nulls
 * those fields again. The unbinder keeps its target only until the first unbind, so any later
 * unbind call throws.
 */
package com.obsalio.ysgd.module.news;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.frame.linearlayout.EmptyLayout;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerView;

public class NewsFragment$$ViewBinder<T extends NewsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each view is looked up as required and then cast to the field's type. The quoted field
    // description is what the failure message names if the id is missing or the type does not
    // match.
    view = finder.findRequiredView(source, R.id.rl_list, "field 'rlList'");
    target.rlList = finder.castView(view, R.id.rl_list, "field 'rlList'");
    view = finder.findRequiredView(source, R.id.llEmptyView, "field 'llEmptyView'");
    target.llEmptyView = finder.castView(view, R.id.llEmptyView, "field 'llEmptyView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends NewsFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is cleared after the first unbind, which is how a repeated call is detected.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Subclasses can override this to clear more fields; the final unbind() still performs the
     * once-only check.
     */
    protected void unbind(T target) {
      target.rlList = null;
      target.llEmptyView = null;
    }
  }
}
