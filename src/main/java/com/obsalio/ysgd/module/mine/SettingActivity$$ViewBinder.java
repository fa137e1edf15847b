/*
 * Binds the four settings rows of a SettingActivity and sends their clicks to its onViewClicked.
 * For each row, bind finds the required view by id, stores it cast to the field's type, keeps the
 * raw view in the unbinder and installs a debouncing click listener. The unbinder's unbind later
 * removes those listeners and nulls the fields, and it refuses a second call.
 */
package com.obsalio.ysgd.module.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.view.LineItemView;

public class SettingActivity$$ViewBinder<T extends com.obsalio.ysgd.module.mine.SettingActivity>
        implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.lvAbout, "field 'lvAbout' and method 'onViewClicked'");
    target.lvAbout = finder.castView(view, R.id.lvAbout, "field 'lvAbout'");
    // The unbinder keeps its own reference to each view so that unbind can reach it to detach the
    // click listener.
    unbinder.lvAboutView = view;
    // DebouncingOnClickListener drops rapid repeat clicks. All four rows share one target method,
    // which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lvClear, "field 'lvClear' and method 'onViewClicked'");
    target.lvClear = finder.castView(view, R.id.lvClear, "field 'lvClear'");
    unbinder.lvClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lvShare, "field 'lvShare' and method 'onViewClicked'");
    target.lvShare = finder.castView(view, R.id.lvShare, "field 'lvShare'");
    unbinder.lvShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lvExit, "field 'lvExit' and method 'onViewClicked'");
    target.lvExit = finder.castView(view, R.id.lvExit, "field 'lvExit'");
    unbinder.lvExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.obsalio.ysgd.module.mine.SettingActivity>
          implements Unbinder {
    private T target;

    View lvAboutView;

    View lvClearView;

    View lvShareView;

    View lvExitView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Each listener is cleared before its field is nulled. The listener's anonymous class captures
     * target, so leaving it set would keep the activity reachable from the view.
     */
    protected void unbind(T target) {
      lvAboutView.setOnClickListener(null);
      target.lvAbout = null;
      lvClearView.setOnClickListener(null);
      target.lvClear = null;
      lvShareView.setOnClickListener(null);
      target.lvShare = null;
      lvExitView.setOnClickListener(null);
      target.lvExit = null;
    }
  }
}
