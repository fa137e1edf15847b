/*
 * Connects the honor detail screen's fields to the views in its layout and sends the clicks of
 * five views back to the activity. bind looks up each required view by id and casts it into the
 * matching field of target. For each clickable view it also stores the view in the returned
 * InnerUnbinder and attaches a debouncing listener. The ivHonorImage listener calls the
 * no-argument onViewClicked, while the other four pass the clicked view to onViewClicked(View),
 * which switches on its id. Calling unbind on the returned object detaches those listeners and
 * nulls every bound field.
 */
package com.obsalio.ysgd.module.honor;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.frame.linearlayout.EmptyLayout;
import com.obsalio.ysgd.frame.textview.AttentTextView;

public class HonorDetailActivity$$ViewBinder<T extends HonorDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so that each clickable view can be recorded on it
    // as soon as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.titleName, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.titleName, "field 'titleName'");
    // The quoted description goes into the error that findRequiredView raises when the layout has
    // no view with this id, so it names both the field and the click method that depend on it.
    view = finder.findRequiredView(source, R.id.ivShare, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = finder.castView(view, R.id.ivShare, "field 'ivShare'");
    // The raw view is kept apart from the activity field so that unbind can still reach the view
    // to detach its listener.
    unbinder.ivShareView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a double tap triggers
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivMore, "field 'ivMore' and method 'onViewClicked'");
    target.ivMore = finder.castView(view, R.id.ivMore, "field 'ivMore'");
    unbinder.ivMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlParent, "field 'rlParent'");
    target.rlParent = finder.castView(view, R.id.rlParent, "field 'rlParent'");
    view = finder.findRequiredView(source, R.id.cvHeadImg, "field 'cvHeadImg' and method 'onViewClicked'");
    target.cvHeadImg = finder.castView(view, R.id.cvHeadImg, "field 'cvHeadImg'");
    unbinder.cvHeadImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvEditOrFollow, "field 'tvEditOrFollow' and method 'onViewClicked'");
    target.tvEditOrFollow = finder.castView(view, R.id.tvEditOrFollow, "field 'tvEditOrFollow'");
    unbinder.tvEditOrFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivHonorImage, "field 'ivHonorImage' and method 'onViewClicked'");
    target.ivHonorImage = finder.castView(view, R.id.ivHonorImage, "field 'ivHonorImage'");
    unbinder.ivHonorImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other listeners, this one passes no view, because the image has its own
        // no-argument handler on the activity.
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.elEmpty, "field 'elEmpty'");
    target.elEmpty = finder.castView(view, R.id.elEmpty, "field 'elEmpty'");
    return unbinder;
  }

  /**
   * Kept protected and separate from bind so that a subclass binder can return its own unbinder
   * type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and the clickable views between bind and unbind, so it can undo exactly what
   * bind attached.
   */
  protected static class InnerUnbinder<T extends HonorDetailActivity> implements Unbinder {
    private T target;

    View ivShareView;

    View ivMoreView;

    View cvHeadImgView;

    View tvEditOrFollowView;

    View ivHonorImageView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so the null check turns a repeated unbind into an
      // IllegalStateException instead of a second pass.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Each listener is cleared through its stored view, and the matching field on target is nulled
     * afterwards.
     */
    protected void unbind(T target) {
      target.ivBack = null;
      target.titleName = null;
      ivShareView.setOnClickListener(null);
      target.ivShare = null;
      ivMoreView.setOnClickListener(null);
      target.ivMore = null;
      target.rlParent = null;
      cvHeadImgView.setOnClickListener(null);
      target.cvHeadImg = null;
      target.tvName = null;
      tvEditOrFollowView.setOnClickListener(null);
      target.tvEditOrFollow = null;
      ivHonorImageView.setOnClickListener(null);
      target.ivHonorImage = null;
      target.elEmpty = null;
    }
  }
}
