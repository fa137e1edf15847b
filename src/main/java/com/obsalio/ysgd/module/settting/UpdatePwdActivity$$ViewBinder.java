/*
 * Binds the old and new password fields of an UpdatePwdActivity from a source by id, and returns
 * an unbinder that nulls them again. It follows the same order as the settings binder: create the
 * unbinder, then find and cast each view. Its unbind throws if called twice.
 */
package com.obsalio.ysgd.module.settting;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;

public class UpdatePwdActivity$$ViewBinder<T extends UpdatePwdActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    // Both lookups are required: a missing id or a view that is not an EditText makes the library
    // throw, naming the field.
    target.ed_oldPwd = finder.castView(finder.findRequiredView(source, R.id.ed_oldPwd, "field 'ed_oldPwd'"), R.id.ed_oldPwd, "field 'ed_oldPwd'");
    target.ed_newPwd = finder.castView(finder.findRequiredView(source, R.id.ed_newPwd, "field 'ed_newPwd'"), R.id.ed_newPwd, "field 'ed_newPwd'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends UpdatePwdActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    protected void clearFields(T target) {
      target.ed_oldPwd = null;
      target.ed_newPwd = null;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }
  }
}
