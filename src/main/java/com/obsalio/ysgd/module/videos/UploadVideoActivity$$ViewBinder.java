/*
 * Binds UploadVideoActivity's list, title and submit views from the given source, and sends taps
 * on the submit view to onViewClicked. The returned Unbinder nulls those fields and removes the
 * listener. bind must run before the activity uses the fields, and unbind may run only once.
 */
package com.obsalio.ysgd.module.videos;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;

public class UploadVideoActivity$$ViewBinder<T extends UploadVideoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.rlList, "field 'rlList'");
    target.rlList = finder.castView(view, R.id.rlList, "field 'rlList'");
    view = finder.findRequiredView(source, R.id.etTitle, "field 'etTitle'");
    target.etTitle = finder.castView(view, R.id.etTitle, "field 'etTitle'");
    // The description names both the field and the click method because one view serves both, and
    // it is the text reported if the view is absent.
    view = finder.findRequiredView(source, R.id.tvSubmit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = finder.castView(view, R.id.tvSubmit, "field 'tvSubmit'");
    // Kept here so unbindViews can still clear the listener after the activity's tvSubmit field
    // has been nulled.
    unbinder.submitView = view;
    // The debouncing base class ignores a tap that arrives while an earlier one is still being
    // dispatched, so a double tap does not post the form twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends UploadVideoActivity> implements Unbinder {
    private T target;

    View submitView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null below, so a second unbind fails here instead of touching the views
      // again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.rlList = null;
      target.etTitle = null;
      target.tvSubmit = null;

      // The anonymous listener holds the activity as target, so removing it lets the view stop
      // referencing the activity.
      submitView.setOnClickListener(null);
    }
  }
}
