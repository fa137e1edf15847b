/*
 * Binds the clipImageLayout field of a CutPosterImageActivity to its view and returns an unbinder
 * that nulls the field again. bind creates the unbinder first and then fills the field. unbind may
 * be called only once.
 */
package com.obsalio.ysgd.common.widget.cutPoster;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;

public class CutPosterImageActivity$$ViewBinder<T extends CutPosterImageActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails with the quoted field description if the layout lacks
    // R.id.clipImageLayout. castView then checks that the view has the expected type.
    target.clipImageLayout = (ClipPosterImageLayout) finder.castView((View) finder.findRequiredView(source, R.id.clipImageLayout, "field 'clipImageLayout'"), R.id.clipImageLayout, "field 'clipImageLayout'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends CutPosterImageActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    protected void clearFields(T target) {
      target.clipImageLayout = null;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      // Clearing target makes a second unbind hit the IllegalStateException above.
      target = null;
    }
  }
}
