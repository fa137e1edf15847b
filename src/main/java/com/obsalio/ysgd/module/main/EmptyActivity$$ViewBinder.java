/*
 * Wires the EmptyLayout with id elLayout into an EmptyActivity and returns an unbinder that clears
 * that field again. bind looks the view up through the Finder's required lookup, casts it into the
 * field and hands back an InnerUnbinder that holds the target until it is released.
 */
package com.obsalio.ysgd.module.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.frame.linearlayout.EmptyLayout;

public class EmptyActivity$$ViewBinder<T extends com.obsalio.ysgd.module.main.EmptyActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.elLayout, "field 'elLayout'");
    target.elLayout = finder.castView(view, R.id.elLayout, "field 'elLayout'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.obsalio.ysgd.module.main.EmptyActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first unbind, so a second call throws instead of touching
      // an activity whose bindings are already gone.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.elLayout = null;
    }
  }
}
