/*
 * Binds MBaseListActivity's rlList field to the R.id.rl_list view and clears it again on unbind.
 * bind fails through findRequiredView when the layout lacks that id. The returned unbinder may be
 * used only once: a second unbind throws IllegalStateException because target is already null.
 */
package com.obsalio.ysgd.common.parentView;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerView;

public class MBaseListActivity$$ViewBinder<T extends MBaseListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.rl_list, "field 'rlList'");
    target.rlList = finder.<LRecyclerView>castView(view, R.id.rl_list, "field 'rlList'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends MBaseListActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      releaseViews(target);
      this.target = null;
    }

    protected void releaseViews(T target) {
      target.rlList = null;
    }
  }
}
