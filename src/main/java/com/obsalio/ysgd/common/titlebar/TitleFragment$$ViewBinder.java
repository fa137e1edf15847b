/*
 * Connects TitleFragment's iv_help, toolbar and btnSubmit fields to the views with matching ids
 * under the given source, and returns an unbinder that nulls them again. findRequiredView fails
 * when a view is absent, so the layout must contain all three ids.
 */
package com.obsalio.ysgd.common.titlebar;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;

public class TitleFragment$$ViewBinder<T extends TitleFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> innerUnBinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.iv_help, "field 'iv_help'");
    target.iv_help = (ImageButton) finder.castView(view, R.id.iv_help, "field 'iv_help'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit'");
    target.btnSubmit = (Button) finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    return innerUnBinder;
  }

  /**
   * Subclasses can override this to supply a different unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends TitleFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Nulls the bound fields so the fragment no longer holds its views.
     */
    protected void releaseFields(T target) {
      target.iv_help = null;
      target.toolbar = null;
      target.btnSubmit = null;
    }

    @Override public final void unbind() {
      // A second unbind throws, since the target reference is dropped after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseFields(target);
      target = null;
    }
  }
}
