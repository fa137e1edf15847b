/*
 * Butter Knife binder that finds ten views by id in the source and assigns them to the matching
 * package-visible fields of a WriteHonorTemplateActivity. It then returns an unbinder that nulls
 * those same fields. findRequiredView fails with the quoted field description when an id is
 * absent, and castView fails the same way on a type mismatch, so the layout must hold every id
 * with the matching view class. Each unbinder can be used once; a second unbind throws.
 */
package com.obsalio.ysgd.module.award;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;

public class WriteHonorTemplateActivity$$ViewBinder<T extends WriteHonorTemplateActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before the lookups but returned only if every lookup succeeds.
    // Subclasses can supply their own through createUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.toolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    target.ll_top = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_top, "field 'll_top'"), R.id.ll_top, "field 'll_top'");
    target.ivBg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_bg, "field 'ivBg'"), R.id.iv_bg, "field 'ivBg'");
    target.rlView = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_view, "field 'rlView'"), R.id.rl_view, "field 'rlView'");
    target.edPartOne = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.ed_part_one, "field 'edPartOne'"), R.id.ed_part_one, "field 'edPartOne'");
    target.edPartTwo = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.ed_part_two, "field 'edPartTwo'"), R.id.ed_part_two, "field 'edPartTwo'");
    target.tvCommit = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvCommit, "field 'tvCommit'"), R.id.tvCommit, "field 'tvCommit'");
    target.edPartUser = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.ed_part_user, "field 'edPartUser'"), R.id.ed_part_user, "field 'edPartUser'");
    target.edPartDate = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.ed_part_date, "field 'edPartDate'"), R.id.ed_part_date, "field 'edPartDate'");
    target.svParent = (ScrollView) finder.castView((View) finder.findRequiredView(source, R.id.sv_parent, "field 'svParent'"), R.id.sv_parent, "field 'svParent'");
    return unbinder;
  }

  /**
   * Hook a subclass can override to return an unbinder that also clears its own extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends WriteHonorTemplateActivity> implements Unbinder
  {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Nulls every field that bind assigns, so the activity no longer holds the views after unbind.
     * This list must stay in step with the assignments in bind.
     */
    protected void clearFields(T target) {
      target.toolbar = null;
      target.ll_top = null;
      target.ivBg = null;
      target.rlView = null;
      target.edPartOne = null;
      target.edPartTwo = null;
      target.tvCommit = null;
      target.edPartUser = null;
      target.edPartDate = null;
      target.svParent = null;
    }

    @Override
    public final void unbind() {
      // A null target marks an unbinder that was already used, so a second unbind throws instead
      // of passing silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      // Dropping the reference lets the activity be collected and arms the check above for any
      // later call.
      this.target = null;
    }
  }
}
