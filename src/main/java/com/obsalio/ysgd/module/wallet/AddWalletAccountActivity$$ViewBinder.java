/*
 * Binds the views of AddWalletAccountActivity for ButterKnife and releases them again. bind looks
 * up each required view by its id in the source, casts it to the field's type and assigns it to
 * the activity's field. It returns an InnerUnbinder that keeps the activity until unbind sets the
 * same fields back to null. The string passed with each lookup names the field, so a missing or
 * wrongly typed view reports which field failed.
 */
package com.obsalio.ysgd.module.wallet;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;

public class AddWalletAccountActivity$$ViewBinder<T extends AddWalletAccountActivity> implements ViewBinder<T> {
  @Override 
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before the lookups and holds the target; it is handed back after
    // every field has been assigned.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails when the id is absent from the source, and castView fails when the
    // view is not of the field's type; both name the field in their message.
    target.rbtnAlipay = finder.castView(finder.findRequiredView(source, R.id.rbtn_alipay, "field 'rbtnAlipay'"), R.id.rbtn_alipay, "field 'rbtnAlipay'");
    target.rg_group = finder.castView(finder.findRequiredView(source, R.id.rg_group, "field 'rg_group'"), R.id.rg_group, "field 'rg_group'");
    target.ll_add = finder.castView(finder.findRequiredView(source, R.id.ll_add, "field 'll_add'"), R.id.ll_add, "field 'll_add'");
    target.tv_account = finder.castView(finder.findRequiredView(source, R.id.tv_account, "field 'tv_account'"), R.id.tv_account, "field 'tv_account'");
    target.ll_edit = finder.castView(finder.findRequiredView(source, R.id.ll_edit, "field 'll_edit'"), R.id.ll_edit, "field 'll_edit'");
    target.ed_name = finder.castView(finder.findRequiredView(source, R.id.ed_name, "field 'ed_name'"), R.id.ed_name, "field 'ed_name'");
    target.ed_account = finder.castView(finder.findRequiredView(source, R.id.ed_account, "field 'ed_account'"), R.id.ed_account, "field 'ed_account'");
    target.ed_bindingAccount = finder.castView(finder.findRequiredView(source, R.id.ed_bindingAccount, "field 'ed_bindingAccount'"), R.id.ed_bindingAccount, "field 'ed_bindingAccount'");
    target.ed_code = finder.castView(finder.findRequiredView(source, R.id.ed_code, "field 'ed_code'"), R.id.ed_code, "field 'ed_code'");
    target.tv_getCode = finder.castView(finder.findRequiredView(source, R.id.tv_getCode, "field 'tv_getCode'"), R.id.tv_getCode, "field 'tv_getCode'");
    target.btn_activity_commit = finder.castView(finder.findRequiredView(source, R.id.btn_activity_commit, "field 'btn_activity_commit'"), R.id.btn_activity_commit, "field 'btn_activity_commit'");
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return its own InnerUnbinder that releases more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the bound activity; clearing target after the release makes the unbinder single-use.
   */
  protected static class InnerUnbinder<T extends AddWalletAccountActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws here, because the first call already set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      this.target = null;
    }

    /**
     * Nulls each field that bind assigned, dropping the activity's references to its views.
     */
    protected void releaseViews(T target) {
      target.rbtnAlipay = null;
      target.rg_group = null;
      target.ll_add = null;
      target.tv_account = null;
      target.ll_edit = null;
      target.ed_name = null;
      target.ed_account = null;
      target.ed_bindingAccount = null;
      target.ed_code = null;
      target.tv_getCode = null;
      target.btn_activity_commit = null;
    }
  }
}
