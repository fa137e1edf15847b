/*
 * Binds the ticket list and the agreement notice of ChooseTicketActivity to its fields and clears
 * them again. bind finds each required view by id, casts it to LRecyclerView or TextView and
 * assigns it to the target. The returned unbinder keeps the target until unbind nulls both fields
 * and drops it, after which another unbind throws.
 */
package com.obsalio.ysgd.module.activitise.participant;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerView;

public class ChooseTicketActivity$$ViewBinder<T extends com.obsalio.ysgd.module.activitise.participant.ChooseTicketActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // The quoted field name is the description used in Butter Knife's error when the view is
    // absent or cannot be cast.
    view = finder.findRequiredView(source, R.id.rl_list, "field 'rl_list'");
    target.rl_list = (LRecyclerView) finder.castView(view, R.id.rl_list, "field 'rl_list'");
    view = finder.findRequiredView(source, R.id.rbtn_tip, "field 'rbtn_tip'");
    target.rbtn_tip = (TextView) finder.castView(view, R.id.rbtn_tip, "field 'rbtn_tip'");
    return unbinder;
  }

  /**
   * Protected so a subclass binder can override it and supply its own InnerUnbinder subclass that
   * clears more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.obsalio.ysgd.module.activitise.participant.ChooseTicketActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    protected void clearFields(T target) {
      target.rl_list = null;
      target.rbtn_tip = null;
    }

    @Override public final void unbind() {
      // unbind is one-shot: target is nulled below, so a repeated call fails here instead of
      // clearing fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }
  }
}
