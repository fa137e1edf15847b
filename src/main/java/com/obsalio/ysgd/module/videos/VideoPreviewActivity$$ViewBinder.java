/*
 * Binds the player view of a VideoPreviewActivity through ButterKnife. bind looks up the required
 * player by id and casts it into customVideoplayerStandard. The returned unbinder clears that
 * field once; a second unbind call throws.
 */
package com.obsalio.ysgd.module.videos;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class VideoPreviewActivity$$ViewBinder<T extends VideoPreviewActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.custom_videoplayer_standard, "field 'customVideoplayerStandard'");
    target.customVideoplayerStandard = finder.castView(view, R.id.custom_videoplayer_standard, "field 'customVideoplayerStandard'");
    return viewBinding;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends VideoPreviewActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    protected void unbindFields(T target) {
      target.customVideoplayerStandard = null;
    }

    @Override
    public final void unbind() {
      // A second call throws, because target is set to null after the first call clears the field.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      target = null;
    }
  }
}
