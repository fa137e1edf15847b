/*
 * Binds the detail screen's six views by looking each up by id, casting it to its field's type and
 * assigning it to the activity. The returned unbinder keeps the activity until unbind nulls all
 * six fields, and a second unbind throws because the target reference is already cleared.
 */
package com.obsalio.ysgd.module.honormanager;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;

public class HonorManagerDetailActivity$$ViewBinder<T extends HonorManagerDetailActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup throws with the quoted field name if the layout lacks that id, so binding stops
    // at the first missing view and the fields after it stay unset.
    view = finder.findRequiredView(source, R.id.iv_honorImg, "field 'ivHonorImg'");
    target.ivHonorImg = finder.castView(view, R.id.iv_honorImg, "field 'ivHonorImg'");
    view = finder.findRequiredView(source, R.id.tv_dateContent, "field 'tvDateContent'");
    target.tvDateContent = finder.castView(view, R.id.tv_dateContent, "field 'tvDateContent'");
    view = finder.findRequiredView(source, R.id.tv_horizontalContent, "field 'tvHorizontalContent'");
    target.tvHorizontalContent = finder.castView(view, R.id.tv_horizontalContent, "field 'tvHorizontalContent'");
    view = finder.findRequiredView(source, R.id.ll_Content, "field 'llContent'");
    target.llContent = finder.castView(view, R.id.ll_Content, "field 'llContent'");
    view = finder.findRequiredView(source, R.id.wvHonorStory, "field 'wvHonorStory'");
    target.wvHonorStory = finder.castView(view, R.id.wvHonorStory, "field 'wvHonorStory'");
    view = finder.findRequiredView(source, R.id.tvHonorStory, "field 'tvHonorStory'");
    target.tvHonorStory = finder.castView(view, R.id.tvHonorStory, "field 'tvHonorStory'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends HonorManagerDetailActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Must cover the same fields that bind sets; any field left out here would keep its view
     * referenced after unbind.
     */
    protected void clearFields(T target) {
      target.ivHonorImg = null;
      target.tvDateContent = null;
      target.tvHorizontalContent = null;
      target.llContent = null;
      target.wvHonorStory = null;
      target.tvHonorStory = null;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }
  }
}
