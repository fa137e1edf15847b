/*
 * Binds LoginActivity's five view fields to their ids and sends clicks on the register button to
 * onViewClicked through a debouncing listener. If any required id is missing, bind fails through
 * the finder. The unbinder keeps its own reference to the register view so that unbind can detach
 * that listener. The fields are then nulled, and a second unbind throws because the target is
 * already cleared.
 */
package com.obsalio.ysgd.main;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    LoginActivity$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.ed_userName, "field 'edUserName'");
    target.edUserName = finder.castView(view, R.id.ed_userName, "field 'edUserName'");
    view = finder.findRequiredView(source, R.id.ed_pwd, "field 'edPwd'");
    target.edPwd = finder.castView(view, R.id.ed_pwd, "field 'edPwd'");
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit'");
    target.btnCommit = finder.castView(view, R.id.btn_commit, "field 'btnCommit'");
    view = finder.findRequiredView(source, R.id.tvForget, "field 'tvForget'");
    target.tvForget = finder.castView(view, R.id.tvForget, "field 'tvForget'");
    view = finder.findRequiredView(source, R.id.btnRegister, "field 'btnRegister' and method 'onViewClicked'");
    target.btnRegister = finder.castView(view, R.id.btnRegister, "field 'btnRegister'");
    // Kept so clearViews removes the listener from the same view it was set on.
    unbinder.registerView = view;
    // The debouncing listener ignores a click that arrives before it re-enables, so a quick double
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onViewClicked();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends LoginActivity> implements Unbinder {
    private T target;

    View registerView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      target.edUserName = null;
      target.edPwd = null;
      target.btnCommit = null;
      target.tvForget = null;
      // Detaching the listener stops a later click from calling onViewClicked on an activity whose
      // bindings are cleared.
      registerView.setOnClickListener(null);
      target.btnRegister = null;
    }
  }
}
