/*
 * ButterKnife binder for ChooseSelfHonorActivity. bind looks up eight views by id in the source
 * and writes them into the activity's fields, casting every one except viewHidden to its field
 * type. It returns an InnerUnbinder that nulls the same fields when the binding is released.
 */
package com.obsalio.ysgd.module.honorwall;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerView;
import com.obsalio.ysgd.common.widget.FlowLayout;

public class ChooseSelfHonorActivity$$ViewBinder<T extends ChooseSelfHonorActivity> implements ViewBinder<T> {
  /**
   * findRequiredView throws when an id is missing, so every bound view must exist in the inflated
   * layout.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    ChooseSelfHonorActivity$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    target.flTagLayout = finder.castView(finder.findRequiredView(source, R.id.flTagLayout, "field 'flTagLayout'"), R.id.flTagLayout, "field 'flTagLayout'");
    target.ivDown = finder.castView(finder.findRequiredView(source, R.id.ivDown, "field 'ivDown'"), R.id.ivDown, "field 'ivDown'");
    target.flTagAll = finder.castView(finder.findRequiredView(source, R.id.flTagAll, "field 'flTagAll'"), R.id.flTagAll, "field 'flTagAll'");
    target.ivUp = finder.castView(finder.findRequiredView(source, R.id.ivUp, "field 'ivUp'"), R.id.ivUp, "field 'ivUp'");
    target.llFlow = finder.castView(finder.findRequiredView(source, R.id.llFlow, "field 'llFlow'"), R.id.llFlow, "field 'llFlow'");
    target.rlList = finder.castView(finder.findRequiredView(source, R.id.rl_list, "field 'rlList'"), R.id.rl_list, "field 'rlList'");
    target.viewHidden = finder.findRequiredView(source, R.id.viewHidden, "field 'viewHidden'");
    target.llEmpty = finder.castView(finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'"), R.id.ll_empty, "field 'llEmpty'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ChooseSelfHonorActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * The target is dropped after clearing, so a second unbind throws instead of clearing twice.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }

    /**
     * Must list the same fields as bind, so that no view reference outlives the binding.
     */
    protected void clearFields(T target) {
      target.flTagLayout = null;
      target.ivDown = null;
      target.flTagAll = null;
      target.ivUp = null;
      target.llFlow = null;
      target.rlList = null;
      target.viewHidden = null;
      target.llEmpty = null;
    }
  }
}
