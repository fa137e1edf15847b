/*
 * Binds the list and empty views of LiveListFragment from a view source and hands back an unbinder
 * that clears them. bind looks up each required view by id, casts it to the field's type and
 * stores it on the target. InnerUnbinder holds the target until unbind nulls both fields.
 */
package com.obsalio.ysgd.module.livevideo;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.frame.linearlayout.EmptyLayout;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerView;

public class LiveListFragment$$ViewBinder<T extends LiveListFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup, so a subclass overriding createUnbinder can
    // supply its own clearing logic.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.rl_list, "field 'rlList'");
    target.rlList = finder.castView(view, R.id.rl_list, "field 'rlList'");
    view = finder.findRequiredView(source, R.id.llEmptyView, "field 'llEmptyView'");
    target.llEmptyView = finder.castView(view, R.id.llEmptyView, "field 'llEmptyView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends LiveListFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled after the first unbind, so a second call fails here instead of
      // clearing fields twice.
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
