/*
 * Copies the two views that ChooseAccountActivity's list screen needs into its fields by resource
 * id, and returns an unbinder that later sets those same fields back to null. Binding and
 * unbinding are paired through the target held by InnerUnbinder.
 */
package com.obsalio.ysgd.module.wallet;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerView;

public class ChooseAccountActivity$$ViewBinder<T extends ChooseAccountActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before the lookups so it holds the same target whose fields are
    // filled next.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.ll_empty = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_empty, "field 'll_empty'"), R.id.ll_empty, "field 'll_empty'");
    target.rl_list = (LRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rl_list, "field 'rl_list'"), R.id.rl_list, "field 'rl_list'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ChooseAccountActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    protected void unbindViews(T target) {
      target.ll_empty = null;
      target.rl_list = null;
    }

    @Override
    public final void unbind() {
      // A second unbind call fails here, because the first one nulls the target after clearing the
      // fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }
  }
}
