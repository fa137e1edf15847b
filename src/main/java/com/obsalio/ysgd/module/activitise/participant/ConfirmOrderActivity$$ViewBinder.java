/*
 * Finds the five order-screen views by id in the given source and assigns them to the activity's
 * timer, image, title, tip and price fields. Each lookup fails if the view is absent. The returned
 * unbinder nulls the same five fields, and after that it refuses a second unbind.
 */
package com.obsalio.ysgd.module.activitise.participant;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;

public class ConfirmOrderActivity$$ViewBinder<T extends ConfirmOrderActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is made first through an overridable factory, so subclasses can extend
    // clearFields.
    InnerUnbinder<T> inner = createUnbinder(target);
    // The description string goes into the error message when the view is missing or cannot be
    // cast.
    target.tv_timer = finder.castView(finder.findRequiredView(source, R.id.tv_timer, "field 'tv_timer'"), R.id.tv_timer, "field 'tv_timer'");
    target.iv_headImg = finder.castView(finder.findRequiredView(source, R.id.iv_headImg, "field 'iv_headImg'"), R.id.iv_headImg, "field 'iv_headImg'");
    target.tv_content = finder.castView(finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'"), R.id.tv_content, "field 'tv_content'");
    target.tv_tip = finder.castView(finder.findRequiredView(source, R.id.tv_tip, "field 'tv_tip'"), R.id.tv_tip, "field 'tv_tip'");
    target.tv_bottomPrice = finder.castView(finder.findRequiredView(source, R.id.tv_bottomPrice, "field 'tv_bottomPrice'"), R.id.tv_bottomPrice, "field 'tv_bottomPrice'");
    return inner;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ConfirmOrderActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Clears exactly the fields that bind assigned, so no view references stay on the activity.
     */
    protected void clearFields(T target) {
      target.tv_timer = null;
      target.iv_headImg = null;
      target.tv_content = null;
      target.tv_tip = null;
      target.tv_bottomPrice = null;
    }

    @Override
    public final void unbind() {
      // Once the target has been cleared, unbind throws instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }
  }
}
