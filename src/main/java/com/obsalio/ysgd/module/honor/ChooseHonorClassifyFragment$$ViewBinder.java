/*
 * Binds the list and empty-state views of ChooseHonorClassifyFragment from a root view and undoes
 * it. bind requires both ids to exist in the source view and casts each into the matching field.
 * The returned unbinder keeps the fragment until unbind nulls both fields.
 */
package com.obsalio.ysgd.module.honor;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.frame.linearlayout.EmptyLayout;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerView;

// Generated code from Butter Knife. Do not modify!
public class ChooseHonorClassifyFragment$$ViewBinder<T extends ChooseHonorClassifyFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.rlList, "field 'rlList'");
    target.rlList = finder.castView(view, R.id.rlList, "field 'rlList'");
    view = finder.findRequiredView(source, R.id.llEmptyView, "field 'llEmptyView'");
    target.llEmptyView = finder.castView(view, R.id.llEmptyView, "field 'llEmptyView'");
    return unbinder;
  }

  /**
   * Overridable hook; bind always gets its unbinder from here.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ChooseHonorClassifyFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Guards against unbinding twice, since target is nulled after the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.rlList = null;
      target.llEmptyView = null;
    }
  }
}
