/*
 * Binds the activity's list view for ButterKnife. bind finds the required R.id.rl_list view in the
 * source, casts it to LRecyclerView and stores it in rlList. The returned InnerUnbinder sets that
 * field back to null when unbind is called.
 */
package com.obsalio.ysgd.module.honormanager;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerView;

public class SendHonorRecordActivity$$ViewBinder<T extends SendHonorRecordActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.rlList = (LRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rl_list, "field 'rlList'"), R.id.rl_list, "field 'rlList'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SendHonorRecordActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    protected void unbindViews(T target) {
      target.rlList = null;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws, because the first call sets target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }
  }
}
