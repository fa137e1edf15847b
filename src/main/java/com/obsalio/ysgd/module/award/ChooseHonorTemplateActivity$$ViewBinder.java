/*
 * Binds the six views of ChooseHonorTemplateActivity by looking each id up through the Finder,
 * casting it and storing it in the matching package-visible field of the target. It returns an
 * unbinder that later sets those same fields back to null. The string passed with each lookup
 * names the field for the error raised when a required view is absent. bind therefore has to run
 * after the activity's layout is set.
 */
package com.obsalio.ysgd.module.award;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerView;

public class ChooseHonorTemplateActivity$$ViewBinder<T extends ChooseHonorTemplateActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before the lookups and keeps a reference to the target until unbind
    // is called.
    InnerUnbinder unbinder = createUnbinder(target);

    target.tv_leftChoose = finder.castView(finder.findRequiredView(source, R.id.tv_leftChoose, "field 'tv_leftChoose'"), R.id.tv_leftChoose, "field 'tv_leftChoose'");
    target.tv_rightChoose = finder.castView(finder.findRequiredView(source, R.id.tv_rightChoose, "field 'tv_rightChoose'"), R.id.tv_rightChoose, "field 'tv_rightChoose'");
    target.ll_top = finder.castView(finder.findRequiredView(source, R.id.ll_top, "field 'll_top'"), R.id.ll_top, "field 'll_top'");
    target.rl_list = finder.castView(finder.findRequiredView(source, R.id.rl_list, "field 'rl_list'"), R.id.rl_list, "field 'rl_list'");
    target.rl_filiterList = finder.castView(finder.findRequiredView(source, R.id.rl_filiterList, "field 'rl_filiterList'"), R.id.rl_filiterList, "field 'rl_filiterList'");
    target.ll_fiflter = finder.castView(finder.findRequiredView(source, R.id.ll_fiflter, "field 'll_fiflter'"), R.id.ll_fiflter, "field 'll_fiflter'");
    return unbinder;
  }

  /**
   * Protected factory, so a subclass binder can return an InnerUnbinder subclass that also clears
   * extra fields in unbindViews.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends ChooseHonorTemplateActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    protected void unbindViews(T target) {
      target.tv_leftChoose = null;
      target.tv_rightChoose = null;
      target.ll_top = null;
      target.rl_list = null;
      target.rl_filiterList = null;
      target.ll_fiflter = null;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first call, so this guard makes unbind single-use: a
      // second call throws instead of doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }
  }
}
