/*
 * Binds InvitedFriendActivity's list and empty-state views from source into the target's fields
 * and returns an unbinder for them. bind fetches each view by id as required, casts it to the
 * field's type and stores it. unbind nulls both fields and forgets the target, so calling it twice
 * throws IllegalStateException.
 */
package com.obsalio.ysgd.module.friend;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerView;

public class InvitedFriendActivity$$ViewBinder<T extends InvitedFriendActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.rl_list, "field 'rl_list'");
    target.rl_list = finder.castView(view, R.id.rl_list, "field 'rl_list'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'll_empty'");
    target.ll_empty = finder.castView(view, R.id.ll_empty, "field 'll_empty'");
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return its own InnerUnbinder, which can clear extra fields
   * by overriding unbindFields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends InvitedFriendActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      target = null;
    }

    protected void unbindFields(T target) {
      target.rl_list = null;
      target.ll_empty = null;
    }
  }
}
