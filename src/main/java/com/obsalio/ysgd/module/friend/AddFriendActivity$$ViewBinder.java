/*
 * Wires three views of AddFriendActivity's layout into its fields and clears them again. bind does
 * a required lookup for each id in source, casts the view to the field's type and assigns it, then
 * returns an unbinder holding the target. unbind nulls the same three fields and drops the target.
 */
package com.obsalio.ysgd.module.friend;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;

public class AddFriendActivity$$ViewBinder<T extends AddFriendActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.ll_serach, "field 'll_serach'");
    target.ll_serach = finder.castView(view, R.id.ll_serach, "field 'll_serach'");
    view = finder.findRequiredView(source, R.id.tv_getCode, "field 'tv_getCode'");
    target.tv_getCode = finder.castView(view, R.id.tv_getCode, "field 'tv_getCode'");
    view = finder.findRequiredView(source, R.id.tv_faceAdd, "field 'tv_faceAdd'");
    target.tv_faceAdd = finder.castView(view, R.id.tv_faceAdd, "field 'tv_faceAdd'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends AddFriendActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // unbind works once only: the target is nulled after the first call, so a repeated call
      // fails here instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      target = null;
    }

    protected void unbindFields(T target) {
      target.ll_serach = null;
      target.tv_getCode = null;
      target.tv_faceAdd = null;
    }
  }
}
