/*
 * Binds the three views ReceiveHonorActivity uses and later clears them. bind looks up each view
 * by id as a required view, casts it into the matching field on the target, and returns the
 * unbinder that createUnbinder builds. That unbinder keeps the target until unbind nulls the same
 * three fields, and it forgets the target so that a second unbind fails.
 */
package com.obsalio.ysgd.module.award;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerView;

public class ReceiveHonorActivity$$ViewBinder<T extends ReceiveHonorActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.rl_list = finder.castView((View) finder.findRequiredView(source, R.id.rl_list, "field 'rl_list'"), R.id.rl_list, "field 'rl_list'");
    target.tvContent = finder.castView((View) finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'"), R.id.tv_content, "field 'tvContent'");
    target.ll_empty = finder.castView((View) finder.findRequiredView(source, R.id.ll_empty, "field 'll_empty'"), R.id.ll_empty, "field 'll_empty'");
    return unbinder;
  }

  /**
   * A subclass can override this hook to return its own InnerUnbinder, for example one whose
   * clearFields also resets extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ReceiveHonorActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    protected void clearFields(T target) {
      target.rl_list = null;
      target.tvContent = null;
      target.ll_empty = null;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so this check makes a repeated call throw instead
      // of clearing fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }
  }
}
