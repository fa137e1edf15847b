/*
 * Binds VideoAuditingStatusActivity's status, reason and image views and its submit view, and
 * sends taps on the submit view to onViewClicked. The returned Unbinder nulls all four fields and
 * removes the listener. Every view is looked up as required, so the layout must contain each id.
 */
package com.obsalio.ysgd.module.videos;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;

public class VideoAuditingStatusActivity$$ViewBinder<T extends VideoAuditingStatusActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tvStatus, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tvStatus, "field 'tvStatus'");
    // One view serves both the tvSubmit field and the click method, so the description names both.
    view = finder.findRequiredView(source, R.id.tvSubmit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = finder.castView(view, R.id.tvSubmit, "field 'tvSubmit'");
    // Kept so unbindViews can remove the listener after the activity's field is nulled.
    unbinder.submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // The reason and image views are bound after the listener is attached; this order does not
    // affect the result because each lookup is independent.
    view = finder.findRequiredView(source, R.id.tvReason, "field 'tvReason'");
    target.tvReason = finder.castView(view, R.id.tvReason, "field 'tvReason'");
    view = finder.findRequiredView(source, R.id.ivImage, "field 'ivImage'");
    target.ivImage = finder.castView(view, R.id.ivImage, "field 'ivImage'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends VideoAuditingStatusActivity> implements Unbinder {
    private T target;

    View submitView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Clearing target after unbinding makes a repeat call fail here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.tvStatus = null;
      target.tvSubmit = null;
      target.tvReason = null;
      target.ivImage = null;

      // Removing the listener drops the view's reference to the activity captured by the anonymous
      // class.
      submitView.setOnClickListener(null);
    }
  }
}
