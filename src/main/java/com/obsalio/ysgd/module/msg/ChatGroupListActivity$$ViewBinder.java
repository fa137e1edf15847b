/*
 * Binds three views of a ChatGroupListActivity to its fields and later clears them. bind looks up
 * each id in source, casts the view to the field's type and assigns it, so a missing view or a
 * view of the wrong type stops binding. The returned InnerUnbinder keeps the target until unbind
 * nulls those same three fields.
 */
package com.obsalio.ysgd.module.msg;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerView;

public class ChatGroupListActivity$$ViewBinder<T extends ChatGroupListActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.rl_list, "field 'rl_list'");
    target.rl_list = (LRecyclerView) finder.castView(view, R.id.rl_list, "field 'rl_list'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'll_empty'");
    target.ll_empty = (LinearLayout) finder.castView(view, R.id.ll_empty, "field 'll_empty'");
    view = finder.findRequiredView(source, R.id.ll_search, "field 'll_search'");
    target.ll_search = (LinearLayout) finder.castView(view, R.id.ll_search, "field 'll_search'");
    return unbinder;
  }

  /**
   * Protected, so a subclass binder can override it to return an unbinder that releases extra
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ChatGroupListActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    protected void releaseFields(T target) {
      target.rl_list = null;
      target.ll_empty = null;
      target.ll_search = null;
    }

    @Override
    public final void unbind() {
      // Setting target to null after the release makes unbind one-shot: a second call throws
      // instead of running again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseFields(target);
      target = null;
    }
  }
}
