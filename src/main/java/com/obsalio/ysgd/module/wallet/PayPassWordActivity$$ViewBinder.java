/*
 * Binds the change-password and forgot-password labels of the pay-password menu to the activity's
 * fields. Clicks on each label go through a debouncing listener to editPwd or forgetPwd. The
 * unbinder keeps both views so that unbinding can remove their listeners and null the fields.
 */
package com.obsalio.ysgd.module.wallet;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;

public class PayPassWordActivity$$ViewBinder<T extends PayPassWordActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_editPayPwd, "field 'tv_EditPayPwd' and method 'editPwd'");
    target.tv_EditPayPwd = finder.castView(view, R.id.tv_editPayPwd, "field 'tv_EditPayPwd'");
    // The view is stored on the unbinder so its listener can still be removed after the target's
    // field is cleared.
    unbinder.editPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam checks that the clicked view can be passed as the method's TextView parameter
        // before calling it.
        target.editPwd(finder.castParam(p0, "doClick", 0, "editPwd", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.tv_forgetPayPwd, "field 'tv_ForgetPayPwd' and method 'forgetPwd'");
    target.tv_ForgetPayPwd = finder.castView(view, R.id.tv_forgetPayPwd, "field 'tv_ForgetPayPwd'");
    unbinder.forgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgetPwd(finder.castParam(p0, "doClick", 0, "forgetPwd", 0));
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends PayPassWordActivity> implements Unbinder {
    private T target;

    View editPwdView;

    View forgetPwdView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Calling unbind a second time fails because target is already null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    protected void unbindViews(T target) {
      // Each listener is removed before its field is nulled, and this relies on bind having set
      // both stored views.
      editPwdView.setOnClickListener(null);
      target.tv_EditPayPwd = null;

      forgetPwdView.setOnClickListener(null);
      target.tv_ForgetPayPwd = null;
    }
  }
}
