/*
 * Binds the register screen's views into a RegisterActivity and later releases them. bind looks up
 * each view by id, casts it and assigns it to the matching field on the target. It also attaches
 * the commit button's click handler. The returned InnerUnbinder keeps the target and the commit
 * view so that one unbind call can null those fields and detach that handler again.
 */
package com.obsalio.ysgd.main;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout lacking any of these ids stops binding with an
   * error that quotes the description string, such as "field 'etPwd'". The source is whatever the
   * Finder searches, here the activity's own view tree.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    target.etPhone = finder.castView(finder.findRequiredView(source, R.id.etPhone, "field 'etPhone'"), R.id.etPhone, "field 'etPhone'");
    target.etPwd = finder.castView(finder.findRequiredView(source, R.id.etPwd, "field 'etPwd'"), R.id.etPwd, "field 'etPwd'");
    target.tvTip = finder.castView(finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'"), R.id.tv_tip, "field 'tvTip'");
    target.pbLoading = finder.castView(finder.findRequiredView(source, R.id.pbLoading, "field 'pbLoading'"), R.id.pbLoading, "field 'pbLoading'");
    // tvCommit is the only view that is both a field and a click target, so its view is held in a
    // local to be used three times: cast, stored on the unbinder, and given a listener.
    view = finder.findRequiredView(source, R.id.tvCommit, "field 'tvCommit' and method 'onViewClicked'");
    target.tvCommit = finder.castView(view, R.id.tvCommit, "field 'tvCommit'");
    // Kept on the unbinder because releaseViews needs the view itself to remove the listener after
    // target.tvCommit has been nulled.
    unbinder.commitView = view;
    // ButterKnife's debouncing listener drops a second click that arrives before the first has
    // finished, so a double tap on commit runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked();
      }
    });
    target.ivMsg = finder.castView(finder.findRequiredView(source, R.id.iv_msg, "field 'ivMsg'"), R.id.iv_msg, "field 'ivMsg'");
    target.tvPhoneError = finder.castView(finder.findRequiredView(source, R.id.tv_phoneError, "field 'tvPhoneError'"), R.id.tv_phoneError, "field 'tvPhoneError'");
    target.tvPwdError = finder.castView(finder.findRequiredView(source, R.id.tvPwdError, "field 'tvPwdError'"), R.id.tvPwdError, "field 'tvPwdError'");
    target.tvClip = finder.castView(finder.findRequiredView(source, R.id.tv_Clip, "field 'tvClip'"), R.id.tv_Clip, "field 'tvClip'");
    target.tvForget = finder.castView(finder.findRequiredView(source, R.id.tvForget, "field 'tvForget'"), R.id.tvForget, "field 'tvForget'");
    target.tvPwdHint = finder.castView(finder.findRequiredView(source, R.id.tv_pwdHint, "field 'tvPwdHint'"), R.id.tv_pwdHint, "field 'tvPwdHint'");
    target.tvEmail = finder.castView(finder.findRequiredView(source, R.id.tv_email, "field 'tvEmail'"), R.id.tv_email, "field 'tvEmail'");
    target.ivWeiChat = finder.castView(finder.findRequiredView(source, R.id.ivWeiChat, "field 'ivWeiChat'"), R.id.ivWeiChat, "field 'ivWeiChat'");
    target.ivQQ = finder.castView(finder.findRequiredView(source, R.id.ivQQ, "field 'ivQQ'"), R.id.ivQQ, "field 'ivQQ'");
    target.ivWeiBo = finder.castView(finder.findRequiredView(source, R.id.ivWeiBo, "field 'ivWeiBo'"), R.id.ivWeiBo, "field 'ivWeiBo'");
    target.llLogin = finder.castView(finder.findRequiredView(source, R.id.llLogin, "field 'llLogin'"), R.id.llLogin, "field 'llLogin'");
    target.tvAuthorLogin = finder.castView(finder.findRequiredView(source, R.id.tvAuthorLogin, "field 'tvAuthorLogin'"), R.id.tvAuthorLogin, "field 'tvAuthorLogin'");
    return unbinder;
  }

  /**
   * Protected so a subclass binder can supply its own unbinder that releases extra views.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the bound target until unbind runs. A null target marks bindings that are already
   * cleared.
   */
  protected static class InnerUnbinder<T extends RegisterActivity> implements Unbinder {
    private T target;

    View commitView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final and one-shot: a second call finds target null and throws rather than releasing twice.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      target.etPhone = null;
      target.etPwd = null;
      target.tvTip = null;
      target.pbLoading = null;
      // The listener is removed before the field is nulled. Otherwise the view would keep the
      // anonymous listener, which references the target activity.
      commitView.setOnClickListener(null);
      target.tvCommit = null;
      target.ivMsg = null;
      target.tvPhoneError = null;
      target.tvPwdError = null;
      target.tvClip = null;
      target.tvForget = null;
      target.tvPwdHint = null;
      target.tvEmail = null;
      target.ivWeiChat = null;
      target.ivQQ = null;
      target.ivWeiBo = null;
      target.llLogin = null;
      target.tvAuthorLogin = null;
    }
  }
}
