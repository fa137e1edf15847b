/*
 * Binds the camera screen's eleven view fields to their layout ids and clears them again on
 * unbind. `bind` looks up each required view in `source`, casts it to the field's type and stores
 * it on the target. It returns an unbinder that remembers the target, and `unbind` sets each of
 * those fields back to null.
 */
package com.obsalio.ysgd.module.award.selfhonoraward;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;

public class CameraActvitivity$$ViewBinder<T extends CameraActvitivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before the lookups and captures the target that `unbind` will later
    // clear.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // `findRequiredView` fails if the id is absent from `source`. The quoted field name is the
    // description used in that error and in a failed cast from `castView`.
    target.surfaceView = (CameraSurfaceView) finder.castView((View) finder.findRequiredView(source, R.id.surface_view, "field 'surfaceView'"), R.id.surface_view, "field 'surfaceView'");
    target.ivTakePhoto = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.ivTakePhoto, "field 'ivTakePhoto'"), R.id.ivTakePhoto, "field 'ivTakePhoto'");
    target.imageView1 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.imageView1, "field 'imageView1'"), R.id.imageView1, "field 'imageView1'");
    target.imageView2 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.imageView2, "field 'imageView2'"), R.id.imageView2, "field 'imageView2'");
    target.imageView4 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.imageView4, "field 'imageView4'"), R.id.imageView4, "field 'imageView4'");
    target.imageView3 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.imageView3, "field 'imageView3'"), R.id.imageView3, "field 'imageView3'");
    target.tvRight = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.tvRight, "field 'tvRight'"), R.id.tvRight, "field 'tvRight'");
    target.tvTopTip = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.tvTopTip, "field 'tvTopTip'"), R.id.tvTopTip, "field 'tvTopTip'");
    target.ibtnOpenLight = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.ibtnOpenLight, "field 'ibtnOpenLight'"), R.id.ibtnOpenLight, "field 'ibtnOpenLight'");
    target.tvLeft = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.tvLeft, "field 'tvLeft'"), R.id.tvLeft, "field 'tvLeft'");
    target.ivBeck = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.ivBeck, "field 'ivBeck'"), R.id.ivBeck, "field 'ivBeck'");
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return its own unbinder, for example one that clears more
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends CameraActvitivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Nulls the same eleven fields that `bind` set, so the activity no longer holds those views.
     */
    protected void clearFields(T target) {
      target.surfaceView = null;
      target.ivTakePhoto = null;
      target.imageView1 = null;
      target.imageView2 = null;
      target.imageView4 = null;
      target.imageView3 = null;
      target.tvRight = null;
      target.tvTopTip = null;
      target.ibtnOpenLight = null;
      target.tvLeft = null;
      target.ivBeck = null;
    }

    @Override
    public final void unbind() {
      // A second `unbind` call throws, because the first one set `target` to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }
  }
}
