/*
 * Fills each view field of GroupInfoDetailActivity by finding its resource id in the given source,
 * casting the view to the field's type and assigning it, then returns an unbinder that later nulls
 * the same fields. bind must run after the activity's layout, with all fifteen ids present, has
 * been set. findRequiredView fails with an error naming the quoted field when an id is absent, and
 * castView fails when the view's class does not match the field. The unbinder holds the target
 * only until unbind is called once.
 */
package com.obsalio.ysgd.module.activitise.participant;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.widget.imageview.CircleImageView;

public class GroupInfoDetailActivity$$ViewBinder<T extends GroupInfoDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup, so the object returned at the end already refers
    // to this target and can clear every field assigned below.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.iv_grade_HeadImg = finder.castView(finder.findRequiredView(source, R.id.iv_grade_HeadImg, "field 'iv_grade_HeadImg'"), R.id.iv_grade_HeadImg, "field 'iv_grade_HeadImg'");
    target.tv_companyName = finder.castView(finder.findRequiredView(source, R.id.tv_companyName, "field 'tv_companyName'"), R.id.tv_companyName, "field 'tv_companyName'");
    target.iv_gradeImg = finder.castView(finder.findRequiredView(source, R.id.iv_gradeImg, "field 'iv_gradeImg'"), R.id.iv_gradeImg, "field 'iv_gradeImg'");
    target.tv_gradeName = finder.castView(finder.findRequiredView(source, R.id.tv_gradeName, "field 'tv_gradeName'"), R.id.tv_gradeName, "field 'tv_gradeName'");
    target.tv_follow = finder.castView(finder.findRequiredView(source, R.id.tv_follow, "field 'tv_follow'"), R.id.tv_follow, "field 'tv_follow'");
    target.tv_hold = finder.castView(finder.findRequiredView(source, R.id.tv_hold, "field 'tv_hold'"), R.id.tv_hold, "field 'tv_hold'");
    target.tv_meo = finder.castView(finder.findRequiredView(source, R.id.tv_meo, "field 'tv_meo'"), R.id.tv_meo, "field 'tv_meo'");
    target.ll_headView = finder.castView(finder.findRequiredView(source, R.id.ll_headView, "field 'll_headView'"), R.id.ll_headView, "field 'll_headView'");
    target.tv_title = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'"), R.id.tv_title, "field 'tv_title'");
    target.tv_addFollow = finder.castView(finder.findRequiredView(source, R.id.tv_addFollow, "field 'tv_addFollow'"), R.id.tv_addFollow, "field 'tv_addFollow'");
    // The field name and the id differ here: the view is looked up by R.id.toolbar, while the
    // description names the field mToolbar so an error points at the Java field.
    target.mToolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
    target.collapsing_toolbar_layout = finder.castView(finder.findRequiredView(source, R.id.collapsing_toolbar_layout, "field 'collapsing_toolbar_layout'"), R.id.collapsing_toolbar_layout, "field 'collapsing_toolbar_layout'");
    target.toolbar_tab = finder.castView(finder.findRequiredView(source, R.id.toolbar_tab, "field 'toolbar_tab'"), R.id.toolbar_tab, "field 'toolbar_tab'");
    target.mAppBarLayout = finder.castView(finder.findRequiredView(source, R.id.app_bar_layout, "field 'mAppBarLayout'"), R.id.app_bar_layout, "field 'mAppBarLayout'");
    target.mViewPager = finder.castView(finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'"), R.id.view_pager, "field 'mViewPager'");
    return unbinder;
  }

  /**
   * Kept as a separate protected method so a subclass can return its own InnerUnbinder, for
   * example one that overrides clearFields to clear more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Holds the bound activity so unbind can clear its view fields. After the first unbind it keeps
   * no reference.
   */
  protected static class InnerUnbinder<T extends GroupInfoDetailActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already nulled and throws, so each unbinder clears its fields
      // at most once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      // Dropping the reference keeps the unbinder from holding on to the activity after its views
      // are cleared.
      this.target = null;
    }

    /**
     * Nulls exactly the fifteen fields bind assigned. A field added to or removed from bind must
     * be changed here as well, or a stale view reference stays on the activity.
     */
    protected void clearFields(T target) {
      target.iv_grade_HeadImg = null;
      target.tv_companyName = null;
      target.iv_gradeImg = null;
      target.tv_gradeName = null;
      target.tv_follow = null;
      target.tv_hold = null;
      target.tv_meo = null;
      target.ll_headView = null;
      target.tv_title = null;
      target.tv_addFollow = null;
      target.mToolbar = null;
      target.collapsing_toolbar_layout = null;
      target.toolbar_tab = null;
      target.mAppBarLayout = null;
      target.mViewPager = null;
    }
  }
}
