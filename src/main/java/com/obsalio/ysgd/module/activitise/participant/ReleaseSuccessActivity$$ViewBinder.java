/*
 * Fills the five view fields of ReleaseSuccessActivity from the given source by resource id and
 * casting, and returns an unbinder that nulls them again. bind must run after the activity's
 * layout is set. A missing id or a mismatched view class makes findRequiredView or castView fail,
 * with an error naming the quoted field.
 */
package com.obsalio.ysgd.module.activitise.participant;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;

public class ReleaseSuccessActivity$$ViewBinder<T extends ReleaseSuccessActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup, so the returned object already refers to this
    // target.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.iv_image = finder.castView(finder.findRequiredView(source, R.id.iv_image, "field 'iv_image'"), R.id.iv_image, "field 'iv_image'");
    target.tv_content = finder.castView(finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'"), R.id.tv_content, "field 'tv_content'");
    target.tv_subContent = finder.castView(finder.findRequiredView(source, R.id.tv_subContent, "field 'tv_subContent'"), R.id.tv_subContent, "field 'tv_subContent'");
    target.tv_left = finder.castView(finder.findRequiredView(source, R.id.tv_left, "field 'tv_left'"), R.id.tv_left, "field 'tv_left'");
    target.tv_right = finder.castView(finder.findRequiredView(source, R.id.tv_right, "field 'tv_right'"), R.id.tv_right, "field 'tv_right'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends ReleaseSuccessActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws, because target is nulled after the first clear.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }

    /**
     * Must null exactly the five fields bind assigns, or a stale view reference stays on the
     * activity.
     */
    protected void clearFields(T target) {
      target.iv_image = null;
      target.tv_content = null;
      target.tv_subContent = null;
      target.tv_left = null;
      target.tv_right = null;
    }
  }
}
