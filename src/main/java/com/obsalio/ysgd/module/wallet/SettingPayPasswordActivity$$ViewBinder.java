/*
 * Binds the pay-password screen's tip text and password grid onto the activity's fields, and
 * returns an unbinder that clears them again. bind looks up each view by id and casts it into its
 * field. The InnerUnbinder it returns holds the target so that unbind can null both fields.
 */
package com.obsalio.ysgd.module.wallet;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.widget.passwordview.GridPasswordView;

public class SettingPayPasswordActivity$$ViewBinder<T extends SettingPayPasswordActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from the source; the quoted field name is only
    // used in that failure message.
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tv_Tip'");
    target.tv_Tip = finder.castView(view, R.id.tv_tip, "field 'tv_Tip'");
    view = finder.findRequiredView(source, R.id.gpv_password, "field 'gpv_Password'");
    target.gpv_Password = finder.castView(view, R.id.gpv_password, "field 'gpv_Password'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends SettingPayPasswordActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    protected void clearFields(T target) {
      target.tv_Tip = null;
      target.gpv_Password = null;
    }

    @Override
    public final void unbind() {
      // Dropping the target below makes any second unbind call fail here instead of clearing the
      // fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }
  }
}
