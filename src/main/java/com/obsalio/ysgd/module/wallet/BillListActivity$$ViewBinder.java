/*
 * Binds BillListActivity's list and empty-state views for ButterKnife, in the same way as the
 * other generated binders: each required view is found by id, cast, and assigned to the activity's
 * field. The returned InnerUnbinder sets both fields back to null on its first unbind and throws
 * on any later call.
 */
package com.obsalio.ysgd.module.wallet;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerView;

public class BillListActivity$$ViewBinder<T extends BillListActivity> implements ViewBinder<T> {
  @Override 
  public Unbinder bind(Finder finder, T target, Object source) {
    // Holds the target for the unbinder returned after both fields are assigned.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.rl_list = finder.castView(finder.findRequiredView(source, R.id.rl_list, "field 'rl_list'"), R.id.rl_list, "field 'rl_list'");
    target.ll_empty = finder.castView(finder.findRequiredView(source, R.id.ll_empty, "field 'll_empty'"), R.id.ll_empty, "field 'll_empty'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends BillListActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      this.target = null;
    }

    /**
     * Releases exactly the two fields that bind assigned.
     */
    protected void releaseViews(T target) {
      target.rl_list = null;
      target.ll_empty = null;
    }
  }
}
