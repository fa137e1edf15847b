/*
 * Looks up fifteen required views in the given source by resource id, casts each one to its field
 * type and stores it in the matching field of a HomePageActivity. It then returns an unbinder that
 * holds the target until unbind runs, when it nulls those same fields. bind must therefore come
 * before unbind, and unbind works only once; a second call throws.
 */
package com.obsalio.ysgd.module.honorstreet;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.widget.imageview.CircleImageView;

public class HomePageActivity$$ViewBinder<T extends HomePageActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first but returned only after every lookup has succeeded.
    // findRequiredView throws when an id is missing, so in that case the caller gets no unbinder
    // and some fields may already be set.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // One variable is reused for each lookup; it holds a view only until the cast stores it in its
    // typed field.
    View view;
    // The quoted text names the field and appears only in Finder's error messages. For example, a
    // missing iv_background fails with a message that names 'ivBackground'.
    view = finder.findRequiredView(source, R.id.iv_background, "field 'ivBackground'");
    target.ivBackground = finder.castView(view, R.id.iv_background, "field 'ivBackground'");
    view = finder.findRequiredView(source, R.id.iv_headImg, "field 'ivHeadImg'");
    target.ivHeadImg = finder.castView(view, R.id.iv_headImg, "field 'ivHeadImg'");
    view = finder.findRequiredView(source, R.id.tv_nickName, "field 'tvNickName'");
    target.tvNickName = finder.castView(view, R.id.tv_nickName, "field 'tvNickName'");
    view = finder.findRequiredView(source, R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'");
    target.collapsingToolbarLayout = finder.castView(view, R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'");
    view = finder.findRequiredView(source, R.id.app_bar_layout, "field 'appBarLayout'");
    target.appBarLayout = finder.castView(view, R.id.app_bar_layout, "field 'appBarLayout'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.toolbar_tab, "field 'toolbarTab'");
    target.toolbarTab = finder.castView(view, R.id.toolbar_tab, "field 'toolbarTab'");
    view = finder.findRequiredView(source, R.id.tvFans, "field 'tvFans'");
    target.tvFans = finder.castView(view, R.id.tvFans, "field 'tvFans'");
    view = finder.findRequiredView(source, R.id.tvHonorWall, "field 'tvHonorWall'");
    target.tvHonorWall = finder.castView(view, R.id.tvHonorWall, "field 'tvHonorWall'");
    view = finder.findRequiredView(source, R.id.tvFollow, "field 'tvFollow'");
    target.tvFollow = finder.castView(view, R.id.tvFollow, "field 'tvFollow'");
    view = finder.findRequiredView(source, R.id.tvAttention, "field 'tvAttention'");
    target.tvAttention = finder.castView(view, R.id.tvAttention, "field 'tvAttention'");
    view = finder.findRequiredView(source, R.id.llHonorWall, "field 'llHonorWall'");
    target.llHonorWall = finder.castView(view, R.id.llHonorWall, "field 'llHonorWall'");
    view = finder.findRequiredView(source, R.id.iv_share, "field 'ivShare'");
    target.ivShare = finder.castView(view, R.id.iv_share, "field 'ivShare'");
    view = finder.findRequiredView(source, R.id.ibtnDialog, "field 'ibtnDialog'");
    target.ibtnDialog = finder.castView(view, R.id.ibtnDialog, "field 'ibtnDialog'");
    return unbinder;
  }

  /**
   * A subclass binder can override this to return an InnerUnbinder subclass whose clearBindings
   * also covers its own fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends HomePageActivity> implements Unbinder {
    /**
     * Nulled by the first unbind; that null is how a repeated unbind is detected.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind, or an unbind after the target was dropped, ends here instead of touching
      // the activity again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearBindings(target);
      // Dropping the reference also stops the unbinder from keeping the activity reachable after
      // unbind.
      target = null;
    }

    /**
     * Nulls exactly the fields that bind assigned, so the activity no longer refers to views of
     * the old layout.
     */
    protected void clearBindings(T target) {
      target.ivBackground = null;
      target.ivHeadImg = null;
      target.tvNickName = null;
      target.collapsingToolbarLayout = null;
      target.appBarLayout = null;
      target.toolbar = null;
      target.viewpager = null;
      target.toolbarTab = null;
      target.tvFans = null;
      target.tvHonorWall = null;
      target.tvFollow = null;
      target.tvAttention = null;
      target.llHonorWall = null;
      target.ivShare = null;
      target.ibtnDialog = null;
    }
  }
}
