/*
 * Binds the four views of a StatusDetailActivity. bind finds each required view in the source by
 * id, casts it to its field's type and stores it, then returns an unbinder holding the target. No
 * click listeners are set, so unbind only nulls the four fields, and a second call throws because
 * the target was cleared.
 */
package com.obsalio.ysgd.module.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.frame.linearlayout.EmptyLayout;

public class StatusDetailActivity$$ViewBinder<T extends com.obsalio.ysgd.module.mine.StatusDetailActivity>
        implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.elEmpty, "field 'elEmpty'");
    target.elEmpty = finder.castView(view, R.id.elEmpty, "field 'elEmpty'");
    // The ids ivAStatus, tvAStatus and tvAMsg differ from the field names ivStatus, tvStatus and
    // tvMsg. The description string names the field, but the id is what gets looked up.
    view = finder.findRequiredView(source, R.id.ivAStatus, "field 'ivStatus'");
    target.ivStatus = finder.castView(view, R.id.ivAStatus, "field 'ivStatus'");
    view = finder.findRequiredView(source, R.id.tvAStatus, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tvAStatus, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.tvAMsg, "field 'tvMsg'");
    target.tvMsg = finder.castView(view, R.id.tvAMsg, "field 'tvMsg'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.obsalio.ysgd.module.mine.StatusDetailActivity>
          implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.elEmpty = null;
      target.ivStatus = null;
      target.tvStatus = null;
      target.tvMsg = null;
    }
  }
}
