/*
 * Binds the fragment's progress bar, large image view and frame layout fields to views found by id
 * in the source. It returns an unbinder that sets those fields back to null. A missing view makes
 * findRequiredView fail during bind. Each binding can be unbound once; a second unbind throws.
 */
package com.obsalio.ysgd.common.widget.previewImage;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.widget.largeimage.LargeImageView;

/**
 * Simple view binding for Butter Knife.
 */
public class PhotoImageFragment$$ViewBinder<T extends PhotoImageFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so it holds the same target whose fields are assigned below.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.pb_loading_vpp, "field 'pb_loading_vpp'");
    target.pb_loading_vpp = finder.castView(view, R.id.pb_loading_vpp, "field 'pb_loading_vpp'");
    view = finder.findRequiredView(source, R.id.iv_content_vpp, "field 'iv_content_vpp'");
    target.iv_content_vpp = finder.castView(view, R.id.iv_content_vpp, "field 'iv_content_vpp'");
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.layout, "field 'layout'");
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

    @Override public final void unbind() {
      // target is set to null after clearing, so this check turns a repeat unbind into an
      // IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearBindings(target);
      target = null;
    }

    /**
     * Clears every field that bind assigns, so the fragment keeps no references to the destroyed
     * view tree.
     */
    protected void clearBindings(T target) {
      target.pb_loading_vpp = null;
      target.iv_content_vpp = null;
      target.layout = null;
    }
  }
}
