/*
 * Connects the sponsor management screen's fields to the views of its layout and clears them
 * again. bind looks up each of the seven required views by id, casts it and assigns it to the
 * target. The returned unbinder nulls the same fields exactly once.
 */
package com.obsalio.ysgd.module.activitise.sponsor;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.widget.imageview.CircleImageView;

public class GroupInfoActivity$$ViewBinder<T extends GroupInfoActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before the lookups; a subclass can override createUnbinder to clear
    // extra fields as well.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.iv_HeadImg = (CircleImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_HeadImg, "field 'iv_HeadImg'"), R.id.iv_HeadImg, "field 'iv_HeadImg'");
    target.tv_name = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'"), R.id.tv_name, "field 'tv_name'");
    // The field name tvGradName differs from the id tv_gradName; the description string names the
    // field, and that name is what a failed lookup reports.
    target.tvGradName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_gradName, "field 'tvGradName'"), R.id.tv_gradName, "field 'tvGradName'");
    target.ll_edit_group = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_edit_group, "field 'll_edit_group'"), R.id.ll_edit_group, "field 'll_edit_group'");
    target.ll_rdCode = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_rdCode, "field 'll_rdCode'"), R.id.ll_rdCode, "field 'll_rdCode'");
    target.ll_ticket_check = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_ticket_check, "field 'll_ticket_check'"), R.id.ll_ticket_check, "field 'll_ticket_check'");
    target.ll_activiseManger = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_activiseManger, "field 'll_activiseManger'"), R.id.ll_activiseManger, "field 'll_activiseManger'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends GroupInfoActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Calling unbind twice throws, because the first call drops the target after clearing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      target.iv_HeadImg = null;
      target.tv_name = null;
      target.tvGradName = null;
      target.ll_edit_group = null;
      target.ll_rdCode = null;
      target.ll_ticket_check = null;
      target.ll_activiseManger = null;
    }
  }
}
