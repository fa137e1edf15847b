/*
 * Connects SignUpManagerListFragment to its list view and empty-state layout. bind looks up both
 * required views in the given source view, casts them into the fragment's fields and returns an
 * unbinder holding the fragment. unbind nulls both fields and drops the fragment, and a second
 * unbind throws IllegalStateException.
 */
package com.obsalio.ysgd.module.activitise.sponsor;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerView;

public class SignUpManagerListFragment$$ViewBinder<T extends SignUpManagerListFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.rl_list, "field 'rl_list'");
    target.rl_list = finder.castView(view, R.id.rl_list, "field 'rl_list'");
    // The empty-state layout is bound as a required view too, so a layout lacking it fails here.
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'll_empty'");
    target.ll_empty = finder.castView(view, R.id.ll_empty, "field 'll_empty'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends SignUpManagerListFragment> implements Unbinder {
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
     * Nulling rl_list is what lets the fragment's network callbacks tell that the view is gone.
     */
    protected void clearViews(T target) {
      target.rl_list = null;
      target.ll_empty = null;
    }
  }
}
