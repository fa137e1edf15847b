/*
 * Binds the activity's header, layout and WebView fields to views looked up by resource id in a
 * source object, and returns an unbinder that later nulls those same fields. bind creates the
 * unbinder first, then runs one lookup-then-cast pair per field. The unbinder keeps the target
 * until unbind clears it, so unbind can succeed once only. createUnbinder and clearFields are
 * protected hooks that a subclass can override to extend setup or clearing.
 */
package com.obsalio.ysgd.module.award;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;

public class MyHonorListActivity$$ViewBinder<T extends MyHonorListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with an error naming the field, given in the description string, when
    // the id has no view in the source.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    // castView returns the type of the field it is assigned to, here ImageButton.
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_left_imag, "field 'ivLeftImag'");
    target.ivLeftImag = finder.castView(view, R.id.iv_left_imag, "field 'ivLeftImag'");
    view = finder.findRequiredView(source, R.id.iv_help, "field 'ivHelp'");
    target.ivHelp = finder.castView(view, R.id.iv_help, "field 'ivHelp'");
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit'");
    target.btnCommit = finder.castView(view, R.id.btn_commit, "field 'btnCommit'");
    view = finder.findRequiredView(source, R.id.ll_right, "field 'llRight'");
    target.llRight = finder.castView(view, R.id.ll_right, "field 'llRight'");
    view = finder.findRequiredView(source, R.id.layout_head, "field 'layoutHead'");
    target.layoutHead = finder.castView(view, R.id.layout_head, "field 'layoutHead'");
    view = finder.findRequiredView(source, R.id.ll_parent, "field 'llParent'");
    target.llParent = finder.castView(view, R.id.ll_parent, "field 'llParent'");
    view = finder.findRequiredView(source, R.id.ll_top, "field 'll_top'");
    target.ll_top = finder.castView(view, R.id.ll_top, "field 'll_top'");
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    // If a lookup fails partway, the fields bound before it stay set.
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MyHonorListActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws, because the first call nulls target below.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }

    /**
     * This list must match the fields set in bind; a field missing here would keep its view after
     * unbind.
     */
    protected void clearFields(T target) {
      target.ivBack = null;
      target.tvTitle = null;
      target.ivLeftImag = null;
      target.ivHelp = null;
      target.btnCommit = null;
      target.llRight = null;
      target.layoutHead = null;
      target.llParent = null;
      target.ll_top = null;
      target.webView = null;
    }
  }
}
