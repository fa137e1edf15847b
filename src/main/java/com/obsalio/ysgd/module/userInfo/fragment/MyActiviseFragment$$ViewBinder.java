/*
 * Binds the four view fields of a MyActiviseFragment to views found by id in a given source view,
 * and returns an unbinder that clears them again. bind must run before the fragment touches those
 * fields. Each lookup is required, so a layout missing any of the ids fails at bind time instead
 * of leaving a null field.
 */
package com.obsalio.ysgd.module.userInfo.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerView;

public class MyActiviseFragment$$ViewBinder<T extends MyActiviseFragment> implements ViewBinder<T> {

  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.rl_list = (LRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rl_list, "field 'rl_list'"), R.id.rl_list, "field 'rl_list'");
    target.tvTipOne = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_tip_one, "field 'tvTipOne'"), R.id.tv_tip_one, "field 'tvTipOne'");
    target.tvTipTwo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_tip_two, "field 'tvTipTwo'"), R.id.tv_tip_two, "field 'tvTipTwo'");
    target.ll_empty = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_empty, "field 'll_empty'"), R.id.ll_empty, "field 'll_empty'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target only until unbind. Clearing it makes a second unbind throw instead of
   * silently clearing the fields twice.
   */
  protected static class InnerUnbinder<T extends MyActiviseFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Nulls the same four fields that bind sets, so fragment code that null-checks rl_list can
     * tell the views are gone.
     */
    protected void unbindFields(T target) {
      target.rl_list = null;
      target.tvTipOne = null;
      target.tvTipTwo = null;
      target.ll_empty = null;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      target = null;
    }
  }
}
