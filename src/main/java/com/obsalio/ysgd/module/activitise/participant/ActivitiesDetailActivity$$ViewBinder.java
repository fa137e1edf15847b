/*
 * Binds the detail screen's nine view fields. bind looks each one up by id in the given source,
 * casts it to the field's type and stores it on the target. It then returns an InnerUnbinder that
 * holds the target. Calling unbind on that object sets the same nine fields back to null and drops
 * its target reference, so a second unbind call fails with IllegalStateException.
 */
package com.obsalio.ysgd.module.activitise.participant;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.widget.linearLayout.KeyboardLinearLayout;

public class ActivitiesDetailActivity$$ViewBinder<T extends ActivitiesDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    // findRequiredView fails if the id is missing from the source. The quoted field name is used
    // in that error message, and in castView's message when the view has the wrong type.
    target.toolbar_tab = finder.castView((View) finder.findRequiredView(source, R.id.toolbar_tab, "field 'toolbar_tab'"), R.id.toolbar_tab, "field 'toolbar_tab'");
    target.mViewPager = finder.castView((View) finder.findRequiredView(source, R.id.view_page, "field 'mViewPager'"), R.id.view_page, "field 'mViewPager'");
    target.ed_comment = finder.castView((View) finder.findRequiredView(source, R.id.ed_comment, "field 'ed_comment'"), R.id.ed_comment, "field 'ed_comment'");
    target.tv_comment = finder.castView((View) finder.findRequiredView(source, R.id.tv_comment, "field 'tv_comment'"), R.id.tv_comment, "field 'tv_comment'");
    target.ll_writeComment = finder.castView((View) finder.findRequiredView(source, R.id.ll_writeComment, "field 'll_writeComment'"), R.id.ll_writeComment, "field 'll_writeComment'");
    target.tv_follow = finder.castView((View) finder.findRequiredView(source, R.id.tv_follow, "field 'tv_follow'"), R.id.tv_follow, "field 'tv_follow'");
    target.btn_jion = finder.castView((View) finder.findRequiredView(source, R.id.btn_jion, "field 'btn_jion'"), R.id.btn_jion, "field 'btn_jion'");
    target.ll_join = finder.castView((View) finder.findRequiredView(source, R.id.ll_join, "field 'll_join'"), R.id.ll_join, "field 'll_join'");
    target.key_broad = finder.castView((View) finder.findRequiredView(source, R.id.key_broad, "field 'key_broad'"), R.id.key_broad, "field 'key_broad'");
    return unbinder;
  }

  /**
   * Protected hook so a subclass binder can supply its own unbinder, for example one whose
   * clearViews also clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends ActivitiesDetailActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks an unbinder that was already used, so each instance can clear the
      // views only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      target.toolbar_tab = null;
      target.mViewPager = null;
      target.ed_comment = null;
      target.tv_comment = null;
      target.ll_writeComment = null;
      target.tv_follow = null;
      target.btn_jion = null;
      target.ll_join = null;
      target.key_broad = null;
    }
  }
}
