/*
 * Assigns the name, mobile and identity-number inputs of the sign-up form from the source by id.
 * Any missing view fails the bind. The unbinder it returns nulls those three fields once, and a
 * repeat call throws.
 */
package com.obsalio.ysgd.module.activitise.participant;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;

public class ConfirmSignUpActivity$$ViewBinder<T extends ConfirmSignUpActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created through createUnbinder so a subclass can widen what gets cleared.
    InnerUnbinder<T> inner = createUnbinder(target);
    target.ed_name = finder.castView(finder.findRequiredView(source, R.id.ed_name, "field 'ed_name'"), R.id.ed_name, "field 'ed_name'");
    target.ed_mobile = finder.castView(finder.findRequiredView(source, R.id.ed_mobile, "field 'ed_mobile'"), R.id.ed_mobile, "field 'ed_mobile'");
    target.ed_identity = finder.castView(finder.findRequiredView(source, R.id.ed_identity, "field 'ed_identity'"), R.id.ed_identity, "field 'ed_identity'");
    return inner;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ConfirmSignUpActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    protected void clearFields(T target) {
      // Mirrors the three assignments in bind.
      target.ed_name = null;
      target.ed_mobile = null;
      target.ed_identity = null;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }
  }
}
