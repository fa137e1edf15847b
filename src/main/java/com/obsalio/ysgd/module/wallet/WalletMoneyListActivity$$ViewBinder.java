/*
 * Connects the withdrawal list and its empty-state layout to the activity's two fields. The
 * returned unbinder sets both fields to null on its first unbind call and throws
 * IllegalStateException on any later call.
 */
package com.obsalio.ysgd.module.wallet;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerView;

public class WalletMoneyListActivity$$ViewBinder<T extends WalletMoneyListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // The recycler view found here is later given ll_empty as its empty view, so both ids must
    // exist in the layout.
    target.rl_list = finder.castView(finder.<View>findRequiredView(source, R.id.rl_list, "field 'rl_list'"), R.id.rl_list, "field 'rl_list'");
    target.ll_empty = finder.castView(finder.<View>findRequiredView(source, R.id.ll_empty, "field 'll_empty'"), R.id.ll_empty, "field 'll_empty'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends WalletMoneyListActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    protected void releaseViews(T target) {
      target.rl_list = null;
      target.ll_empty = null;
    }

    @Override
    public final void unbind() {
      // Clearing target makes a repeated unbind fail instead of silently running twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }
  }
}
