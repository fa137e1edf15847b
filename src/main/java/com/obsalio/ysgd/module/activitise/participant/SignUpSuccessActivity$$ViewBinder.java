/*
 * Wires the four layout views of SignUpSuccessActivity into its fields and returns an Unbinder
 * that later nulls them. bind looks each view up in source by id, casts it to the field's declared
 * type and assigns it. InnerUnbinder holds the target until unbind is called once, after which the
 * bindings count as cleared.
 */
package com.obsalio.ysgd.module.activitise.participant;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;

// Generated code from Butter Knife. Do not modify!
public class SignUpSuccessActivity$$ViewBinder<T extends com.obsalio.ysgd.module.activitise.participant.SignUpSuccessActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    // findRequiredView throws when the id is absent from source, so the layout must contain all
    // four ids before bind runs.
    target.tv_content = finder.castView(finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'"), R.id.tv_content, "field 'tv_content'");
    target.ll_top = finder.castView(finder.findRequiredView(source, R.id.ll_top, "field 'll_top'"), R.id.ll_top, "field 'll_top'");
    target.tv_code = finder.castView(finder.findRequiredView(source, R.id.tv_code, "field 'tv_code'"), R.id.tv_code, "field 'tv_code'");
    target.iv_rqCode = finder.castView(finder.findRequiredView(source, R.id.iv_rqCode, "field 'iv_rqCode'"), R.id.iv_rqCode, "field 'iv_rqCode'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.obsalio.ysgd.module.activitise.participant.SignUpSuccessActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind call throws, because the first one set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      target.tv_content = null;
      target.ll_top = null;
      target.tv_code = null;
      target.iv_rqCode = null;
    }
  }
}
