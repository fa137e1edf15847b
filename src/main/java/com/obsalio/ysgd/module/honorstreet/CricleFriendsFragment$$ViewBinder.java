/*
 * Binds a CricleFriendsFragment's two annotated view fields, the list and the empty layout, by
 * looking up their ids in the given source. It returns an unbinder that sets both fields back to
 * null, and the fragment keeps that unbinder to call once its view is gone.
 */
package com.obsalio.ysgd.module.honorstreet;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerView;

public class CricleFriendsFragment$$ViewBinder<T extends CricleFriendsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails with the quoted field name if the id is absent, so a layout lacking
    // either view stops binding here.
    target.rlList = (LRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rl_list, "field 'rlList'"), R.id.rl_list, "field 'rlList'");
    target.llEmtpy = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_emtpy, "field 'llEmtpy'"), R.id.ll_emtpy, "field 'llEmtpy'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends CricleFriendsFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws instead of clearing twice, because target is nulled after the first
      // call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      target.rlList = null;
      target.llEmtpy = null;
    }
  }
}
