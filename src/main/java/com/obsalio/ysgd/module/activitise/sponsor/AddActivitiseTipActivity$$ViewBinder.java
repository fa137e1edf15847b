/*
 * Binds the single tips text view of the activity-tip screen and returns an unbinder that clears
 * it. That unbinder can be used once; a second unbind throws because its target has been nulled.
 */
package com.obsalio.ysgd.module.activitise.sponsor;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;

public class AddActivitiseTipActivity$$ViewBinder<T extends AddActivitiseTipActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    // The lookup fails if tv_tips is absent from the layout.
    target.tvTips = finder.castView(finder.findRequiredView(source, R.id.tv_tips, "field 'tvTips'"), R.id.tv_tips, "field 'tvTips'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends AddActivitiseTipActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    protected void unbind(T target) {
      target.tvTips = null;
    }

    @Override
    public final void unbind() {
      // A null target means the binding was already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }
  }
}
