/*
 * Binds the five comment-screen views for ButterKnife. bind finds each required view by its id in
 * the source, casts it to its field type and stores it on the target. The returned InnerUnbinder
 * sets the same five fields back to null.
 */
package com.obsalio.ysgd.module.honorstreet;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.widget.imageview.CircleImageView;

public class CommentForHonorStreetActivity$$ViewBinder<T extends CommentForHonorStreetActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // If any required view is missing, its lookup throws and no unbinder is returned.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.tvMaxSize = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_maxSize, "field 'tvMaxSize'"), R.id.tv_maxSize, "field 'tvMaxSize'");
    target.edContent = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.ed_content, "field 'edContent'"), R.id.ed_content, "field 'edContent'");
    target.ivHeadImg = (CircleImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_headImg, "field 'ivHeadImg'"), R.id.iv_headImg, "field 'ivHeadImg'");
    target.ivSend = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_send, "field 'ivSend'"), R.id.iv_send, "field 'ivSend'");
    target.ivClose = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_close, "field 'ivClose'"), R.id.iv_close, "field 'ivClose'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends CommentForHonorStreetActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Clears exactly the fields that bind sets, so the activity keeps no view references after
     * unbinding.
     */
    protected void unbindViews(T target) {
      target.tvMaxSize = null;
      target.edContent = null;
      target.ivHeadImg = null;
      target.ivSend = null;
      target.ivClose = null;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first unbind, so a second call throws instead of clearing
      // again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }
  }
}
