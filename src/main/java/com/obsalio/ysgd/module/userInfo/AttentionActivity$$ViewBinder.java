/*
 * Looks up the tab strip and view pager of an AttentionActivity by resource id and stores them in
 * its fields. It returns an unbinder that later sets those same two fields back to null. bind
 * assigns both views before returning. The unbinder keeps the activity reference only until unbind
 * runs.
 */
package com.obsalio.ysgd.module.userInfo;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;

public class AttentionActivity$$ViewBinder<T extends AttentionActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    // findRequiredView is given the field name so that a layout without this id raises an
    // exception naming toolbarTab.
    view = finder.findRequiredView(source, R.id.toolbar_tab, "field 'toolbarTab'");
    target.toolbarTab = finder.castView(view, R.id.toolbar_tab, "field 'toolbarTab'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    return viewBinding;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends AttentionActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind call throws, because target is set to null at the end of the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      target = null;
    }

    protected void unbindFields(T target) {
      target.toolbarTab = null;
      target.viewPager = null;
    }
  }
}
