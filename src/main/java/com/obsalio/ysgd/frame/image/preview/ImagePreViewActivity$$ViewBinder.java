/*
 * Binds the preview activity's head image view to its field and clears it again on unbind. bind
 * looks up the required view by id, casts and assigns it, then returns an InnerUnbinder holding
 * the target. unbind nulls the field and drops the target, so a second unbind throws
 * IllegalStateException.
 */
package com.obsalio.ysgd.frame.image.preview;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;

public class ImagePreViewActivity$$ViewBinder<T extends ImagePreViewActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.ivHeadImage, "field 'ivHeadImage'");
    target.ivHeadImage = finder.castView(view, R.id.ivHeadImage, "field 'ivHeadImage'");
    return unbinder;
  }

  /**
   * Overridable hook so a subclass can return its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ImagePreViewActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.ivHeadImage = null;
    }
  }
}
