/*
 * ButterKnife view binder for PhotoImageFragment. bind looks up the progress bar, the large image
 * view and the frame layout in source by id, casts each one and assigns it to the matching
 * fragment field. It then returns an unbinder that holds the fragment and clears those same fields
 * later.
 */
package com.obsalio.ysgd.frame.image;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.widget.largeimage.LargeImageView;

public class PhotoImageFragment$$ViewBinder<T extends PhotoImageFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the given field description when the id is absent, so a layout
    // missing any of these three views breaks binding.
    view = finder.findRequiredView(source, R.id.pb_loading_vpp, "field 'pb_loading_vpp'");
    target.pb_loading_vpp = (ProgressBar) finder.castView(view, R.id.pb_loading_vpp, "field 'pb_loading_vpp'");
    view = finder.findRequiredView(source, R.id.iv_content_vpp, "field 'iv_content_vpp'");
    target.iv_content_vpp = (LargeImageView) finder.castView(view, R.id.iv_content_vpp, "field 'iv_content_vpp'");
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = (FrameLayout) finder.castView(view, R.id.layout, "field 'layout'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends PhotoImageFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws, because the target reference is set to null after the first; the
      // inner unbind nulls all three view fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.pb_loading_vpp = null;
      target.iv_content_vpp = null;
      target.layout = null;
    }
  }
}
