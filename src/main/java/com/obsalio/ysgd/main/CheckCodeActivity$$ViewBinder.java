/*
 * Connects CheckCodeActivity's six annotated view fields to the views found under the given
 * source, and returns an Unbinder that sets them back to null. bind looks up each view by id,
 * requires it to exist, casts it to the field's type and assigns it. The quoted description names
 * the field in any lookup or cast error.
 */
package com.obsalio.ysgd.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;

public class CheckCodeActivity$$ViewBinder<T extends CheckCodeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.llContent = finder.castView(view, R.id.ll_content, "field 'llContent'");
    view = finder.findRequiredView(source, R.id.edContent, "field 'edContent'");
    target.edContent = finder.castView(view, R.id.edContent, "field 'edContent'");
    view = finder.findRequiredView(source, R.id.tvError, "field 'tvError'");
    target.tvError = finder.castView(view, R.id.tvError, "field 'tvError'");
    view = finder.findRequiredView(source, R.id.cpvProgress, "field 'cpvProgress'");
    target.cpvProgress = finder.castView(view, R.id.cpvProgress, "field 'cpvProgress'");
    view = finder.findRequiredView(source, R.id.llResult, "field 'llResult'");
    target.llResult = finder.castView(view, R.id.llResult, "field 'llResult'");
    view = finder.findRequiredView(source, R.id.tvResult, "field 'tvResult'");
    target.tvResult = finder.castView(view, R.id.tvResult, "field 'tvResult'");
    return unbinder;
  }

  /**
   * Overridable hook, so a subtype can supply an InnerUnbinder whose clearViews also clears fields
   * of its own.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends CheckCodeActivity> implements Unbinder {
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
      target.llContent = null;
      target.edContent = null;
      target.tvError = null;
      target.cpvProgress = null;
      target.llResult = null;
      target.tvResult = null;
    }
  }
}
