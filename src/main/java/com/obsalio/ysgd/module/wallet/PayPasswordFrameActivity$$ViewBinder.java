/*
 * Binds the pay-password dialog's views. The sp_click area and the forgot-password label both pass
 * their clicks to the same onClick method through debouncing listeners. The GridPasswordView input
 * is bound without a listener. The unbinder keeps the two clickable views so that unbinding can
 * remove their listeners and null all three fields.
 */
package com.obsalio.ysgd.module.wallet;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.widget.passwordview.GridPasswordView;

public class PayPasswordFrameActivity$$ViewBinder<T extends PayPasswordFrameActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.sp_click, "field 'spClick' and method 'onClick'");
    // sp_click is stored as a plain View, so no cast is needed.
    target.spClick = view;
    unbinder.spClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both listeners pass the raw view, and onClick tells the two apart by id.
        target.onClick(p0);
      }
    });
    // No listener is attached here, because the activity sets the input listener itself.
    target.gpvPassword = finder.castView(finder.findRequiredView(source, R.id.gpv_password, "field 'gpvPassword'"), R.id.gpv_password, "field 'gpvPassword'");
    view = finder.findRequiredView(source, R.id.tv_forgetPwd, "field 'tvForgetPwd' and method 'onClick'");
    target.tvForgetPwd = finder.castView(view, R.id.tv_forgetPwd, "field 'tvForgetPwd'");
    unbinder.forgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends PayPasswordFrameActivity> implements Unbinder {
    private T target;

    View spClickView;

    View forgetPwdView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call fails because the first call cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    protected void unbindViews(T target) {
      spClickView.setOnClickListener(null);
      target.spClick = null;

      // Only the field is cleared, since no listener was attached to the grid here.
      target.gpvPassword = null;

      forgetPwdView.setOnClickListener(null);
      target.tvForgetPwd = null;
    }
  }
}
