/*
 * Binds the five views of the account-verification screen to the activity's fields and returns an
 * unbinder that sets those same fields back to null. Each view is looked up by resource id as a
 * required view, then cast to its field's type. The finder reports a missing or wrongly typed view
 * using the field name passed in. Binding therefore has to run after the layout has been set.
 */
package com.obsalio.ysgd.module.wallet;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;

public class ForgetPayPassWordActivity$$ViewBinder<T extends ForgetPayPassWordActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder only holds the target, since this screen registers no click listeners here.
    InnerUnbinder unbinder = createUnbinder(target);
    target.tv_AccountName = finder.castView(finder.findRequiredView(source, R.id.tv_accountName, "field 'tv_AccountName'"), R.id.tv_accountName, "field 'tv_AccountName'");
    target.ed_Account = finder.castView(finder.findRequiredView(source, R.id.ed_account, "field 'ed_Account'"), R.id.ed_account, "field 'ed_Account'");
    target.ed_Code = finder.castView(finder.findRequiredView(source, R.id.ed_code, "field 'ed_Code'"), R.id.ed_code, "field 'ed_Code'");
    target.tv_GetCode = finder.castView(finder.findRequiredView(source, R.id.tv_getCode, "field 'tv_GetCode'"), R.id.tv_getCode, "field 'tv_GetCode'");
    target.btn_Commit = finder.castView(finder.findRequiredView(source, R.id.btn_commit, "field 'btn_Commit'"), R.id.btn_commit, "field 'btn_Commit'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends ForgetPayPassWordActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call fails here because the first call cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    /**
     * Nulling the fields stops the activity from holding views after unbinding.
     */
    protected void unbindViews(T target) {
      target.tv_AccountName = null;
      target.ed_Account = null;
      target.ed_Code = null;
      target.tv_GetCode = null;
      target.btn_Commit = null;
    }
  }
}
