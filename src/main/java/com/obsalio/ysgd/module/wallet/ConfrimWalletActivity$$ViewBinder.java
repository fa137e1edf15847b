/*
 * Looks up the seven views of the withdrawal confirmation screen by resource id, casts each to its
 * declared type and stores it in the matching ConfrimWalletActivity field. The returned
 * InnerUnbinder keeps the target so that unbind can later clear exactly those fields. bind must
 * run before the activity touches any of them.
 */
package com.obsalio.ysgd.module.wallet;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;

public class ConfrimWalletActivity$$ViewBinder<T extends ConfrimWalletActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Created first so the unbinder refers to the target whose fields the following lookups fill.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails if the id is missing from the layout, and castView fails if the view
    // is not the expected type; the field-name string is used in those failure messages.
    target.tv_paychoose = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_paychoose, "field 'tv_paychoose'"), R.id.tv_paychoose, "field 'tv_paychoose'");
    target.tv_account = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_account, "field 'tv_account'"), R.id.tv_account, "field 'tv_account'");
    target.ll_payChoose = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_payChoose, "field 'll_payChoose'"), R.id.ll_payChoose, "field 'll_payChoose'");
    target.ed_getMoney = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.ed_getMoney, "field 'ed_getMoney'"), R.id.ed_getMoney, "field 'ed_getMoney'");
    target.tv_content = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'"), R.id.tv_content, "field 'tv_content'");
    target.tv_delay = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_delay, "field 'tv_delay'"), R.id.tv_delay, "field 'tv_delay'");
    target.tv_submit = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_submit, "field 'tv_submit'"), R.id.tv_submit, "field 'tv_submit'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ConfrimWalletActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Kept protected so a subclass of the unbinder can clear extra fields; it is reached only
     * through unbind.
     */
    protected void unbindViews(T target) {
      target.tv_paychoose = null;
      target.tv_account = null;
      target.ll_payChoose = null;
      target.ed_getMoney = null;
      target.tv_content = null;
      target.tv_delay = null;
      target.tv_submit = null;
    }

    @Override
    public final void unbind() {
      // Calling unbind twice throws, because the first call drops the target reference after
      // clearing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }
  }
}
