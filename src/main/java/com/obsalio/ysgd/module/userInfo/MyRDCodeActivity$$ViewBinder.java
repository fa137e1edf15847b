/*
 * Looks up MyRDCodeActivity's four view fields in a view source by resource id, casts each view to
 * its field's type and assigns it, then returns an unbinder that later nulls the same four fields.
 * bind and clearFields must name the same fields, or unbinding leaves a view reference in the
 * activity.
 */
package com.obsalio.ysgd.module.userInfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.widget.imageview.CircleImageView;

public class MyRDCodeActivity$$ViewBinder<T extends MyRDCodeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup and keeps the target until unbind is called.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is missing and uses the quoted field text in its error,
    // so a layout lacking any of these ids stops binding at that view.
    view = finder.findRequiredView(source, R.id.iv_headImg, "field 'iv_headImg'");
    target.iv_headImg = finder.castView(view, R.id.iv_headImg, "field 'iv_headImg'");
    view = finder.findRequiredView(source, R.id.tv_loginUserId, "field 'tv_loginUserId'");
    target.tv_loginUserId = finder.castView(view, R.id.tv_loginUserId, "field 'tv_loginUserId'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tv_location'");
    target.tv_location = finder.castView(view, R.id.tv_location, "field 'tv_location'");
    view = finder.findRequiredView(source, R.id.iv_rdCode, "field 'iv_rdCode'");
    target.iv_rdCode = finder.castView(view, R.id.iv_rdCode, "field 'iv_rdCode'");
    return unbinder;
  }

  /**
   * A subclass can override this to return an InnerUnbinder subclass whose clearFields also clears
   * its own fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends MyRDCodeActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // After the first call target is null, so a second unbind throws instead of clearing the
      // fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }

    protected void clearFields(T target) {
      target.iv_headImg = null;
      target.tv_loginUserId = null;
      target.tv_location = null;
      target.iv_rdCode = null;
    }
  }
}
