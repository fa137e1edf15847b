/*
 * Connects FindPwdActivity's six annotated view fields to the views found under the given source,
 * and returns an Unbinder that sets them back to null. bind looks up each view by id, requires it
 * to exist, casts it to the field's type and assigns it. The quoted description names the field in
 * any lookup or cast error.
 */
package com.obsalio.ysgd.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;

public class FindPwdActivity$$ViewBinder<T extends FindPwdActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.ed_account, "field 'ed_account'");
    target.ed_account = finder.castView(view, R.id.ed_account, "field 'ed_account'");
    view = finder.findRequiredView(source, R.id.ed_code, "field 'ed_code'");
    target.ed_code = finder.castView(view, R.id.ed_code, "field 'ed_code'");
    view = finder.findRequiredView(source, R.id.tv_getCode, "field 'tv_getCode'");
    target.tv_getCode = finder.castView(view, R.id.tv_getCode, "field 'tv_getCode'");
    view = finder.findRequiredView(source, R.id.ed_pwd, "field 'ed_pwd'");
    target.ed_pwd = finder.castView(view, R.id.ed_pwd, "field 'ed_pwd'");
    view = finder.findRequiredView(source, R.id.iv_see_pwd, "field 'iv_see_pwd'");
    target.iv_see_pwd = finder.castView(view, R.id.iv_see_pwd, "field 'iv_see_pwd'");
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btn_commit'");
    target.btn_commit = finder.castView(view, R.id.btn_commit, "field 'btn_commit'");
    return unbinder;
  }

  /**
   * Overridable hook, so a subtype can supply an InnerUnbinder whose clearViews also clears fields
   * of its own.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends FindPwdActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding works only once: target is nulled at the end, so a second call fails here
      // instead of doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      target.ed_account = null;
      target.ed_code = null;
      target.tv_getCode = null;
      target.ed_pwd = null;
      target.iv_see_pwd = null;
      target.btn_commit = null;
    }
  }
}
