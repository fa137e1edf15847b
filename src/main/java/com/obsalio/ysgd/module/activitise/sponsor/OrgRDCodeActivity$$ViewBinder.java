/*
 * Connects OrgRDCodeActivity to its QR image view. bind finds the required view by id, casts it
 * into the activity's field and returns an unbinder that holds the activity. unbind clears that
 * field and drops the reference, so calling unbind a second time throws IllegalStateException.
 */
package com.obsalio.ysgd.module.activitise.sponsor;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;

public class OrgRDCodeActivity$$ViewBinder<T extends OrgRDCodeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // ButterKnife's findRequiredView throws, naming the field, when the layout has no such id, so
    // a missing view fails at bind time instead of later as a null field.
    view = finder.findRequiredView(source, R.id.iv_rdCode, "field 'iv_rdCode'");
    target.iv_rdCode = finder.castView(view, R.id.iv_rdCode, "field 'iv_rdCode'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends OrgRDCodeActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      target.iv_rdCode = null;
    }
  }
}
