/*
 * Binds the four widgets of SendRedPacketActivity by view id into its package-visible fields, and
 * returns an unbinder that sets those same fields back to null. bind needs the layout to be in
 * place already, because every lookup is required and fails if an id is absent.
 */
package com.obsalio.ysgd.module.discard;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;

public class SendRedPacketActivity$$ViewBinder<T extends SendRedPacketActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // Each view is found in source and cast to the field's widget type; the quoted text names the
    // field in the error raised for a missing view.
    target.tv_count = finder.castView(finder.findRequiredView(source, R.id.tv_count, "field 'tv_count'"), R.id.tv_count, "field 'tv_count'");
    target.ed_money = finder.castView(finder.findRequiredView(source, R.id.ed_money, "field 'ed_money'"), R.id.ed_money, "field 'ed_money'");
    target.tv_money = finder.castView(finder.findRequiredView(source, R.id.tv_money, "field 'tv_money'"), R.id.tv_money, "field 'tv_money'");
    target.btn_finish = finder.castView(finder.findRequiredView(source, R.id.btn_finish, "field 'btn_finish'"), R.id.btn_finish, "field 'btn_finish'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SendRedPacketActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    protected void clearFields(T target) {
      target.tv_count = null;
      target.ed_money = null;
      target.tv_money = null;
      target.btn_finish = null;
    }

    @Override
    public final void unbind() {
      // Once unbind has run, target is null, so any later call throws instead of clearing the
      // fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }
  }
}
