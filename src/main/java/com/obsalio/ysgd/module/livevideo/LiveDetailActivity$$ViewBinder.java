/*
 * Finds each view of a LiveDetailActivity by id in the given source, casts it to the field's type
 * and stores it in that field. Three of them (ivBack, cvHeadImg and tvEditOrFollow) also get a
 * click listener that forwards to target.onViewClicked. bind returns an InnerUnbinder that keeps
 * those three clickable views, so that unbind can detach their listeners even after the activity's
 * fields are nulled. Unbinding works once: the first call clears target, and a second call throws
 * IllegalStateException.
 */
package com.obsalio.ysgd.module.livevideo;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.frame.textview.AttentTextView;
import com.obsalio.ysgd.module.livevideo.view.LiveVideoView;
import com.obsalio.ysgd.common.widget.imageview.CircleImageView;

public class LiveDetailActivity$$ViewBinder<T extends LiveDetailActivity> implements ViewBinder<T> {
    /**
     * Each lookup is required, so a layout that lacks any of these ids makes binding fail at once
     * instead of leaving a null field. The description string only labels the failure.
     */
    @Override public Unbinder bind(Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.llParent, "field 'llParent'");
        target.llParent = finder.castView(view, R.id.llParent, "field 'llParent'");
        // The description names both the field and the click method because this view is bound
        // twice: it is stored in ivBack and it also gets a listener.
        view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
        // The unbinder keeps its own reference because unbind nulls target.ivBack, and it still
        // needs the view to remove the listener.
        unbinder.ivBackView = view;
        // DebouncingOnClickListener drops rapid repeated clicks, so a double tap reaches
        // onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.cvHeadImg, "field 'cvHeadImg' and method 'onViewClicked'");
        target.cvHeadImg = finder.castView(view, R.id.cvHeadImg, "field 'cvHeadImg'");
        unbinder.cvHeadImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tvEditOrFollow, "field 'tvEditOrFollow' and method 'onViewClicked'");
        target.tvEditOrFollow = finder.castView(view, R.id.tvEditOrFollow, "field 'tvEditOrFollow'");
        unbinder.tvEditOrFollowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rlParent, "field 'rlParent'");
        target.rlParent = finder.castView(view, R.id.rlParent, "field 'rlParent'");
        view = finder.findRequiredView(source, R.id.ivCover, "field 'ivCover'");
        target.ivCover = finder.castView(view, R.id.ivCover, "field 'ivCover'");
        view = finder.findRequiredView(source, R.id.prLoadIng, "field 'prLoadIng'");
        target.prLoadIng = finder.castView(view, R.id.prLoadIng, "field 'prLoadIng'");
        view = finder.findRequiredView(source, R.id.lvVideo, "field 'lvVideo'");
        target.lvVideo = finder.castView(view, R.id.lvVideo, "field 'lvVideo'");
        view = finder.findRequiredView(source, R.id.hvScroll, "field 'hvScroll'");
        target.hvScroll = finder.castView(view, R.id.hvScroll, "field 'hvScroll'");
        return unbinder;
    }

    /**
     * This factory is protected so a subclass binder can return its own InnerUnbinder subtype that
     * clears extra fields.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    /**
     * Holds the bound activity until unbind runs, together with the three views whose click
     * listeners must be removed.
     */
    protected static class InnerUnbinder<T extends LiveDetailActivity> implements Unbinder {
        private T target;

        View ivBackView;

        View cvHeadImgView;

        View tvEditOrFollowView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        /**
         * The method is final, so the null check and the clearing of target always wrap the
         * overridable unbind(T). This makes the unbinder single-use.
         */
        @Override public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Each listener is removed through the stored view rather than the field, since the
         * matching field is set to null in the same pass.
         */
        protected void unbind(T target) {
            target.llParent = null;
            ivBackView.setOnClickListener(null);
            target.ivBack = null;
            cvHeadImgView.setOnClickListener(null);
            target.cvHeadImg = null;
            target.tvTitle = null;
            tvEditOrFollowView.setOnClickListener(null);
            target.tvEditOrFollow = null;
            target.rlParent = null;
            target.ivCover = null;
            target.prLoadIng = null;
            target.lvVideo = null;
            target.hvScroll = null;
        }
    }
}
