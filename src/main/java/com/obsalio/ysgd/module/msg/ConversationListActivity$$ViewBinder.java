/*
 * Binds the list and the connection-status text of a ConversationListActivity to its fields and
 * clears them again. bind finds each id in source and casts it, so a missing or mistyped view
 * stops binding. The field is tv_UnConnection while the id is tv_unConnection; the message string
 * names the field. The InnerUnbinder nulls both fields once.
 */
package com.obsalio.ysgd.module.msg;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerView;

public class ConversationListActivity$$ViewBinder<T extends ConversationListActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.rl_list, "field 'rl_list'");
    target.rl_list = (LRecyclerView) finder.castView(view, R.id.rl_list, "field 'rl_list'");
    view = finder.findRequiredView(source, R.id.tv_unConnection, "field 'tv_UnConnection'");
    target.tv_UnConnection = (TextView) finder.castView(view, R.id.tv_unConnection, "field 'tv_UnConnection'");
    return unbinder;
  }

  /**
   * Protected, so a subclass binder can supply an unbinder that releases more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ConversationListActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    protected void releaseFields(T target) {
      target.rl_list = null;
      target.tv_UnConnection = null;
    }

    @Override
    public final void unbind() {
      // target is nulled after release, so a second unbind throws IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseFields(target);
      target = null;
    }
  }
}
