/*
 * Binds the login-entry screen's views into the activity's fields and sends clicks on the two
 * buttons to the activity's onViewClicked. bind looks up each required view by id and casts it
 * into the matching field. It also keeps the two clickable views in an InnerUnbinder, so that
 * unbind can later detach their listeners. unbind clears the fields and listeners once, and a
 * second call throws.
 */
package com.obsalio.ysgd.main;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;

public class LoginEnterActivity$$ViewBinder<T extends LoginEnterActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.ivHeadView, "field 'ivHeadView'");
    target.ivHeadView = finder.castView(view, R.id.ivHeadView, "field 'ivHeadView'");
    view = finder.findRequiredView(source, R.id.tv_userName, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_userName, "field 'tvUserName'");
    // The message names both the field and the click method, so a failed lookup reports both
    // bindings that depend on this id.
    view = finder.findRequiredView(source, R.id.btnLogin, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = finder.castView(view, R.id.btnLogin, "field 'btnLogin'");
    // The view is kept here because clearFields nulls target.btnLogin but still has to reach the
    // view to remove its listener.
    unbinder.loginView = view;
    // A debouncing listener makes a burst of quick taps run onViewClicked once instead of several
    // times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnRegister, "field 'btnRegister' and method 'onViewClicked'");
    target.btnRegister = finder.castView(view, R.id.btnRegister, "field 'btnRegister'");
    unbinder.registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ivLog has no click binding, so the unbinder keeps no reference to it.
    view = finder.findRequiredView(source, R.id.ivLog, "field 'ivLog'");
    target.ivLog = finder.castView(view, R.id.ivLog, "field 'ivLog'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends LoginEnterActivity> implements Unbinder {
    private T target;

    View loginView;

    View registerView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Each listener is removed from the view kept in the unbinder, so the click callbacks no
     * longer hold the activity once it is unbound.
     */
    protected void clearFields(T target) {
      target.ivHeadView = null;
      target.tvUserName = null;
      loginView.setOnClickListener(null);
      target.btnLogin = null;
      registerView.setOnClickListener(null);
      target.btnRegister = null;
      target.ivLog = null;
    }

    @Override
    public final void unbind() {
      // unbind works only once; target is nulled after the first call, so a repeated call fails
      // here instead of dereferencing null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }
  }
}
