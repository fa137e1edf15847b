/*
 * Binds VideoDetailActivity's view fields to views found in a layout, and sends clicks on seven of
 * those views to the activity's onViewClicked. It returns an InnerUnbinder that later undoes both.
 * bind looks up each id through the Finder, casts the view to the field's type and stores it on
 * the target. For each clickable view it also keeps the raw View on the unbinder, so the listener
 * can still be cleared after the field is nulled. unbind may run only once after bind; a second
 * call throws.
 */
package com.obsalio.ysgd.module.video;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.frame.textview.AttentTextView;
import com.obsalio.ysgd.common.widget.imageview.CircleImageView;

public class VideoDetailActivity$$ViewBinder<T extends VideoDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Going through createUnbinder lets a subclass change which InnerUnbinder is returned. The
    // unbinder holds the target until it is unbound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted description is the text ButterKnife puts in its error when the id is missing or
    // the view has the wrong type, so it names the field that failed.
    view = finder.findRequiredView(source, R.id.surfaceView, "field 'surfaceView'");
    target.surfaceView = (SurfaceView) finder.castView(view, R.id.surfaceView, "field 'surfaceView'");
    view = finder.findRequiredView(source, R.id.prLoadIng, "field 'prLoadIng'");
    target.prLoadIng = (ProgressBar) finder.castView(view, R.id.prLoadIng, "field 'prLoadIng'");
    // The description mentions both the field and the method because this one view fills the field
    // and also gets the click listener.
    view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = (ImageView) finder.castView(view, R.id.ivBack, "field 'ivBack'");
    // Stored on the unbinder because unbind needs this view to detach the listener, and
    // target.ivBack is nulled in the same step.
    unbinder.ivBackView = view;
    // DebouncingOnClickListener drops clicks that come in quick succession. Every clickable view
    // funnels into the same onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cvHeadImg, "field 'cvHeadImg' and method 'onViewClicked'");
    target.cvHeadImg = (CircleImageView) finder.castView(view, R.id.cvHeadImg, "field 'cvHeadImg'");
    unbinder.cvHeadImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.rlParent, "field 'rlParent'");
    target.rlParent = (RelativeLayout) finder.castView(view, R.id.rlParent, "field 'rlParent'");
    view = finder.findRequiredView(source, R.id.ivPlay, "field 'ivPlay' and method 'onViewClicked'");
    target.ivPlay = (ImageView) finder.castView(view, R.id.ivPlay, "field 'ivPlay'");
    unbinder.ivPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivChange, "field 'ivChange' and method 'onViewClicked'");
    target.ivChange = (ImageView) finder.castView(view, R.id.ivChange, "field 'ivChange'");
    unbinder.ivChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sbProgess, "field 'sbProgess'");
    target.sbProgess = (SeekBar) finder.castView(view, R.id.sbProgess, "field 'sbProgess'");
    view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
    target.tvTime = (TextView) finder.castView(view, R.id.tvTime, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.ivCover, "field 'ivCover'");
    target.ivCover = (ImageView) finder.castView(view, R.id.ivCover, "field 'ivCover'");
    view = finder.findRequiredView(source, R.id.rlReload, "field 'rlReload'");
    target.rlReload = (RelativeLayout) finder.castView(view, R.id.rlReload, "field 'rlReload'");
    view = finder.findRequiredView(source, R.id.ivReload, "field 'ivReload' and method 'onViewClicked'");
    target.ivReload = (ImageView) finder.castView(view, R.id.ivReload, "field 'ivReload'");
    unbinder.ivReloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivShare, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = (ImageView) finder.castView(view, R.id.ivShare, "field 'ivShare'");
    unbinder.ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The cast uses the app's AttentTextView, so the view at this id must be of that type or
    // castView fails.
    view = finder.findRequiredView(source, R.id.tvEditOrFollow, "field 'tvEditOrFollow' and method 'onViewClicked'");
    target.tvEditOrFollow = (AttentTextView) finder.castView(view, R.id.tvEditOrFollow, "field 'tvEditOrFollow'");
    unbinder.tvEditOrFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlSv, "field 'rlSv'");
    target.rlSv = (RelativeLayout) finder.castView(view, R.id.rlSv, "field 'rlSv'");
    view = finder.findRequiredView(source, R.id.llSeek, "field 'llSeek'");
    target.llSeek = (LinearLayout) finder.castView(view, R.id.llSeek, "field 'llSeek'");
    // The returned unbinder is the only handle for undoing these field assignments and listeners.
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target plus one View for each view that got a click listener; these are the seven
   * views whose listeners must be removed.
   */
  protected static class InnerUnbinder<T extends VideoDetailActivity> implements Unbinder {
    private T target;

    View ivBackView;

    View cvHeadImgView;

    View ivPlayView;

    View ivChangeView;

    View ivReloadView;

    View ivShareView;

    View tvEditOrFollowView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the already-unbound flag. It is nulled after the first call, so a second
      // call throws here rather than touching views that were already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Removing the listeners drops the anonymous listeners, which capture target, so the views
     * stop referencing the activity. Nulling the fields stops the activity from holding the views.
     */
    protected void unbind(T target) {
      target.surfaceView = null;
      target.prLoadIng = null;

      ivBackView.setOnClickListener(null);
      target.ivBack = null;

      cvHeadImgView.setOnClickListener(null);
      target.cvHeadImg = null;
      target.tvTitle = null;
      target.rlParent = null;

      ivPlayView.setOnClickListener(null);
      target.ivPlay = null;

      ivChangeView.setOnClickListener(null);
      target.ivChange = null;
      target.sbProgess = null;
      target.tvTime = null;
      target.ivCover = null;
      target.rlReload = null;

      ivReloadView.setOnClickListener(null);
      target.ivReload = null;

      ivShareView.setOnClickListener(null);
      target.ivShare = null;

      tvEditOrFollowView.setOnClickListener(null);
      target.tvEditOrFollow = null;
      target.rlSv = null;
      target.llSeek = null;
    }
  }
}
