/*
 * Binds the two views of an AwardManagerActivity. bind looks up each required view in source by
 * its id, casts it and stores it on the target's field, then returns an unbinder that holds the
 * target. unbind sets those same fields back to null and drops the target, so a second call throws
 * IllegalStateException.
 */
package com.obsalio.ysgd.module.activitise.sponsor;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;

public class AwardManagerActivity$$ViewBinder<T extends com.obsalio.ysgd.module.activitise.sponsor.AwardManagerActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.rl_list = finder.castView(finder.findRequiredView(source, R.id.rl_list, "field 'rl_list'"), R.id.rl_list, "field 'rl_list'");
    target.ll_empty = finder.castView(finder.findRequiredView(source, R.id.ll_empty, "field 'll_empty'"), R.id.ll_empty, "field 'll_empty'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.obsalio.ysgd.module.activitise.sponsor.AwardManagerActivity> implements Unbinder {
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
      // A null target marks an unbind that already ran, so a repeat call fails instead of
      // releasing fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }
  }
}
