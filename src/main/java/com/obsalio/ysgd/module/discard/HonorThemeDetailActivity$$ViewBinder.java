/*
 * Finds the web view by id in the source, stores it in the activity's webView field, and returns
 * an unbinder that clears that field again; a missing id makes bind fail.
 */
package com.obsalio.ysgd.module.discard;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;

public class HonorThemeDetailActivity$$ViewBinder<T extends com.obsalio.ysgd.module.discard.HonorThemeDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    target.webView = finder.castView(finder.findRequiredView(source, R.id.webView, "field 'webView'"), R.id.webView, "field 'webView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.obsalio.ysgd.module.discard.HonorThemeDetailActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    protected void clearFields(T target) {
      target.webView = null;
    }

    @Override
    public final void unbind() {
      // Only the first unbind clears the field; later calls throw because target is already null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }
  }
}
