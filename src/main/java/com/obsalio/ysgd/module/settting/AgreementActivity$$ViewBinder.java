/*
 * Finds the view with id ed_content in the source, casts it to EditText and stores it in the
 * activity's ed_content field. It returns an unbinder that later sets that field back to null.
 */
package com.obsalio.ysgd.module.settting;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;

public class AgreementActivity$$ViewBinder<T extends AgreementActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field in the error that is raised when the required view is
    // missing from the layout.
    view = finder.findRequiredView(source, R.id.ed_content, "field 'ed_content'");
    target.ed_content = (EditText) finder.castView(view, R.id.ed_content, "field 'ed_content'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends AgreementActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding twice throws, because the first call set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      target.ed_content = null;
    }
  }
}
