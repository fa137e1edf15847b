/*
 * Binds four required views from the ChooseAwardUserActivity layout into its iv_back, ed_search,
 * tv_confirm and rl_list fields, and returns an unbinder that later nulls them. bind fills the
 * fields, and InnerUnbinder.unbind clears them once.
 */
package com.obsalio.ysgd.module.activitise.sponsor;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.frame.recyclerView.recyclerview.LRecyclerView;

public class ChooseAwardUserActivity$$ViewBinder<T extends ChooseAwardUserActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup, so it holds the target even if a required view is
    // missing and findRequiredView fails partway.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    ((T) target).iv_back = finder.castView((View) finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'"), R.id.iv_back, "field 'iv_back'");
    ((T) target).ed_search = finder.castView((View) finder.findRequiredView(source, R.id.ed_search, "field 'ed_search'"), R.id.ed_search, "field 'ed_search'");
    ((T) target).tv_confirm = finder.castView((View) finder.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm'"), R.id.tv_confirm, "field 'tv_confirm'");
    ((T) target).rl_list = finder.castView((View) finder.findRequiredView(source, R.id.rl_list, "field 'rl_list'"), R.id.rl_list, "field 'rl_list'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ChooseAwardUserActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A nulled target marks the bindings as cleared, so a second unbind throws instead of
      // touching a released activity.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    /**
     * This is protected and separate from unbind, so a subclass can clear more fields while unbind
     * keeps the one-shot check.
     */
    protected void unbindViews(T target) {
      target.iv_back = null;
      target.ed_search = null;
      target.tv_confirm = null;
      target.rl_list = null;
    }
  }
}
