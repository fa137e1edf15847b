/*
 * Looks up the required section bar and recycler views in a fragment's view and assigns them to
 * its fields, returning an unbinder that later sets both fields back to null. The unbinder holds
 * the fragment until unbind, and a second unbind throws IllegalStateException.
 */
package com.obsalio.ysgd.module.addresslist.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerView;
import com.obsalio.ysgd.common.widget.view.SectionBar;

public class CommunicationFragment$$ViewBinder<T extends CommunicationFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // The quoted field name describes the view in the error raised when it is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.sbar_list, "field 'sbar_list'");
    target.sbar_list = finder.castView(view, R.id.sbar_list, "field 'sbar_list'");
    view = finder.findRequiredView(source, R.id.rl_list, "field 'rl_list'");
    target.rl_list = finder.castView(view, R.id.rl_list, "field 'rl_list'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends CommunicationFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    protected void clearFields(T target) {
      target.sbar_list = null;
      target.rl_list = null;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      // Dropping the reference marks the bindings as cleared for the check above.
      target = null;
    }
  }
}
