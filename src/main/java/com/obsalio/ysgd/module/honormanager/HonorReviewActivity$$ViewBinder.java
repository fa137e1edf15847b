/*
 * Binds five view fields of a HonorReviewActivity and routes clicks on tvSubmit to the activity's
 * onViewClicked. bind fetches and casts each required view, keeping the submit view on the
 * InnerUnbinder. unbind can then remove that click listener as well as null the fields. As with
 * the other binder, unbind works once; a second call throws.
 */
package com.obsalio.ysgd.module.honormanager;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;

public class HonorReviewActivity$$ViewBinder<T extends com.obsalio.ysgd.module.honormanager.HonorReviewActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.ivPic, "field 'ivPic'");
    target.ivPic = finder.castView(view, R.id.ivPic, "field 'ivPic'");
    view = finder.findRequiredView(source, R.id.tvReject, "field 'tvReject'");
    target.tvReject = finder.castView(view, R.id.tvReject, "field 'tvReject'");
    view = finder.findRequiredView(source, R.id.tvStatus, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tvStatus, "field 'tvStatus'");
    // The description names both the field and the click method, so an error about a missing view
    // mentions both uses.
    view = finder.findRequiredView(source, R.id.tvSubmit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = finder.castView(view, R.id.tvSubmit, "field 'tvSubmit'");
    // The submit view is kept on the unbinder so unbind can clear its listener later.
    unbinder.submitView = view;
    // DebouncingOnClickListener drops further taps until the current one has been handled, so a
    // double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tvContent, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tvContent, "field 'tvContent'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.obsalio.ysgd.module.honormanager.HonorReviewActivity> implements Unbinder {
    private T target;

    View submitView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Nulling target below makes this check reject any second unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.ivPic = null;
      target.tvReject = null;
      target.tvStatus = null;
      // The listener captures the activity, so it is removed before tvSubmit is nulled, leaving
      // the view with no path back to the activity.
      submitView.setOnClickListener(null);
      target.tvSubmit = null;
      target.tvContent = null;
    }
  }
}
