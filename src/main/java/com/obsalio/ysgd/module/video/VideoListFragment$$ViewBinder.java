/*
 * Butter Knife binder for VideoListFragment: bind looks up the list and empty-state views in
 * source and stores them in the fragment's fields, then returns an unbinder that clears those same
 * fields when the view is torn down.
 */
package com.obsalio.ysgd.module.video;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.frame.linearlayout.EmptyLayout;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerView;

public class VideoListFragment$$ViewBinder<T extends VideoListFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws an exception naming the field if the id is absent from the inflated
    // view, rather than leaving the field null.
    view = finder.findRequiredView(source, R.id.rl_list, "field 'rlList'");
    target.rlList = finder.castView(view, R.id.rl_list, "field 'rlList'");
    view = finder.findRequiredView(source, R.id.llEmptyView, "field 'llEmptyView'");
    target.llEmptyView = finder.castView(view, R.id.llEmptyView, "field 'llEmptyView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends VideoListFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // An unbinder works once: after the first call target is null, so a second unbind throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.rlList = null;
      target.llEmptyView = null;
    }
  }
}
