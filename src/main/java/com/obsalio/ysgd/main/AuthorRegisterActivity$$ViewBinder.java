/*
 * Wires the views of AuthorRegisterActivity for ButterKnife. bind looks up each required view in
 * the source by resource id, casts it into the matching field of the activity, and attaches a
 * debounced click handler on tvCommit that calls onViewClicked. The returned InnerUnbinder holds
 * the target and that clicked view, so unbind can null every field and detach the listener. unbind
 * works once and throws when called again.
 */
package com.obsalio.ysgd.main;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;

public class AuthorRegisterActivity$$ViewBinder<T extends com.obsalio.ysgd.main.AuthorRegisterActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created first so that the view carrying the click listener can be recorded on it while
    // binding goes on.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws an exception naming the quoted field when the id is absent from the
    // layout, so every view listed here must exist in the inflated content.
    view = finder.findRequiredView(source, R.id.etPhone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.etPhone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.etPwd, "field 'etPwd'");
    target.etPwd = finder.castView(view, R.id.etPwd, "field 'etPwd'");
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'");
    target.tvTip = finder.castView(view, R.id.tv_tip, "field 'tvTip'");
    view = finder.findRequiredView(source, R.id.pbLoading, "field 'pbLoading'");
    target.pbLoading = finder.castView(view, R.id.pbLoading, "field 'pbLoading'");
    view = finder.findRequiredView(source, R.id.tvCommit, "field 'tvCommit' and method 'onViewClicked'");
    target.tvCommit = finder.castView(view, R.id.tvCommit, "field 'tvCommit'");
    // Saved here because the same view local is reused for the next lookups, and clearViews needs
    // this view to remove its listener.
    unbinder.clickView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap gives
    // one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_msg, "field 'ivMsg'");
    target.ivMsg = finder.castView(view, R.id.iv_msg, "field 'ivMsg'");
    view = finder.findRequiredView(source, R.id.tv_phoneError, "field 'tvPhoneError'");
    target.tvPhoneError = finder.castView(view, R.id.tv_phoneError, "field 'tvPhoneError'");
    view = finder.findRequiredView(source, R.id.tvPwdError, "field 'tvPwdError'");
    target.tvPwdError = finder.castView(view, R.id.tvPwdError, "field 'tvPwdError'");
    view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.obsalio.ysgd.main.AuthorRegisterActivity> implements Unbinder {
    private T target;

    View clickView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    protected void clearViews(T target) {
      target.etPhone = null;
      target.etPwd = null;
      target.tvTip = null;
      target.pbLoading = null;
      target.tvCommit = null;
      target.ivMsg = null;
      target.tvPhoneError = null;
      target.tvPwdError = null;
      target.ivBack = null;

      // Detaching the listener means the view no longer holds the anonymous class that captures
      // the activity.
      clickView.setOnClickListener(null);
    }

    @Override public final void unbind() {
      // Because target is nulled after clearing, a second unbind fails here instead of touching
      // fields that are already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }
  }
}
