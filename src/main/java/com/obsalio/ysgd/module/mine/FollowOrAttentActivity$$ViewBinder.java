/*
 * Binds the two views of a FollowOrAttentActivity. bind looks up each required view in the source
 * by id, casts it to its field's type and stores it on the target, then returns an unbinder that
 * holds the target. Calling unbind nulls the same two fields, and a second call throws because the
 * target reference is cleared after the first.
 */
package com.obsalio.ysgd.module.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.frame.linearlayout.EmptyLayout;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerView;

public class FollowOrAttentActivity$$ViewBinder<T extends com.obsalio.ysgd.module.mine.FollowOrAttentActivity>
        implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with an error that includes this description if the id is not in the
    // source, so a layout without rlList cannot be bound.
    view = finder.findRequiredView(source, R.id.rlList, "field 'rlList'");
    target.rlList = finder.castView(view, R.id.rlList, "field 'rlList'");
    view = finder.findRequiredView(source, R.id.llEmptyView, "field 'llEmptyView'");
    target.llEmptyView = finder.castView(view, R.id.llEmptyView, "field 'llEmptyView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.obsalio.ysgd.module.mine.FollowOrAttentActivity>
          implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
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
